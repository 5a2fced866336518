/*
 * Builds the MainRepository from three API clients through the provideDataRepository method of the
 * DataRepositoryModule singleton. The constructor and create only store the providers. get pulls a
 * fresh value from each provider and forwards them in the order ApiStaySolidService, ApiService,
 * ApiGuest. The static provideDataRepository lets callers that already hold the clients skip the
 * providers, and it rejects a null result from the module with a NullPointerException.
 */
package com.example.myapplication.di;

import com.example.myapplication.api.ApiGuest;
import com.example.myapplication.api.ApiService;
import com.example.myapplication.api.ApiStaySolidService;
import com.example.myapplication.repository.MainRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataRepositoryModule_ProvideDataRepositoryFactory implements Factory<MainRepository> {
  private final Provider<ApiStaySolidService> apiStaySolidServiceProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiGuest> apiGuestProvider;

  public DataRepositoryModule_ProvideDataRepositoryFactory(
      Provider<ApiStaySolidService> apiStaySolidServiceProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiGuest> apiGuestProvider) {
    this.apiStaySolidServiceProvider = apiStaySolidServiceProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.apiGuestProvider = apiGuestProvider;
  }

  @Override
  public MainRepository get() {
    // No caching here: each get asks every provider again and calls the module method again, so
    // any single-instance behaviour must come from the providers or from whatever wraps this
    // factory.
    return provideDataRepository(apiStaySolidServiceProvider.get(), apiServiceProvider.get(), apiGuestProvider.get());
  }

  public static DataRepositoryModule_ProvideDataRepositoryFactory create(
      Provider<ApiStaySolidService> apiStaySolidServiceProvider,
      Provider<ApiService> apiServiceProvider, Provider<ApiGuest> apiGuestProvider) {
    return new DataRepositoryModule_ProvideDataRepositoryFactory(apiStaySolidServiceProvider, apiServiceProvider, apiGuestProvider);
  }

  public static MainRepository provideDataRepository(ApiStaySolidService apiStaySolidService,
      ApiService apiService, ApiGuest apiGuest) {
    return Preconditions.checkNotNullFromProvides(DataRepositoryModule.INSTANCE.provideDataRepository(apiStaySolidService, apiService, apiGuest));
  }
}
