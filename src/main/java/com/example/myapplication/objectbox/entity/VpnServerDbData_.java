/*
 * Holds the ObjectBox metadata for VpnServerDbData: its names, its entity id, one Property per
 * field, the cursor factory and the id getter. The EntityInfo methods at the end only return these
 * static values, so the store and queries read everything from this one instance. Static fields
 * are initialised from top to bottom, so the shared instance exists before any Property that
 * refers to it is built.
 */
package com.example.myapplication.objectbox.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VpnServerDbData". Can be used for QueryBuilder and for referencing DB names.
 */
public final class VpnServerDbData_ implements EntityInfo<VpnServerDbData> {

    public static final String __DB_NAME = "VpnServerDbData";

    /**
     * Must equal the entity id declared in MyObjectBox.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "VpnServerDbData";

    public static final Class<VpnServerDbData> __ENTITY_CLASS = VpnServerDbData.class;

    /**
     * Cursors for this entity come from this factory, which builds a VpnServerDbDataCursor for
     * each transaction.
     */
    public static final CursorFactory<VpnServerDbData> __CURSOR_FACTORY = new VpnServerDbDataCursor.Factory();

    static final VpnServerDbDataIdGetter __ID_GETTER = new VpnServerDbDataIdGetter();

    /**
     * Declared before the properties because each Property takes it as its owner. If it were moved
     * below them, they would receive null.
     */
    public final static VpnServerDbData_ __INSTANCE = new VpnServerDbData_();

    /**
     * The second argument is the position in __ALL_PROPERTIES, and the third is the model id used
     * in MyObjectBox and read by the cursor. true marks this as the id property.
     */
    public final static Property<VpnServerDbData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<VpnServerDbData> countryId = new Property<>(__INSTANCE, 1, 2, String.class, "countryId");

    public final static Property<VpnServerDbData> countryName = new Property<>(__INSTANCE, 2, 3, String.class, "countryName");

    public final static Property<VpnServerDbData> countryCode = new Property<>(__INSTANCE, 3, 4, String.class, "countryCode");

    public final static Property<VpnServerDbData> flag = new Property<>(__INSTANCE, 4, 5, String.class, "flag");

    public final static Property<VpnServerDbData> isActive = new Property<>(__INSTANCE, 5, 6, boolean.class, "isActive");

    public final static Property<VpnServerDbData> isPremium = new Property<>(__INSTANCE, 6, 7, boolean.class, "isPremium");

    /**
     * Position 7 but model id 21, the highest id and the one MyObjectBox records as
     * lastPropertyId. Position and id also differ for the last three properties.
     */
    public final static Property<VpnServerDbData> isBasicPremium = new Property<>(__INSTANCE, 7, 21, boolean.class, "isBasicPremium");

    public final static Property<VpnServerDbData> isRecommend = new Property<>(__INSTANCE, 8, 8, boolean.class, "isRecommend");

    public final static Property<VpnServerDbData> serverId = new Property<>(__INSTANCE, 9, 9, int.class, "serverId");

    public final static Property<VpnServerDbData> serverName = new Property<>(__INSTANCE, 10, 10, String.class, "serverName");

    public final static Property<VpnServerDbData> serverIp = new Property<>(__INSTANCE, 11, 11, String.class, "serverIp");

    public final static Property<VpnServerDbData> isRecommendChild = new Property<>(__INSTANCE, 12, 12, boolean.class, "isRecommendChild");

    public final static Property<VpnServerDbData> isActiveChild = new Property<>(__INSTANCE, 13, 13, boolean.class, "isActiveChild");

    public final static Property<VpnServerDbData> isFavorite = new Property<>(__INSTANCE, 14, 14, boolean.class, "isFavorite");

    public final static Property<VpnServerDbData> isStreamingServer = new Property<>(__INSTANCE, 15, 15, boolean.class, "isStreamingServer");

    public final static Property<VpnServerDbData> isPrivate = new Property<>(__INSTANCE, 16, 16, boolean.class, "isPrivate");

    public final static Property<VpnServerDbData> timeStamp = new Property<>(__INSTANCE, 17, 17, double.class, "timeStamp");

    /**
     * Model id 20 here and 18 for oVpn keep the ids from MyObjectBox, while the positions follow
     * the array order.
     */
    public final static Property<VpnServerDbData> timeStampFavorite = new Property<>(__INSTANCE, 18, 20, double.class, "timeStampFavorite");

    public final static Property<VpnServerDbData> oVpn = new Property<>(__INSTANCE, 19, 18, String.class, "oVpn");

    public final static Property<VpnServerDbData> isDefault = new Property<>(__INSTANCE, 20, 19, boolean.class, "isDefault");

    /**
     * Listed in position order, so each property sits at the index given as its second constructor
     * argument.
     */
    @SuppressWarnings("unchecked")
    public final static Property<VpnServerDbData>[] __ALL_PROPERTIES = new Property[]{
        id,
        countryId,
        countryName,
        countryCode,
        flag,
        isActive,
        isPremium,
        isBasicPremium,
        isRecommend,
        serverId,
        serverName,
        serverIp,
        isRecommendChild,
        isActiveChild,
        isFavorite,
        isStreamingServer,
        isPrivate,
        timeStamp,
        timeStampFavorite,
        oVpn,
        isDefault
    };

    public final static Property<VpnServerDbData> __ID_PROPERTY = id;

    /**
     * Returns the shared array itself, so any change to its elements would be seen by every later
     * caller.
     */
    @Override
    public Property<VpnServerDbData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VpnServerDbData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<VpnServerDbData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<VpnServerDbData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<VpnServerDbData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the id through getId on the entity. The cursor's getId and getIdGetter both hand out
     * this one instance.
     */
    static final class VpnServerDbDataIdGetter implements IdGetter<VpnServerDbData> {

        @Override
        public long getId(VpnServerDbData object) {
            return object.getId();
        }
    }

}
