/*
 * Marks which state a Resource is in, as set by its companion factories.
 */
package com.example.myapplication.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    UNAUTHORIZED
}
