/*
 * Dagger qualifier that marks the second base URL and its own Retrofit builder.
 */
package com.example.myapplication.di

import javax.inject.Qualifier

@Qualifier @Retention(AnnotationRetention.BINARY) annotation class BaseUrlStaySolid
