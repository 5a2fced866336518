/*
 * Builds the ApiService client from a Retrofit.Builder and an OkHttpClient by delegating to
 * NetworkingModule's provideRestApiService. The constructor stores both providers, and get
 * resolves them again on each call, passing the builder first and the client second.
 * checkNotNullFromProvides rejects a null service from the module with a NullPointerException.
 */
package com.example.myapplication.di;

import com.example.myapplication.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRestApiServiceFactory implements Factory<ApiService> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkingModule_ProvideRestApiServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiService get() {
    // Both dependencies are fetched at call time, so the service is built from whatever builder
    // and client the providers hand out at that moment.
    return provideRestApiService(retrofitBuilderProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkingModule_ProvideRestApiServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkingModule_ProvideRestApiServiceFactory(retrofitBuilderProvider, okHttpClientProvider);
  }

  public static ApiService provideRestApiService(Retrofit.Builder retrofitBuilder,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideRestApiService(retrofitBuilder, okHttpClient));
  }
}
