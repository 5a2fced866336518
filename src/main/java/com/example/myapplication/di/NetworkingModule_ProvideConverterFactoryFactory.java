/*
 * Supplies the Retrofit Converter.Factory returned by NetworkingModule's provideConverterFactory
 * and turns a null result into a NullPointerException.
 */
package com.example.myapplication.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class NetworkingModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  @Override
  public Converter.Factory get() {
    return provideConverterFactory();
  }

  public static NetworkingModule_ProvideConverterFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Converter.Factory provideConverterFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkingModule.INSTANCE.provideConverterFactory());
  }

  /**
   * Holder class: the shared factory instance is created when create first touches it, and JVM
   * class initialization makes that happen once, even across threads.
   */
  private static final class InstanceHolder {
    private static final NetworkingModule_ProvideConverterFactoryFactory INSTANCE = new NetworkingModule_ProvideConverterFactoryFactory();
  }
}
