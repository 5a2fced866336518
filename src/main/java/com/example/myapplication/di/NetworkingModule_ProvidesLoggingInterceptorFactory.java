/*
 * Supplies the OkHttp HttpLoggingInterceptor built by NetworkingModule's
 * providesLoggingInterceptor and turns a null result into a NullPointerException.
 */
package com.example.myapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkingModule_ProvidesLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    // Each get makes a new call into the module, so whether callers share one interceptor depends
    // on the module or on scoping outside this class.
    return providesLoggingInterceptor();
  }

  public static NetworkingModule_ProvidesLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor providesLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.providesLoggingInterceptor());
  }

  private static final class InstanceHolder {
    private static final NetworkingModule_ProvidesLoggingInterceptorFactory INSTANCE = new NetworkingModule_ProvidesLoggingInterceptorFactory();
  }
}
