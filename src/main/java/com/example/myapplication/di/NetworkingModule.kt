/*
 * Dagger module that assembles the HTTP stack. Each of two base URLs comes from a system property
 * with a fallback and feeds its own Retrofit builder, which registers only the scalars converter.
 * ApiService and ApiStaySolidService use an OkHttpClient with AuthInterceptor and 60-second
 * timeouts. ApiGuest gets no client, so Retrofit builds a default one without that interceptor.
 * Bindings are unscoped, so every injection rebuilds its object.
 */
package com.example.myapplication.di

import com.example.myapplication.api.ApiGuest
import com.example.myapplication.api.ApiService
import com.example.myapplication.api.ApiStaySolidService
import com.example.myapplication.api.AuthInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

@Module
object NetworkingModule {
    /**
     * Used for the read, write and connect timeouts alike, in seconds.
     */
    private const val TIME_OUT = 60L

    /**
     * At level NONE this interceptor logs nothing, and provideOkHttpClient makes its own instance
     * rather than taking this one.
     */
    @Provides
    fun providesLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        return logging
    }

    @Provides
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(authInterceptor)
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Added after AuthInterceptor, so it sees requests after that interceptor has run; at NONE
        // it passes calls through unlogged.
        builder.addInterceptor(httpLoggingInterceptor)
        return builder.build()
    }

    @Provides
    fun provideConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create()
    }

    @Provides
    fun providesRetrofitBuilder(@BaseUrl baseUrl: String): Retrofit.Builder = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())

    @Provides
    @BaseUrlStaySolid
    fun providesRetrofitStaySolidBuilder(@BaseUrlStaySolid baseUrl: String): Retrofit.Builder =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())

    @Provides
    fun provideRestGuestApiService(retrofitBuilder: Retrofit.Builder): ApiGuest {
        // An unscoped binding hands each provider a fresh builder, so the client set on a builder
        // for ApiService never reaches this one.
        return retrofitBuilder
            .build()
            .create(ApiGuest::class.java)
    }

    @Provides
    fun provideRestApiService(
        retrofitBuilder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): ApiService {
        return retrofitBuilder
            .client(okHttpClient)
            .build()
            .create(ApiService::class.java)
    }

    @Provides
    fun provideRestStaySolidApiService(
        @BaseUrlStaySolid retrofitBuilder: Retrofit.Builder,
        okHttpClient: OkHttpClient
    ): ApiStaySolidService {
        return retrofitBuilder
            .client(okHttpClient)
            .build()
            .create(ApiStaySolidService::class.java)
    }

    @Provides
    @BaseUrl
    fun providesBaseUrl(): String = System.getProperty("backend.url") ?: "https://api.example/api/v2/"

    @Provides
    @BaseUrlStaySolid
    fun providesBaseUrlStaySolid(): String = System.getProperty("backend.staysolid.url") ?: "https://vpn-api.example/api/v2/"
}
