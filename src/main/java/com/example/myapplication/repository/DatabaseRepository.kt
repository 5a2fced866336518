/*
 * Gives callers one injectable entry point to the local ObjectBox server store by forwarding every
 * call to ObjectBoxHelper with its arguments unchanged. Nothing here filters, sorts, caches or
 * copies results: each list or nullable record comes straight back from the helper, and the
 * methods returning Unit leave all writes to it. Only the two favorite calls add a step of their
 * own, a log line before delegating.
 */
package com.example.myapplication.repository

import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.utils.logger

import io.objectbox.Property
import io.objectbox.query.QueryCondition

import javax.inject.Inject

/**
 * The helper comes in through the injected constructor but is a public var, so any caller can
 * replace it and every later call here then goes to the new instance.
 */
class DatabaseRepository @Inject constructor(var objectBoxHelper: ObjectBoxHelper) {

    fun getVpnServerDataDb(): List<VpnServerDbData> {
        return objectBoxHelper.getVpnServerDataDb()
    }

    fun getRenlaLinDataIsTrue(): List<VpnServerDbData> {
        return objectBoxHelper.getRenlaLinDataIsTrue()
    }

    /**
     * Logs under tag SB before delegating; the message is the same as in isFavoriteBasic, so the
     * log alone cannot tell the two paths apart.
     */
    fun ifFavoriteWholesalerData(serverIp: String) {
        logger("SB", "isFavorite 2 ")
        objectBoxHelper.ifFavoriteWholesalerData(serverIp)
    }

    fun isFavoriteBasic(serverId: Int) {
        logger("SB", "isFavorite 2 ")
        objectBoxHelper.isFavoriteBasic(serverId)
    }

    fun isNotConnected() {
        objectBoxHelper.isNotConnected()
    }

    fun timeStamp(serverIp: String) {
        objectBoxHelper.timeStamp(serverIp)
    }

    fun isConnectedServer(serverIp: String) {
        objectBoxHelper.isConnectedServer(serverIp)
    }

    fun isBasicConnectedServer(serverId: Int) {
        objectBoxHelper.isBasicConnectedServer(serverId)
    }

    fun timeStampToFindListRecent5(): List<VpnServerDbData> {
        return objectBoxHelper.timeStampToFindListRecent5()
    }

    fun firstTimeInstall(): ArrayList<VpnServerDbData> {
        return objectBoxHelper.firstTimeInstall()
    }

    fun lastLocation1(): ArrayList<VpnServerDbData> {
        return objectBoxHelper.lastLocation1()
    }

    /**
     * The nullable result from the helper is passed on as is, so callers must handle null.
     */
    fun timeStampBasicLast(typeOf: Int): VpnServerDbData? {
        return objectBoxHelper.timeStampBasicLast(typeOf)
    }

    fun timeStampToFindListFavorite5(): List<VpnServerDbData> {
        return objectBoxHelper.timeStampToFindListFavorite5()
    }

    fun getFreeServerIsActiveTrue(): List<VpnServerDbData> {
        return objectBoxHelper.getFreeServerIsActiveTrue()
    }

    fun timeStampToFindListFavoriteOneAddToList(): VpnServerDbData? {
        return objectBoxHelper.timeStampToFindListFavoriteOneAddToList()
    }

    fun isFavoritesLocation(): ArrayList<VpnServerDbData> {
        return objectBoxHelper.isFavoritesLocation()
    }

    fun isFavoriteOneDataGet(): VpnServerDbData? {
        return objectBoxHelper.isFavoriteOneDataGet()
    }

    /**
     * The caller builds the condition and the ordering property with the ObjectBox query API, and
     * they are handed through untouched; this class adds no constraints of its own.
     */
    fun groupByCountryNameASCOrder(
        queryCondition: QueryCondition<VpnServerDbData>,
        countryCodeOrder: Property<VpnServerDbData>
    ): List<VpnServerDbData> {
        return objectBoxHelper.groupByCountryNameASCOrder(queryCondition, countryCodeOrder)
    }

    fun groupByBasicCountryNameASCOrder(
        queryCondition: QueryCondition<VpnServerDbData>,
        countryCodeOrder: Property<VpnServerDbData>
    ): List<VpnServerDbData> {
        return objectBoxHelper.groupByBasicCountryNameASCOrder(queryCondition, countryCodeOrder)
    }

    fun insertAllData(vpnServerDbData: VpnServerDbData): List<VpnServerDbData> {
        return objectBoxHelper.insertAllData(vpnServerDbData)
    }

}
