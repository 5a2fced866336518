/*
 * Wraps the VPN SDK for this app. Initialization sets the API domain, and the callback of that
 * command requests the geo-grouped server list. Login, connect, disconnect and status requests go
 * out as SDK commands, and their results come back through onNotify, which passes them on to the
 * optional WholesalerListener. Server lists are turned into VpnServerDbData rows and merged into
 * the ObjectBox store, with a JSON copy kept in SharedPref. The getStatus flag is set by init,
 * connect and disconnect, and it is cleared when one connected or disconnected notification is
 * forwarded.
 */
package com.example.myapplication.wholesaler

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.utils.logger
import com.example.myapplication.utils.SharedPref
import com.google.gson.Gson
import com.renlalin.vpnsdk.VPNSDK
import com.renlalin.vpnsdk.VPNSDK.OVS_CMD_CODES
import com.renlalin.vpnsdk.VPNSDK.OVS_ERROR_CODES
import com.renlalin.vpnsdk.VPNSDK.OVS_NOTIFY_CODES
import com.renlalin.vpnsdk.VPNSDK.VPN_NOTIFY_STATUS
import com.renlalin.vpnsdk.rest.model.ServerInfo
import java.util.Locale

class WholesalerData(
    private val context: Context,
    objectBoxHelper: ObjectBoxHelper,
    sharedPref: SharedPref
) : VPNSDK.CommandNotifyCB {

    /**
     * Set by initWholesalerSDK, serverConnect and disConnect. The first OK connected, disconnected
     * or abnormally disconnected notification after that clears it and is the only one forwarded.
     * Later ones are only logged until the flag is set again.
     */
    private var getStatus = false
    /**
     * Non-empty only while loadPremiumServers is converting a list. Any list that arrives during
     * that time is logged and dropped.
     */
    private var tempServers: ArrayList<ServerInfo> = ArrayList<ServerInfo>()
    var objectBoxHelper: ObjectBoxHelper
    var sharedPref: SharedPref
    /**
     * True while addOrUpdatePremiumData runs. A call made during that time returns without reading
     * or writing the database.
     */
    private var isPremiumDataAdding: Boolean = false

    init {
        this.objectBoxHelper = objectBoxHelper
        this.sharedPref = sharedPref
    }

    var wholesalerListener: WholesalerListener? = null

    val WHOLESALER_API_DOMAIN = "api.securetunnel.example"
    val WHOLESALER_API_KEY = "YOUR_WHOLESALER_API_KEY"
    val WHOLESALER_LOGIN_DOMAIN = "@securetunnel.example"
    var VPNProfileName = "Secure Tunnel"


    /**
     * InitOVSCore registers this object as the SDK's notify callback, so later command results
     * come back through onNotify. The server list is requested only from the SET_API_DOMAIN
     * completion callback, so that request follows the domain and key setup. The trailing
     * GET_STATUS reply arrives as OVS_NOTIFY_GET_STATUS.
     */
    fun initWholesalerSDK() {
        //Initialize Wholesaler SDK
        getStatus = true
        VPNSDK.InitOVSCore(this, context)
        VPNSDK.CmdProc(
            OVS_CMD_CODES.OVS_CMD_SET_API_DOMAIN,
            { _: Int, _: Int, _: Any? ->
                applyServerListCommand()
            },
            WHOLESALER_API_DOMAIN,
            WHOLESALER_API_KEY
        )
        VPNSDK.CmdProc(OVS_CMD_CODES.OVS_CMD_SET_LOGGING, null, "enable")
        VPNSDK.CmdProc(OVS_CMD_CODES.OVS_CMD_GET_STATUS, null)
    }

    /**
     * The list is not returned here. It arrives later as OVS_NOTIFY_GET_SERVLIST_BYGEO, and
     * onNotify hands it to loadPremiumServers.
     */
    fun applyServerListCommand() {
        VPNSDK.CmdProc(OVS_CMD_CODES.OVS_CMD_GET_SERVLIST_BYGEO, null, true)
    }

    fun setWholesalerListener1(listener: WholesalerListener) {
        wholesalerListener = listener
    }

    /**
     * On success the listener is told first, and then login starts at once with the stored
     * credentials. On failure the listener is only notified.
     */
    fun onUserCreated(err: Int) {
        if (err == OVS_ERROR_CODES.OVS_ERR_OK) {
            //SuccessCB
            logger("SB", "onUserCreated")
            wholesalerListener?.onUserCreated()
            applyLoginCommand()
        } else {
            //FailedCB
            logger("SB", "onUserCreatedFailed")
            wholesalerListener?.onUserCreatedFailed()
        }
    }

    fun onCreateUserClicked(country: String, month: String) {
    }

    /**
     * Credentials come from the SharedPref keys WholesalerEmail and WholesalerPassword. A missing
     * value becomes an empty string and is still sent. The command's callback passes its error
     * code to onLogin, and only the password is masked in the log.
     */
    fun applyLoginCommand() {
        val userName = sharedPref.getString("WholesalerEmail", "")
        val password = sharedPref.getString("WholesalerPassword", "")

        logger("SB", "onCreateUserClicked userName := $userName")
        logger("SB", "onCreateUserClicked password := ***")

        VPNSDK.CmdProc(
            OVS_CMD_CODES.OVS_CMD_LOGIN,
            { _: Int, err: Int, _: Any? ->
                onLogin(err)
            },
            userName, password
        )
    }

    /**
     * Maps the login error code to loginSuccess for OVS_ERR_OK and to loginFailed for any other
     * value.
     */
    private fun onLogin(err: Int) {
        if (err == OVS_ERROR_CODES.OVS_ERR_OK) {
            //SuccessCB
            logger("SB", "loginSuccess")
            wholesalerListener?.loginSuccess()
        } else {
            logger("SB", "loginFailed")
            wholesalerListener?.loginFailed()
        }
    }

    /**
     * Setting getStatus here lets the next OK connected notification reach the listener through
     * the gate in onNotify.
     */
    fun serverConnect(serverIp: String) {
        getStatus = true;
        // Server IP, protocol, port and two enabled flags
        VPNSDK.CmdProc(
            OVS_CMD_CODES.OVS_CMD_CONNECT,
            null, serverIp, "tcp", 1194, 1, 1
        )
    }

    fun disConnect() {
        // Arms getStatus so the next disconnect notification (disconnected or abnormally disconnected) reaches the listener.
        getStatus = true;
        VPNSDK.CmdProc(OVS_CMD_CODES.OVS_CMD_DISCONNECT, null)
    }

    /**
     * The answer arrives as OVS_NOTIFY_GET_STATUS, which is forwarded whether or not getStatus is
     * set.
     */
    fun statusCheck() {
        VPNSDK.CmdProc(OVS_CMD_CODES.OVS_CMD_GET_STATUS, null)
    }

    /**
     * Every notification passes through here. Most branches forward only when errorCode is
     * OVS_ERR_OK and otherwise just log. Codes with no branch are ignored.
     */
    override fun onNotify(commandCode: Int, errorCode: Int, data: Any?) {
        logger("SB", "commandCode -->> $commandCode")
        logger("SB", "commandCode obj -->> $data")
        when (commandCode) {
            OVS_NOTIFY_CODES.OVS_NOTIFY_CHECK_INTERNET -> {
                logger("WS", "OVS_NOTIFY_CHECK_INTERNET")
            }

            OVS_NOTIFY_CODES.OVS_NOTIFY_GET_SERVLIST_BYGEO -> {
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK && data != null) {
                    //SuccessCB
                    logger(
                        message = "servers data : $data"
                    )
                    // The payload is cast to a ServerInfo list and handed over for conversion and
                    // storage.
                    loadPremiumServers(data as ArrayList<ServerInfo>)
                }
            }

            OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTING -> {
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK) {
                    //SuccessCB
                    logger("WS", "OVS_NOTIFY_VPN_CONNECTING")
                    // Forwarded on every OK connecting notification, with no getStatus gate.
                    wholesalerListener?.onServerConnecting()
                }
            }

            OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECTED -> {
                logger("WS", "OVS_NOTIFY_VPN_CONNECTED")
                // Both conditions are needed, so an OK connected notification with getStatus unset
                // is only logged.
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK && getStatus) {
                    getStatus = false
                    wholesalerListener?.onServerConnected()
                }
            }

            OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_DISCONNECTED -> {
                logger("WS", "OVS_NOTIFY_VPN_DISCONNECTED")
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK) {
                    //SuccessCB
                    if (getStatus) {
                        getStatus = false
                        // Delivered 500 ms later on the main looper, so the listener runs on the
                        // main thread whatever thread the SDK notifies on. The abnormal-disconnect
                        // branch below uses 300 ms.
                        Handler(Looper.getMainLooper()).postDelayed({
                            wholesalerListener?.onServerDisconnected()
                        }, 500L)
                    }
                }
            }

            OVS_NOTIFY_CODES.OVS_NOTIFY_GET_STATUS -> {
                logger("WS", "OVS_NOTIFY_GET_STATUS")
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK) {
                    //SuccessCB
                    val profile_info = data as Map<String, Any?>
                    val vpnStatus = profile_info["VPN_Status"] as Int
                    // Unlike the connected and disconnected notifications, status results are forwarded
                    // whether or not getStatus is set; abnormally disconnected and unknown states only log.
                    when (vpnStatus) {
                        VPN_NOTIFY_STATUS.VPN_NOTIFY_DISCONNECTED -> {
                            logger("WS", "VPN_NOTIFY_DISCONNECTED")
                            wholesalerListener?.onServerDisconnected()
                        }

                        VPN_NOTIFY_STATUS.VPN_NOTIFY_CONNECTING -> {
                            wholesalerListener?.onServerConnecting()
                            logger("WS", "VPN_NOTIFY_CONNECTING")
                        }

                        VPN_NOTIFY_STATUS.VPN_NOTIFY_CONNECTED -> {
                            logger("WS", "VPN_NOTIFY_CONNECTED")
                            wholesalerListener?.onServerConnected()
                        }

                        VPN_NOTIFY_STATUS.VPN_NOTIFY_CONN_FAILED -> {
                            wholesalerListener?.onServerConnectFailed()
                            logger("WS", "VPN_NOTIFY_CONN_FAILED")
                        }

                        VPN_NOTIFY_STATUS.VPN_NOTIFY_ABNORMALLY_DISCONNECTED -> {
                            logger("WS", "VPN_NOTIFY_ABNORMALLY_DISCONNECTED")
                        }

                        else -> {
                            logger(message = "WholesalerWrapper OVS_NOTIFY_GET_STATUS Else onServerDisconnected")
                        }
                    }
                }
            }

            // Forwarded whenever the error code is OK, with no getStatus gate.
            OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_CONNECT_FAILED -> {
                logger("WS", "OVS_NOTIFY_VPN_CONNECT_FAILED")
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK) {
                    //SuccessCB
                    wholesalerListener?.onServerConnectFailed()
                }
            }

            OVS_NOTIFY_CODES.OVS_NOTIFY_VPN_ABNOMARLY_DISCONNECTED -> {
                logger("WS", "OVS_NOTIFY_VPN_ABNORMALLY_DISCONNECTED")
                if (errorCode == OVS_ERROR_CODES.OVS_ERR_OK) {
                    if (getStatus) {
                        getStatus = false
                        //SuccessCB
                        Handler(Looper.getMainLooper()).postDelayed({
                            wholesalerListener?.onServerDisconnected()
                        }, 300L)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Converts each ServerInfo into a VpnServerDbData. The English country name is derived from
     * the country code, so "DE" becomes "Germany". The code, flag, server name and IP are copied
     * over, and every other field gets a fixed default. An empty list returns before anything is
     * touched.
     */
    private fun loadPremiumServers(servers: ArrayList<ServerInfo>) {
        logger(message = "WholesalerWrapper servers size : ${servers.size}")
        val wholesalerServerList = ArrayList<VpnServerDbData>()
        if (servers.size == 0) {
            return
        } else {
            // A non-empty tempServers means a server list is already being processed
            if (tempServers.isEmpty()) {
                // Marks the list as in progress. The clear at the end runs even after an
                // exception, so the next list is accepted.
                tempServers = servers

                // Any exception during conversion or storage is logged, and that list is skipped.
                try {
                    for (it in servers) {
                        val wholesalerServer = VpnServerDbData(
                            0,
                            "",
                            Locale("en", it.country).getDisplayCountry(Locale.ENGLISH),
                            it.country,
                            it.flag,
                            false,
                            true,
                            false,
                            false,
                            0,
                            it.serverName,
                            it.serverIP,
                            false,
                            false,
                            false,
                            false,
                            false,
                            1000.0,
                            1000.0,
                            "",
                            false
                        )

                        logger("SB", " Country Name := ${Locale("en", it.country).getDisplayCountry(Locale.ENGLISH)}")
                        logger("SB", " Country Code := ${it.country}")

                        wholesalerServerList.add(wholesalerServer)
                    }

                    logger(message = "WholesalerWrapper wholesalerServerList size : ${wholesalerServerList.size}")
                    addOrUpdatePremiumData(wholesalerServerList)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    logger(message = "WholesalerWrapper wholesalerServerList exception : ${ex}")
                }
                tempServers.clear()
            } else {
                logger(
                    message = "WholesalerWrapper wholesalerServerList tempServers is not empty : ${tempServers.size}"
                )
            }
        }
    }

    /**
     * Merges the incoming list with the stored premium servers. An incoming server that matches a
     * stored one on serverName, countryName and serverIp keeps the stored row, so its stored
     * fields survive. A server with no match is added as new. Stored servers missing from the
     * incoming list are dropped. For example, stored A,B and incoming B,C give stored B plus new
     * C, and A is removed.
     */
    private fun addOrUpdatePremiumData(vpnServerData: ArrayList<VpnServerDbData>) {
        if (isPremiumDataAdding) {
            return
        }

        isPremiumDataAdding = true

        var serverListData = objectBoxHelper.getPremiumSeverForWholesalerClass()
        // With no stored premium servers, the whole incoming list is inserted as it is.
        if (serverListData.isEmpty()) {
            objectBoxHelper.addServerToDatabase(vpnServerData)

            // The preference is blanked and then rewritten with the JSON of the list that was just
            // stored.
            sharedPref.putString("prefsPremiumCountryList", "")
            sharedPref.putString("prefsPremiumCountryList", Gson().toJson(vpnServerData))
        } else {
            val newServerList = ArrayList<VpnServerDbData>()

            for (item in vpnServerData) {
                val filteredItem = serverListData.filter {
                    it.serverName == item.serverName && it.countryName == item.countryName && it.serverIp == item.serverIp
                }

                if (filteredItem.isEmpty()) {
                    newServerList.add(item)
                } else {
                    newServerList.add(filteredItem.get(0))
                }
            }

            // The merged list has one entry per incoming server, so it is empty only when the
            // input is. In that case the stored rows stay as they are.
            if (!newServerList.isEmpty()) {
                // Existing premium rows are removed before the merged list is inserted, so each
                // server ends up stored once.
                objectBoxHelper.removePremiumSeverForWholesalerClass()
                objectBoxHelper.addServerToDatabase(newServerList)

                sharedPref.putString("prefsPremiumCountryList", "")
                sharedPref.putString("prefsPremiumCountryList", Gson().toJson(newServerList))
            }
        }

        isPremiumDataAdding = false
    }
}
