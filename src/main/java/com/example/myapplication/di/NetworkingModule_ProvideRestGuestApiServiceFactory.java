/*
 * Produces the ApiGuest client from a Retrofit.Builder alone, via NetworkingModule's
 * provideRestGuestApiService; unlike the other two API factories it takes no OkHttpClient
 * provider. get resolves the builder on each call, and a null result raises a
 * NullPointerException.
 */
package com.example.myapplication.di;

import com.example.myapplication.api.ApiGuest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvideRestGuestApiServiceFactory implements Factory<ApiGuest> {
  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NetworkingModule_ProvideRestGuestApiServiceFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ApiGuest get() {
    return provideRestGuestApiService(retrofitBuilderProvider.get());
  }

  public static NetworkingModule_ProvideRestGuestApiServiceFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NetworkingModule_ProvideRestGuestApiServiceFactory(retrofitBuilderProvider);
  }

  /**
   * Can be called directly with a builder already in hand, bypassing the provider.
   */
  public static ApiGuest provideRestGuestApiService(Retrofit.Builder retrofitBuilder) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideRestGuestApiService(retrofitBuilder));
  }
}
