/*
 * Supplies MainRepository objects for Dagger from three stored Providers, one per API client type.
 * get() takes one value from each provider and hands them to newInstance, which calls the
 * MainRepository constructor. create() builds the factory, and newInstance() builds a repository
 * directly, so callers can skip get().
 */
package com.example.myapplication.repository;

import com.example.myapplication.api.ApiGuest;
import com.example.myapplication.api.ApiService;
import com.example.myapplication.api.ApiStaySolidService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<ApiStaySolidService> apiStaySolidServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiGuest> apiGuestProvider;

  public MainRepository_Factory(Provider<ApiStaySolidService> apiStaySolidServiceProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiGuest> apiGuestProvider) {
    this.apiStaySolidServiceProvider = apiStaySolidServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apiGuestProvider = apiGuestProvider;
  }

  @Override
  public MainRepository get() {
    // Providers are read in constructor-argument order (ApiStaySolidService, ApiService,
    // ApiGuest), and a fresh repository is built on every call.
    return newInstance(apiStaySolidServiceProvider.get(), apiServiceProvider.get(), apiGuestProvider.get());
  }

  public static MainRepository_Factory create(
      Provider<ApiStaySolidService> apiStaySolidServiceProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiGuest> apiGuestProvider) {
    return new MainRepository_Factory(apiStaySolidServiceProvider, apiServiceProvider, apiGuestProvider);
  }

  public static MainRepository newInstance(ApiStaySolidService apiStaySolidService,
      ApiService apiService, ApiGuest apiGuest) {
    return new MainRepository(apiStaySolidService, apiService, apiGuest);
  }
}
