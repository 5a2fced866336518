/*
 * Maps the country server list reply: a success flag, a message, and data holding the countries,
 * each with its own list of individual servers.
 */
package com.example.myapplication.dataClass

data class GetCountryListDataResponce(
    val `data`: Data,
    val message: String,
    val success: Boolean
) {
    data class Data(
        val server_list: List<Server>
    ) {
        /**
         * One country entry. Its flags describe the country as a whole, while servers lists the
         * individual entries under it.
         */
        data class Server(
            val country: String,
            val country_code: String,
            val country_id: String,
            val flag: String,
            val is_active: Boolean,
            val premium: Boolean,
            val recommend: Boolean,
            val servers: List<Server>
        ) {
            /**
             * One connectable server, carrying its address, the ovpn field, its credentials and
             * the parent_country_id that links it back to its country.
             */
            data class Server(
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
