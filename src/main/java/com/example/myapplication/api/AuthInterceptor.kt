/*
 * Rewrites every outgoing OkHttp request based on the token kept in shared preferences. A
 * non-empty token is attached as the Authorization header; otherwise a text/plain Content-Type
 * header is added instead.
 */
package com.example.myapplication.api

import com.example.myapplication.MyApplication
import com.example.myapplication.utils.logger
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class AuthInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()
        logger("SB","provideOkHttpClient 0")
        // The token is read twice and sent as-is with no scheme prefix. addHeader appends rather
        // than replaces, so a request that already declares Content-Type ends up with two such
        // headers in the else branch.
        if(MyApplication.appContext.sharedPref.getString("token", "").length>0){
            logger("SB","provideOkHttpClient 1  IF")
            builder.addHeader("Authorization",MyApplication.appContext.sharedPref.getString("token", ""))
        }else{
            logger("SB","provideOkHttpClient 3 ELSE")
            builder.addHeader("Content-Type","text/plain")
        }

        return chain.proceed(builder.build())
    }
}
