/*
 * Models a country-list response as nested immutable data classes. An outer object holds a message
 * and a success flag and wraps a Data object. Its server_list has one entry per country, and each
 * country entry holds its own list of servers.
 */
package com.example.myapplication.dataClass.contrylist

data class GetCountryListDataResponse(
    val `data`: Data,
    val message: String,
    val success: Boolean
) {
    data class Data(
        val server_list: List<Server>
    ) {
        data class Server(
            val country: String,
            val country_code: String,
            val country_id: String,
            val flag: String,
            val is_active: Boolean,
            val premium: Boolean,
            val recommend: Boolean,
            val servers: List<Servers>
        ) {
            /**
             * Each server has its own is_active, premium and recommend flags, separate from those
             * of its country, along with its own connection fields.
             */
            data class Servers(
                val country_code: String,
                val ip_address: String,
                val is_active: Boolean,
                val is_private_server: Boolean,
                val ovpn: String,
                val parent_country_id: String,
                val password: String,
                val premium: Boolean,
                val recommend: Boolean,
                val server_id: Int,
                val username: String
            )
        }
    }
}
