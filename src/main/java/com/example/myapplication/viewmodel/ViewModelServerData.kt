/*
 * ViewModel that reads VPN server rows from DatabaseRepository and hands them to the UI, mostly
 * through LiveData fields. At construction it builds two country lists: free servers on the
 * calling thread and premium servers in a coroutine. Each list is sorted by country name, grouped
 * by country code and turned into CountryModel headers with SubModel children before being posted.
 * The remaining methods pass favorite, connection and timestamp actions to the repository. Some of
 * them block the caller with runBlocking on the IO dispatcher, and others post their results into
 * LiveData fields.
 */
package com.example.myapplication.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.myapplication.objectbox.entity.VpnServerDbData
import com.example.myapplication.repository.DatabaseRepository
import com.example.myapplication.utils.logger
import com.example.myapplication.wholesaler.CountryModel
import com.example.myapplication.wholesaler.SubModel
import com.google.gson.JsonSyntaxException
import io.objectbox.Property
import io.objectbox.query.QueryCondition
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class ViewModelServerData @Inject constructor(private val databaseRepository: DatabaseRepository): ViewModel() {

    //region [Variable]

    private val _liveData = MutableLiveData<List<VpnServerDbData>>()
    /**
     * Holds the row read inside runBlocking in timeStampToFindListFavoriteOneAddToList until that
     * method returns it.
     */
    private var favoriteAddListData: VpnServerDbData? = null
    var liveDataFavoriteFive = MutableLiveData<List<VpnServerDbData>>()
    /**
     * Assigned only by listFetch, so reading it before a premium fetch has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var array: ArrayList<VpnServerDbData>
    /**
     * Assigned only by listFetchFreeServer, which never runs when the repository returns null for
     * free servers.
     */
    private lateinit var basicServerArray: ArrayList<VpnServerDbData>
    var liveGroupByCountryName = MutableLiveData<List<VpnServerDbData>>()

    //endregion

    //region [LIst fetch]

    var liveWholesalerCountryList = MutableLiveData<List<CountryModel>>()
    var liveBasicCountryList = MutableLiveData<List<CountryModel>>()
    /**
     * Nothing here clears these two lists, so a second fetch appends every country again. The
     * posted value is this same mutable instance.
     */
    private val mainList = mutableListOf<CountryModel>()
    private val basicList = mutableListOf<CountryModel>()
    //endregion

    init {
        // The premium list loads in a coroutine. The free list loads synchronously on the thread
        // that constructs this ViewModel, first, so its value is posted before the premium one.
        getFreeServerIsActiveTrue()
        getRenlaLinDataIsTrue()
    }


    fun getData(): LiveData<List<VpnServerDbData>> {
        return _liveData
    }

    /**
     * Queries the repository on the caller's thread with no dispatcher switch.
     */
    fun getData_2(): List<VpnServerDbData> {
        return databaseRepository.getVpnServerDataDb()
    }

    // here get VPN SERVER DATA IS ACTIVE TRUE ONLY  from database
    private fun getRenlaLinDataIsTrue() {
        try {
            viewModelScope.launch(Dispatchers.Default) {
                // The read runs on Default. The list is then built inside an IO async block, and
                // the await keeps the coroutine alive until the list is posted.
                val datavalue = databaseRepository.getRenlaLinDataIsTrue()
                async(Dispatchers.IO) {
                    // On a null or empty result the code only logs, so liveWholesalerCountryList
                    // never receives a value.
                    if (datavalue.isNullOrEmpty().not()) {
                        listFetch(datavalue)
                    } else {
                       logger("SB","getRenlaLinDataIsTrue : error")
                    }
                }.await()
            }
        } catch (e: JsonSyntaxException) {
            logger("SB","getRenlaLinDataIsTrue : $e")
        }

    }

    //region [Premium server list fetch]
    internal fun listFetch(data: List<VpnServerDbData>) {

        val countryModelList = mutableListOf<CountryModel>()

        // The cast needs the repository to return an ArrayList; any other List type throws
        // ClassCastException here.
        array = data as ArrayList<VpnServerDbData>
        //SORT BY COUNTRY NAME AND GROUP BY COUNTRY CODE
        val list = array.sortedBy {
            it.countryName
        }
            .groupBy { it.countryCode }

        for (l in list) {
            val subModelList = mutableListOf<SubModel>()
            // groupBy never produces an empty group, so reading l.value[0] below cannot go out of
            // range.
            if (l.value.isNullOrEmpty().not()) {
                for (item in l.value) {
                    val subModel = SubModel(
                        item.serverIp,
                        item.serverName,
                        item.countryCode,
                        item.flag,
                        item.countryName,
                        item.isDefault
                    )
                    subModelList.add(subModel)
                }
                // The header fields come from the group's first server, and subListSize is the number of
                // servers in the group. For example, a group of 3 US servers gives subListSize = 3.
                val countryModel = CountryModel(
                    serverName = "",
                    country = l.key,
                    hostName = l.value[0].countryCode,
                    flag = l.value[0].flag,
                    displayCountry = l.value[0].countryName,
                    isDefault = l.value[0].isDefault,
                    isPremium = l.value[0].isPremium,
                    subList = subModelList,
                    subListSize = subModelList.size
                )
                countryModelList.add(countryModel)
            }
        }
        // THIS THREE Line code build for US server list up the list
        val usCountryModel = countryModelList.find{
            it.hostName== "US"
            }
        if (usCountryModel != null){
            // Only the first entry whose hostName is "US" moves to the front, and it is removed
            // from countryModelList so it is not added twice. hostName holds the group's country
            // code, so a group keyed "US" is the one that matches.
            mainList.add(0, usCountryModel)
            countryModelList.remove(usCountryModel)
        }
        mainList.addAll(countryModelList)
        // postValue hands the list to the main thread, so calling it from this IO coroutine is
        // allowed.
        liveWholesalerCountryList.postValue(mainList)
    }
    //endregion

    private fun getFreeServerIsActiveTrue(){
        // Runs synchronously during init. A null result skips the build, and liveBasicCountryList
        // then stays without a value.
        val freeServers = databaseRepository.getFreeServerIsActiveTrue()
        freeServers?.let {
            listFetchFreeServer(it)
        }
    }

    private fun listFetchFreeServer(data: List<VpnServerDbData>) {


        val mainListBasic = mutableListOf<CountryModel>()
        // Has the same ArrayList cast requirement as listFetch.
        basicServerArray = data as ArrayList<VpnServerDbData>
        //SORT BY COUNTRY NAME AND GROUP BY COUNTRY CODE
        val list = basicServerArray.sortedBy { it.countryName }
            .groupBy { it.countryCode }
        for (l in list) {
            val subModelList = mutableListOf<SubModel>()
            if (l.value.isNullOrEmpty().not()) {
                for (item in l.value) {
                    val subModel = SubModel(
                        item.serverIp,
                        item.serverName,
                        item.countryCode,
                        item.flag,
                        item.countryName,
                        item.isDefault
                    )

                    /**
                     * CHECK IF THE CHILD IS ACTIVE TRUE OR FALSE
                     */

                    if (item.isActive) {
                        // Inactive servers are dropped, so subListSize counts only active servers. A
                        // country can still be added with an empty server list.
                        subModelList.add(subModel)
                    }
                }

                /**
                 * FILTER LIST FROM MAIN MODEL
                 */
                val subModelMainfilter = CountryModel(
                    serverName = "",
                    country = l.key,
                    hostName = l.value[0].countryCode,
                    flag = l.value[0].flag,
                    displayCountry = l.value[0].countryName,
                    isDefault = l.value[0].isDefault,
                    isPremium = l.value[0].isPremium,
                    subList = subModelList,
                    subListSize = subModelList.size
                )

                /**
                 * CHECK IF THE parent IS ACTIVE TRUE OR FALSE
                 */

                if (l.value[0].isActiveChild)
                    mainListBasic.add(subModelMainfilter)
            }
        }
        // Appends rather than replaces, just as mainList does in listFetch.
        basicList.addAll(mainListBasic)
        liveBasicCountryList.postValue(basicList)
    }

    /**
     * Both favorite methods only log and forward, premium ones by server IP and basic ones by
     * numeric id.
     */
    fun isFavoritePremium(serverIp: String){
        logger("SB","isFavorite 2 ")
        databaseRepository.ifFavoriteWholesalerData(serverIp)
    }

    fun isFavoriteBasic(serverId: Int){
        logger("SB","isFavorite 2 ")
        databaseRepository.isFavoriteBasic(serverId)
    }

    fun isNotConnected() {

        // Awaiting the async straight away makes it run the same as calling isNotConnected
        // directly in this IO coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            async {
                databaseRepository.isNotConnected()
            }.await()
        }
    }

    fun timeStamp(serverIp: String) {
        databaseRepository.timeStamp(serverIp)
    }

    fun isConnectedServer(serverIp : String){
        databaseRepository.isConnectedServer(serverIp)
    }

    fun isBasicConnectedServer(serverId: Int) {
        databaseRepository.isBasicConnectedServer(serverId)
    }

    fun timeStampToFindListRecentFour() {
        // The async inherits Dispatchers.Main, so timeStampToFindListRecent5 runs on the main
        // thread before its result is posted.
        viewModelScope.launch(Dispatchers.Main) {
            async {
                liveDataFavoriteFive.postValue(databaseRepository.timeStampToFindListRecent5())
            }.await()
        }
    }

    fun firstTimeInstall():List<VpnServerDbData>{
        return databaseRepository.firstTimeInstall()
    }
    fun lastLocation1():ArrayList<VpnServerDbData>{
        var list = arrayListOf<VpnServerDbData>()
        // runBlocking holds the calling thread until the IO read finishes, so a call from the UI
        // thread stalls it for that long.
        runBlocking(Dispatchers.IO) {
            list = databaseRepository.lastLocation1()
        }
        return list

    }

    fun timeStampToFindListFavoriteLetestFour(): MutableList<VpnServerDbData> {
        return databaseRepository.timeStampToFindListFavorite5().toMutableList()
    }

    fun timeStampBasicLast(id: Int): VpnServerDbData? {
        return databaseRepository.timeStampBasicLast(id)
    }

    fun timeStampToFindListFavoriteOneAddToList(): VpnServerDbData? {
        runBlocking(Dispatchers.IO) {
            favoriteAddListData = databaseRepository.timeStampToFindListFavoriteOneAddToList()
        }
        return favoriteAddListData
    }

    fun isFavoritesLocation(): ArrayList<VpnServerDbData> {

        return databaseRepository.isFavoritesLocation()
    }

    fun isFavoriteOneDataGet():VpnServerDbData? {
        var one: VpnServerDbData? = null
        // With no dispatcher given, runBlocking waits on the caller's thread while the async does
        // the query on IO.
        runBlocking {
            one = async(Dispatchers.IO) {
                databaseRepository.isFavoriteOneDataGet()
            }.await()
        }
        return one
    }

    fun groupByCountryNameASCOrder(
        queryCondition: QueryCondition<VpnServerDbData>,
        countryCodeOrder: Property<VpnServerDbData>
    ){
        // viewModelScope starts on the main dispatcher. Only the query moves to IO, and the result
        // is posted after the await.
        viewModelScope.launch {
            val response = async(Dispatchers.IO) {
                databaseRepository.groupByCountryNameASCOrder(queryCondition,countryCodeOrder)
            }.await()
            liveGroupByCountryName.postValue(response)
        }

    }
    /**
     * Writes to the same liveGroupByCountryName as groupByCountryNameASCOrder, so whichever query
     * finishes last decides what observers see.
     */
    fun groupByBasicCountryNameASCOrder(
        queryCondition: QueryCondition<VpnServerDbData>,
        countryCodeOrder: Property<VpnServerDbData>
    ){
        viewModelScope.launch {
            val response = async(Dispatchers.IO) {
                databaseRepository.groupByBasicCountryNameASCOrder(queryCondition,countryCodeOrder)
            }.await()
            liveGroupByCountryName.postValue(response)
        }
    }

    fun insertAllData(vpnServerDbData: VpnServerDbData): List<VpnServerDbData>{
        var list = listOf<VpnServerDbData>()
        // The insert and the list it returns are produced on IO while the caller waits.
        runBlocking(Dispatchers.IO) {
            list = databaseRepository.insertAllData(vpnServerDbData)
        }
        return list
    }



}
