/*
 * Builds the ObjectBox store from the application context rather than the passed one and saves it
 * in MyApplication.appContext.storeBox.
 */
package com.example.myapplication.objectbox

import android.content.Context
import com.example.myapplication.MyApplication
import com.example.myapplication.objectbox.entity.MyObjectBox

object ObjectBox {
    fun init(context: Context) {
        MyApplication.appContext.storeBox = MyObjectBox.builder()
            .androidContext(context.applicationContext)
            .build()
    }
}
