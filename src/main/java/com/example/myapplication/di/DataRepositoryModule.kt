/*
 * Dagger module that builds the two repositories from their dependencies: MainRepository gets the
 * three Retrofit service interfaces made in NetworkingModule, and DatabaseRepository wraps the
 * ObjectBox helper. Neither provider has a scope, so each injection constructs a new instance.
 */
package com.example.myapplication.di

import com.example.myapplication.api.ApiGuest
import com.example.myapplication.api.ApiService
import com.example.myapplication.api.ApiStaySolidService
import com.example.myapplication.objectbox.ObjectBoxHelper
import com.example.myapplication.repository.DatabaseRepository
import com.example.myapplication.repository.MainRepository
import dagger.Module
import dagger.Provides

@Module
object DataRepositoryModule {

    @Provides
    fun provideDataRepository(apiStaySolidService: ApiStaySolidService,apiService: ApiService,apiGuest: ApiGuest): MainRepository {
        return MainRepository(apiStaySolidService,apiService,apiGuest)
    }

    @Provides
    fun repositoryData(objectBoxHelper: ObjectBoxHelper): DatabaseRepository {
        return DatabaseRepository(objectBoxHelper)
    }
}
