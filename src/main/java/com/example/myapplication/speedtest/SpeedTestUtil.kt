/*
 * Estimates download throughput by timing a full read of one fixed remote file, returning megabits
 * per second, or 0 on any failure. The work runs on Dispatchers.IO, so callers can await it from
 * the main thread.
 */
package com.example.myapplication.speedtest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.net.HttpURLConnection
import java.net.URL

object SpeedTestUtil {
     suspend fun measureDownloadSpeed(): Float {
        return withContext(Dispatchers.IO) {
            try {
                // The clock starts before the connection opens, so connection setup and server
                // latency count toward the elapsed time and lower the result.
                val startTime = System.currentTimeMillis()
                val url = URL("https://disk.yandex.com/d/gM6B4YlRM4BZqg")
                val connection = url.openConnection() as HttpURLConnection
                try {
                    connection.connect()
                    val inputStream = connection.inputStream
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    var totalBytesRead: Long = 0
                    val endTime: Long
                    try {
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            totalBytesRead += bytesRead
                        }

                        endTime = System.currentTimeMillis()
                    } finally {
                        inputStream.close()
                    }
                    // Megabits per second
                    val bytesPerSecond =
                        (totalBytesRead * 8) / ((endTime - startTime) / 1000.0 * 1_000_000)
                    return@withContext bytesPerSecond.toFloat()
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                return@withContext 0.0f
            }
        }
    }
}
