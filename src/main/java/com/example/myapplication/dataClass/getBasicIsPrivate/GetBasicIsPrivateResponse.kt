/*
 * Models a reply with a success flag, a message and one Data record holding identifiers, names, a
 * password, byte counts, timestamps and status codes.
 */
package com.example.myapplication.dataClass.getBasicIsPrivate

data class GetBasicIsPrivateResponse(
    val `data`: Data,
    val message: String,
    val success: Boolean
) {
    /**
     * Timestamps and byte counts are Long, while most ids and status codes are Int, but
     * user_device_id is a String.
     */
    data class Data(
        val created_at: Long,
        val file_json: String,
        val id: Int,
        val in_bytes: Long,
        val limit_exceed: Int,
        val name: String,
        val out_bytes: Long,
        val password: String,
        val server_config_id: Int,
        val server_config_id_hash: Long,
        val status: Int,
        val total_bytes: Long,
        val updated_at: Long,
        val user_device_hash: String,
        val user_device_id: String,
        val username: String,
        val vendor_id: Int
    )
}
