/*
 * Creates a Retrofit.Builder from a URL string via NetworkingModule's
 * providesRetrofitStaySolidBuilder. The provider field is named baseUrlProvider, while the static
 * method calls the same value baseUrlStaySolid. The string passed on is simply whatever that
 * provider returns at get time. A null builder from the module raises a NullPointerException.
 */
package com.example.myapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkingModule_ProvidesRetrofitStaySolidBuilderFactory implements Factory<Retrofit.Builder> {
  private final Provider<String> baseUrlProvider;

  public NetworkingModule_ProvidesRetrofitStaySolidBuilderFactory(Provider<String> baseUrlProvider) {
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return providesRetrofitStaySolidBuilder(baseUrlProvider.get());
  }

  public static NetworkingModule_ProvidesRetrofitStaySolidBuilderFactory create(
      Provider<String> baseUrlProvider) {
    return new NetworkingModule_ProvidesRetrofitStaySolidBuilderFactory(baseUrlProvider);
  }

  public static Retrofit.Builder providesRetrofitStaySolidBuilder(String baseUrlStaySolid) {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesRetrofitStaySolidBuilder(baseUrlStaySolid));
  }
}
