/*
 * Builds the ObjectBox model for the single VpnServerDbData entity and returns a store builder
 * preloaded with it. builder() asks getModel() for the serialized model bytes, and getModel() runs
 * buildEntityVpnServerDbData to declare every property with its id pair. builder() then registers
 * the VpnServerDbData_ metadata so the store can map Java objects to that model. The ids here must
 * stay in step with those in VpnServerDbData_, because the cursor writes each value under those
 * ids.
 */
package com.example.myapplication.objectbox.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * A utility that sets up a {@link io.objectbox.BoxStore}.
 */
public class MyObjectBox {
    /**
     * Returns the builder unbuilt, so further options can still be set before the store is
     * created.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(VpnServerDbData_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Entity id 1 and its long value repeat the pair passed to entityBuilder.id below, so both
        // must change together.
        modelBuilder.lastEntityId(1, 9202311141801122366L);
        // Zero ids match the entity declaring no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        // VpnServerDbData_
        buildEntityVpnServerDbData(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityVpnServerDbData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VpnServerDbData");
        // lastPropertyId repeats the pair given to isBasicPremium. Its id, 21, is the highest
        // property id in use, even though that property sits mid-list.
        entityBuilder.id(1, 9202311141801122366L).lastPropertyId(21, 6031663212118119094L);
        // property: id
        // type: long, flags: 129
        entityBuilder.property("id", 6).id(1, 7883647936250336863L).flags(129);
        // property: countryId
        entityBuilder.property("countryId", 9).id(2, 5644225940983445332L);
        // property: countryName
        entityBuilder.property("countryName", 9).id(3, 3892937584909315441L);
        // property: countryCode
        entityBuilder.property("countryCode", 9).id(4, 2767025346283110303L);
        // property: flag
        entityBuilder.property("flag", 9).id(5, 7980832219479571190L);
        // property: isActive
        entityBuilder.property("isActive", 1).id(6, 7255990027002579062L);
        // property: isPremium
        entityBuilder.property("isPremium", 1).id(7, 4150297243184861923L);
        // property: isBasicPremium
        entityBuilder.property("isBasicPremium", 1).id(21, 6031663212118119094L);
        // property: isRecommend
        entityBuilder.property("isRecommend", 1).id(8, 2874732388414526908L);
        // property: serverId
        entityBuilder.property("serverId", 5).id(9, 4685022766900043821L);
        // property: serverName
        entityBuilder.property("serverName", 9).id(10, 34579152742953438L);
        // property: serverIp
        entityBuilder.property("serverIp", 9).id(11, 4612876407690278072L);
        // property: isRecommendChild
        entityBuilder.property("isRecommendChild", 1).id(12, 1249683538082698524L);
        // property: isActiveChild
        entityBuilder.property("isActiveChild", 1).id(13, 155839356790361335L);
        // property: isFavorite
        entityBuilder.property("isFavorite", 1).id(14, 669371853807882908L);
        // property: isStreamingServer
        entityBuilder.property("isStreamingServer", 1).id(15, 2905940146633980265L);
        // property: isPrivate
        entityBuilder.property("isPrivate", 1).id(16, 8058850160206668182L);
        // property: timeStamp
        entityBuilder.property("timeStamp", 8).id(17, 2864850621646867614L);
        // property: timeStampFavorite
        entityBuilder.property("timeStampFavorite", 8).id(20, 6594208370527572803L);
        // property: oVpn
        entityBuilder.property("oVpn", 9).id(18, 6539158532247143840L);
        // property: isDefault
        entityBuilder.property("isDefault", 1).id(19, 4241581259821329599L);

        // entityDone closes this entity before getModel calls build on the model.
        entityBuilder.entityDone();
    }
}
