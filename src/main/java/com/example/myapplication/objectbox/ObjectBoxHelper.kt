/*
 * Keeps a store of VPN server records and offers reads and in-place updates on them: premium and
 * basic filters, a favorite flag with the time it last changed, a single default (connected)
 * server, a last-used time, and random picks among active free servers. Every method builds a
 * fresh query on the shared userBox, and updates read a record, change fields and write it back
 * with put. The recent list sorts by timeStamp and the favorite lists by timeStampFavorite, both
 * newest first, so timeStamp() and the favorite toggles must run before those reads show a change.
 */
package com.example.myapplication.objectbox

import com.example.myapplication.MyApplication
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.objectbox.entity.VpnServerDbData_
import com.example.myapplication.utils.logger
import io.objectbox.Box
import io.objectbox.Property
import io.objectbox.kotlin.and
import io.objectbox.query.QueryCondition
import java.util.Collections
import javax.inject.Inject

class ObjectBoxHelper @Inject constructor() {
    /**
     * Taken from the application-wide store when the helper is constructed, so that store must
     * already exist before this class is injected.
     */
    private val userBox: Box<VpnServerDbData> = MyApplication.appContext.storeBox.boxFor(VpnServerDbData::class.java)
    fun getVpnServerDataDb(): List<VpnServerDbData> {
        return userBox.all
    }
    fun getRenlaLinDataIsTrue(): List<VpnServerDbData> {
        val data = userBox.query(VpnServerDbData_.isPremium.equal(true))
            .build()
            .find()
       return data
    }

    /**
     * Flips isFavorite on the first record with this IP and stamps the flip time; calling it twice
     * restores the flag but leaves the second time. With no matching record nothing is written.
     */
    fun ifFavoriteWholesalerData(serverIp: String) {
    logger("SB","isFavorite 2 ")
        // Epoch milliseconds held as a Double, the type timeStampFavorite is sorted and compared
        // by in the favorite queries.
        val timeStampFavorite = System.currentTimeMillis().toDouble()
        userBox.query(VpnServerDbData_.serverIp.equal(serverIp))
            .build().findFirst()?.apply {
                isFavorite = !isFavorite
                this.timeStampFavorite = timeStampFavorite
            }?.let { userBox.put(it) }
    }
    /**
     * Same toggle as ifFavoriteWholesalerData, but the record is found by serverId.
     */
    fun isFavoriteBasic(serverId: Int) {
        logger("SB","isFavorite 2 ")
        val timeStampFavorite = System.currentTimeMillis().toDouble()
        userBox.query(VpnServerDbData_.serverId.equal(serverId))
            .build().findFirst()?.apply {
                isFavorite = !isFavorite
                this.timeStampFavorite = timeStampFavorite
            }?.let { userBox.put(it) }
    }
    /**
     * Finds the first record whose isDefault is true, so the negation always sets it to false; any
     * further default records are left as they are.
     */
    fun isNotConnected() {
        userBox.query(VpnServerDbData_.isDefault.equal(true))
            .build().findFirst()?.apply {
                isDefault = !isDefault
            }?.let { userBox.put(it) }
    }

    /**
     * Stores the current epoch milliseconds, well above the 1000 threshold
     * timeStampToFindListRecent5 uses, so the server then counts as recent.
     */
    fun timeStamp(serverIp: String) {
        val timeStamp = System.currentTimeMillis().toDouble()
        userBox.query(VpnServerDbData_.serverIp.equal(serverIp))
            .build().findFirst()?.apply {
                this.timeStamp = timeStamp
            }?.let { userBox.put(it) }
    }


    /**
     * Clears the old default before setting the new one. In the reverse order the isDefault query
     * could return the newly marked record and clear it. If serverIp is already the default, step
     * one clears it and step two sets it again.
     */
    fun isConnectedServer(serverIp: String) {
        userBox.query(VpnServerDbData_.isDefault.equal(true))
            .build().findFirst()?.also {
                it.isDefault = false
            }?.let { userBox.put(it) }
        userBox.query(VpnServerDbData_.serverIp.equal(serverIp))
                    .build().findFirst()?.also {
                        it.isDefault = true
            }?.let { userBox.put(it) }

            userBox.query(VpnServerDbData_.isDefault.notEqual(true)
                .and(VpnServerDbData_.serverIp.notEqual(serverIp)))
                .build().findFirst()?.also {
                    it.isDefault = false
                }?.let { userBox.put(it) }
    }

    /**
     * Same as isConnectedServer, keyed by serverId; the clear-then-set order matters for the same
     * reason.
     */
    fun isBasicConnectedServer(serverId: Int) {
        userBox.query(VpnServerDbData_.isDefault.equal(true))
            .build().findFirst()?.also {
                it.isDefault = false
            }?.let { userBox.put(it) }
        userBox.query(VpnServerDbData_.serverId.equal(serverId))
            .build().findFirst()?.also {
                it.isDefault = true
            }?.let { userBox.put(it) }

        userBox.query(VpnServerDbData_.isDefault.notEqual(true)
            .and(VpnServerDbData_.serverId.notEqual(serverId)))
            .build().findFirst()?.also {
                it.isDefault = false
            }?.let { userBox.put(it) }
    }

    /**
     * Returns up to four premium servers. With at least four stamped ones, the four most recent
     * win. Otherwise the recent ones come first, padded by the first premium server of US, DE, AU
     * and GB, and duplicates are dropped by equals before taking four.
     */
    fun timeStampToFindListRecent5(): List<VpnServerDbData> {
        val lastLocationList = mutableListOf<VpnServerDbData>()
        // The four fallback lookups run on every call, even when the recent branch returns without
        // them; a country with no premium server gives null and is skipped below.
        val usServer = userBox.query(
            VpnServerDbData_.countryCode.equal("US")
                    .and(VpnServerDbData_.isPremium.equal(true))
        )
            .build().findFirst()
        val deServer = userBox.query(
            VpnServerDbData_.countryCode.equal("DE")
                    .and(VpnServerDbData_.isPremium.equal(true))
        )
            .build().findFirst()
        val auServer = userBox.query(
            VpnServerDbData_.countryCode.equal("AU")
                    .and(VpnServerDbData_.isPremium.equal(true))
        )
            .build().findFirst()
            val gbServer = userBox.query(
                VpnServerDbData_.countryCode.equal("GB")
                        .and(VpnServerDbData_.isPremium.equal(true))
            )
                .build().findFirst()
        // Records with timeStamp of 1000 or less are left out, and the rest are ordered newest
        // first.
        val allList = userBox.query(
            VpnServerDbData_.isPremium.equal(true)
                .and(VpnServerDbData_.timeStamp.greater(1000)))
            .orderDesc(VpnServerDbData_.timeStamp)
            .build().find()
      if (allList.size >= 4){
          val lastLocation = allList.take(4)
          return lastLocation.toMutableList()
      }else{
          // Too few recent servers: fill up with the default country servers
          if (usServer != null) {
              lastLocationList.add(usServer)
          }
          if (deServer != null) {
              lastLocationList.add(deServer)
          }
          if (auServer != null) {
              lastLocationList.add(auServer)
          }
          if (gbServer != null) {
              lastLocationList.add(gbServer)
          }

          // Example: one recent server X plus fallbacks US1, DE1, AU1 and GB1 gives [X, US1, DE1,
          // AU1]. If X equals DE1, the result is [DE1, US1, AU1, GB1].
          if (allList.isNotEmpty()) {
              allList.addAll(lastLocationList)
              val distinctList = allList.distinct()
              val lastLocationList = distinctList.take(4)
              return lastLocationList.toMutableList()
          }else{
              return lastLocationList
          }
      }
    }
    /**
     * Picks the first premium server of each of four countries. get(0) throws when a country has
     * none. All four lookups run before any add, so one missing country makes the result empty
     * rather than partial.
     */
    fun firstTimeInstall(): ArrayList<VpnServerDbData> {
        val lastLocationList = arrayListOf<VpnServerDbData>()
        try {
            val usServer = userBox.query(VpnServerDbData_.countryCode.equal("US").and(VpnServerDbData_.isPremium.equal(true)))
                .build()
                .find()
                .get(0)

            val deServer = userBox.query(VpnServerDbData_.countryCode.equal("DE").and(VpnServerDbData_.isPremium.equal(true)))
                .build()
                .find()
                .get(0)

            val auServer = userBox.query(VpnServerDbData_.countryCode.equal("AU").and(VpnServerDbData_.isPremium.equal(true)))
                .build()
                .find()
                .get(0)

            val gbServer = userBox.query(VpnServerDbData_.countryCode.equal("GB").and(VpnServerDbData_.isPremium.equal(true)))
                .build()
                .find()
                .get(0)

                if (usServer != null) {
                    lastLocationList.add(usServer)
                }
                if (deServer != null) {
                    lastLocationList.add(deServer)
                }
                if (auServer != null) {
                    lastLocationList.add(auServer)
                }
                if (gbServer != null) {
                    lastLocationList.add(gbServer)
                }
        }catch (e: IndexOutOfBoundsException) {
            logger("SB", "timeStampToFindListRecent5:" + e)
        }
        return lastLocationList
    }
    /**
     * The two records with the highest timeStamp across all servers, premium and basic alike
     * (offset 0, limit 2).
     */
    fun lastLocation1(): ArrayList<VpnServerDbData> {
        val lastLocation = userBox.query()
            .orderDesc(VpnServerDbData_.timeStamp)
            .build().find(0L, 2L)
        return lastLocation as ArrayList<VpnServerDbData>
    }

    /**
     * Returns the first record with this serverId, or null when there is none.
     */
    fun timeStampBasicLast(serverId: Int): VpnServerDbData? {
        return userBox.query(VpnServerDbData_.serverId.equal(serverId))
            .build().findFirst()
    }

    /**
     * At most four favorites, most recently favorited first (offset 0, limit 4).
     */
    fun timeStampToFindListFavorite5(): List<VpnServerDbData> {
        return userBox.query(VpnServerDbData_.isFavorite.equal(true))
            .orderDesc(VpnServerDbData_.timeStampFavorite)
            .build().find(0L, 4L)
    }

    /**
     * Returns the favorite stamped just before the given time: strictly less, newest first. With
     * favorites at 100, 200 and 300, passing 300 yields the one at 200, and passing 100 yields
     * null.
     */
    fun timeStampToFindListFavorite1(timeStampFavorite: Double): VpnServerDbData? {
        val lastLocation = userBox.query(VpnServerDbData_.isFavorite.equal(true)
            .and(VpnServerDbData_.timeStampFavorite.less(timeStampFavorite)))
            .orderDesc(VpnServerDbData_.timeStampFavorite)
            .build().findFirst()
        return lastLocation
    }
    /**
     * Every favorite, newest favorite time first, with no limit.
     */
    fun isFavoritesLocation(): ArrayList<VpnServerDbData> {
        val lastLocation = userBox.query(VpnServerDbData_.isFavorite.equal(true))
            .orderDesc(VpnServerDbData_.timeStampFavorite)
            .build()
            .find()
        return lastLocation as ArrayList<VpnServerDbData>
    }
    /**
     * Newest favorite or null; any exception from the query is printed and also ends in null.
     */
    fun isFavoriteOneDataGet(): VpnServerDbData? {
       try {
           val lastLocation = userBox.query(VpnServerDbData_.isFavorite.equal(true))
               .orderDesc(VpnServerDbData_.timeStampFavorite)
               .build().findFirst()
           return  lastLocation
       }catch (e: Exception){
           e.printStackTrace()
       }
        return null
    }
    /**
     * Runs whatever condition the caller gives, sorted ascending by the given property.
     */
    fun groupByCountryNameASCOrder(
        queryCondition: QueryCondition<VpnServerDbData>,
        countryCodeOrder: Property<VpnServerDbData>
    ): List<VpnServerDbData> {
        return userBox.query(queryCondition).order(countryCodeOrder).build().find()
    }
    /**
     * Same query as groupByCountryNameASCOrder; the caller chooses the basic-server condition.
     */
    fun groupByBasicCountryNameASCOrder(
        queryCondition: QueryCondition<VpnServerDbData>,
        countryCodeOrder: Property<VpnServerDbData>
    ): List<VpnServerDbData> {
        return userBox.query(queryCondition).order(countryCodeOrder).build().find()
    }
    /**
     * Stores the one record; the returned list is newly made and always empty, not the stored
     * data.
     */
    fun insertAllData(vpnServerDbData: VpnServerDbData):List<VpnServerDbData>{
        val finalList  = mutableListOf<VpnServerDbData>()
        userBox.put(vpnServerDbData)
        return finalList
    }

    fun getPremiumSeverForWholesalerClass(): MutableList<VpnServerDbData> {
        val serverList = userBox.query(
            VpnServerDbData_.isPremium.equal(true)).build()
            .find()
        return  serverList
    }

    fun getBasicSeverForBasicClass(): MutableList<VpnServerDbData> {
        val serverList = userBox.query(
            VpnServerDbData_.isPremium.equal(false)).build()
            .find()
        return serverList
    }
    fun getBasicSeverWithID(serverId : Int): MutableList<VpnServerDbData> {
        val serverList = userBox.query(
            VpnServerDbData_.isPremium.equal(false)
                    and VpnServerDbData_.serverId.equal(serverId)).build()
            .find()
        return serverList
    }

    /**
     * Writes the whole list in a single put; ObjectBox inserts records whose id is 0 and updates
     * the others.
     */
    fun addServerToDatabase(vpnServerDbData: ArrayList<VpnServerDbData>){
        userBox.put(vpnServerDbData)
    }
    /**
     * Removes only premium records and leaves basic ones. The query is closed once its results are
     * read, before the remove.
     */
    fun  removePremiumSeverForWholesalerClass(){
         val removeDBData =  userBox.query(
            VpnServerDbData_.isPremium.equal(true))
            .build()
         val serverList = removeDBData.find()
         removeDBData.close()
         userBox.remove(serverList)
    }

    /**
     * Picks a random basic server whose isActive and isActiveChild are both true by shuffling the
     * matches and taking the first. With no match, get(0) throws IndexOutOfBoundsException, which
     * is caught and turned into a null result.
     */
    fun getFreeServer():VpnServerDbData? {
       val lst = userBox.query(VpnServerDbData_.isPremium.equal(false)
            .and(VpnServerDbData_.isActive.equal(true))
            .and(VpnServerDbData_.isActiveChild.equal(true))
                   ).build()
       val str = lst?.find()
        logger("SB", "lst SIZE: " + str?.size)

        lst?.close()

        var vpnServerDbData: VpnServerDbData?

        try {
            str?.let { Collections.shuffle(it) }
             vpnServerDbData = str?.get(0)
            lst?.close()
            if (vpnServerDbData == null){
                getFreeServer()
            }
        }catch (e: IndexOutOfBoundsException){
            e.printStackTrace()
            vpnServerDbData = null
        }

        return vpnServerDbData
    }
    /**
     * Same filter as getFreeServer, but the whole list is returned in query order, unshuffled.
     */
    fun getFreeServerIsActiveTrue(): MutableList<VpnServerDbData> {
        val lst = userBox.query(VpnServerDbData_.isPremium.equal(false)
                .and(VpnServerDbData_.isActive.equal(true))
                .and(VpnServerDbData_.isActiveChild.equal(true))
        ).build()
            .find()

        return lst
    }
    /**
     * Returns a random favorite. With no favorites, get(0) throws IndexOutOfBoundsException, which
     * this method does not catch, so callers need at least one favorite or must handle it.
     */
    fun timeStampToFindListFavoriteOneAddToList(): VpnServerDbData? {
        val lst = userBox.query(VpnServerDbData_.isFavorite.equal(true)).build()
        val str = lst.find()
        Collections.shuffle(str)
        val vpnServerDbData = str.get(0)
        lst.close()
        return vpnServerDbData!!
    }

}
