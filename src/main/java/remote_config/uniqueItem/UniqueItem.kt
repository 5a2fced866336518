/*
 * Aggregates seven sections into one immutable value; every field is nullable, so callers must
 * handle absent sections.
 */
package remote_config.uniqueItem

data class UniqueItem(
    val allVipLocation: AllVipLocation?,
    val getUnlimitedWithPro: GetUnlimitedWithPro?,
    val recentConnectedServer: RecentConnectedServer?,
    val serverListBottomBanner: ServerListBottomBanner?,
    val basicServer: BasicServer?,
    val favoriteLocations: FavoriteLocations?,
    val serversTagList: List<ServersTag>?
)
