/*
 * Dagger qualifier, kept in binary output, that marks the default base URL binding.
 */
package com.example.myapplication.di

import javax.inject.Qualifier

@Qualifier @Retention(AnnotationRetention.BINARY) annotation class BaseUrl
