/*
 * Wraps a result of type T with a Status, optional data and an optional message, and each
 * companion factory fixes which status is set.
 */
package com.example.myapplication.utils

data class Resource<out T>(
    val status: Status, val data: T?, val message: String?,
) {
    companion object {
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        /**
         * Error and unauthorized results keep the given message, while success and loading always
         * leave the message null.
         */
        fun <T> error(data: T?, msg: String, errorCode: Any): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> unauthorized(data: T?, msg: String, errorCode: Any): Resource<T> {
            return Resource(Status.UNAUTHORIZED, data, msg)
        }
    }
}
