/*
 * Creates a Retrofit.Builder from a base URL string by calling NetworkingModule's
 * providesRetrofitBuilder. The URL is read from the stored provider on each get, so the builder is
 * made from the string current at that call. A null builder triggers a NullPointerException.
 */
package com.example.myapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvidesRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<String> baseUrlProvider;

  public NetworkingModule_ProvidesRetrofitBuilderFactory(Provider<String> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return providesRetrofitBuilder(baseUrlProvider.get());
  }

  public static NetworkingModule_ProvidesRetrofitBuilderFactory create(
      Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvidesRetrofitBuilderFactory(baseUrlProvider);
  }

  public static Retrofit.Builder providesRetrofitBuilder(String baseUrl) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesRetrofitBuilder(baseUrl));
  }
}
