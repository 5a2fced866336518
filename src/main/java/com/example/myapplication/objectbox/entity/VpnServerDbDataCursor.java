/*
 * Writes VpnServerDbData objects into the ObjectBox store. The nested Factory lets
 * VpnServerDbData_ hand out cursors bound to a transaction. put() sends the entity's fields to the
 * native cursor in three collect calls, tagging each value with a property id cached in the static
 * constants. The first call opens the write, and the last one finishes it and yields the object's
 * id, which is then stored back on the entity.
 */
package com.example.myapplication.objectbox.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "VpnServerDbData".
 */
@SuppressWarnings("unused")
public final class VpnServerDbDataCursor extends Cursor<VpnServerDbData> {
    // Offsets
    private static final int __ID_countryId = VpnServerDbData_.countryId.id;
    /**
     * Each constant copies one property's model id from VpnServerDbData_, so put() can tag every
     * value with the property it belongs to.
     */
    private static final int __ID_countryName = VpnServerDbData_.countryName.id;
    private static final int __ID_countryCode = VpnServerDbData_.countryCode.id;
    private static final int __ID_flag = VpnServerDbData_.flag.id;
    private static final int __ID_serverName = VpnServerDbData_.serverName.id;
    private static final int __ID_serverIp = VpnServerDbData_.serverIp.id;
    private static final int __ID_oVpn = VpnServerDbData_.oVpn.id;
    private static final int __ID_isActive = VpnServerDbData_.isActive.id;
    private static final int __ID_isPremium = VpnServerDbData_.isPremium.id;
    private static final int __ID_isBasicPremium = VpnServerDbData_.isBasicPremium.id;
    private static final int __ID_isRecommend = VpnServerDbData_.isRecommend.id;
    private static final int __ID_isRecommendChild = VpnServerDbData_.isRecommendChild.id;
    private static final int __ID_isActiveChild = VpnServerDbData_.isActiveChild.id;
    private static final int __ID_isFavorite = VpnServerDbData_.isFavorite.id;
    private static final int __ID_isStreamingServer = VpnServerDbData_.isStreamingServer.id;
    private static final int __ID_isPrivate = VpnServerDbData_.isPrivate.id;
    private static final int __ID_isDefault = VpnServerDbData_.isDefault.id;
    private static final int __ID_serverId = VpnServerDbData_.serverId.id;
    private static final int __ID_timeStamp = VpnServerDbData_.timeStamp.id;
    private static final int __ID_timeStampFavorite = VpnServerDbData_.timeStampFavorite.id;

    /**
     * Exposed through VpnServerDbData_.__CURSOR_FACTORY; each call wraps the given cursor handle
     * for its transaction.
     */
    static final class Factory implements CursorFactory<VpnServerDbData> {
        @Override
        public Cursor<VpnServerDbData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new VpnServerDbDataCursor(tx, cursorHandle, boxStore);
        }
    }

    /**
     * Shared id reader from VpnServerDbData_, used by getId to read the entity's id.
     */
    private static final VpnServerDbData_.VpnServerDbDataIdGetter ID_GETTER = VpnServerDbData_.__ID_GETTER;


    public VpnServerDbDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VpnServerDbData_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(VpnServerDbData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(VpnServerDbData entity) {
        String countryId = entity.getCountryId();
        // A null string gets property id 0, which leaves its slot unused so nothing is written for
        // it. The same rule holds for each string below.
        int __id1 = countryId != null ? __ID_countryId : 0;
        String countryName = entity.getCountryName();
        int __id2 = countryName != null ? __ID_countryName : 0;
        String countryCode = entity.getCountryCode();
        int __id3 = countryCode != null ? __ID_countryCode : 0;
        String flag = entity.getFlag();
        int __id4 = flag != null ? __ID_flag : 0;

        // The first batch carries the four country strings and PUT_FLAG_FIRST. Its key is 0
        // because only the final call supplies the entity id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, countryId, __id2, countryName, __id3, countryCode, __id4, flag);

        String serverName = entity.getServerName();
        int __id6 = serverName != null ? __ID_serverName : 0;
        String serverIp = entity.getServerIp();
        int __id7 = serverIp != null ? __ID_serverIp : 0;
        String oVpn = entity.getOVpn();
        int __id11 = oVpn != null ? __ID_oVpn : 0;

        // The middle batch, with no flags, holds the server strings, serverId, five booleans as 1
        // or 0, and timeStamp. Unused slots get id 0 with a null or 0 value.
        collect313311(cursor, 0, 0,
                __id6, serverName, __id7, serverIp, __id11, oVpn, 0, null,
                __ID_serverId, entity.getServerId(), __ID_isActive, entity.isActive() ? 1 : 0, __ID_isPremium, entity.isPremium() ? 1 : 0,
                __ID_isBasicPremium, entity.isBasicPremium() ? 1 : 0, __ID_isRecommend, entity.isRecommend() ? 1 : 0, __ID_isRecommendChild, entity.isRecommendChild() ? 1 : 0,
                0, 0,
                __ID_timeStamp, entity.getTimeStamp());
        // PUT_FLAG_COMPLETE ends the write with the remaining booleans and timeStampFavorite. The
        // returned key is the stored id; for example, an entity with id 0 comes back with the id
        // the store assigned.
        long pkId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null, 0, null,
                __ID_isActiveChild, entity.isActiveChild() ? 1 : 0, __ID_isFavorite, entity.isFavorite() ? 1 : 0, __ID_isStreamingServer, entity.isStreamingServer() ? 1 : 0,
                __ID_isPrivate, entity.isPrivate() ? 1 : 0, __ID_isDefault, entity.isDefault() ? 1 : 0, 0, 0,
                0, 0,
                __ID_timeStampFavorite, entity.getTimeStampFavorite());
        // Writing the id back means a later put of the same object updates that record instead of
        // adding another.
        entity.setId(pkId);
        return pkId;
    }
}
