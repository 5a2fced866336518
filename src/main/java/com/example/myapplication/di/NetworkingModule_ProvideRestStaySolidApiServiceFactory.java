/*
 * Produces the ApiStaySolidService client by passing a Retrofit.Builder and an OkHttpClient to
 * NetworkingModule's provideRestStaySolidApiService. The builder provider sits in a field named
 * for the StaySolid builder, but which builder actually arrives depends only on what is passed to
 * create or the constructor. get resolves both providers on every call, and a null service from
 * the module becomes a NullPointerException.
 */
package com.example.myapplication.di;

import com.example.myapplication.api.ApiStaySolidService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRestStaySolidApiServiceFactory implements Factory<ApiStaySolidService> {
  private final Provider<Retrofit.Builder> retrofitBuilderStaySolidProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkingModule_ProvideRestStaySolidApiServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderStaySolidProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitBuilderStaySolidProvider = retrofitBuilderStaySolidProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiStaySolidService get() {
    // Argument order matters: the builder goes first and the client second, matching the module
    // method's parameters.
    return provideRestStaySolidApiService(retrofitBuilderStaySolidProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkingModule_ProvideRestStaySolidApiServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderStaySolidProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkingModule_ProvideRestStaySolidApiServiceFactory(retrofitBuilderStaySolidProvider, okHttpClientProvider);
  }

  public static ApiStaySolidService provideRestStaySolidApiService(Retrofit.Builder retrofitBuilderStaySolid,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideRestStaySolidApiService(retrofitBuilderStaySolid, okHttpClient));
  }
}
