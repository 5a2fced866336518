/*
 * Dagger factory that builds a SharedPref with its no-argument constructor. create() hands out one
 * shared factory held lazily in InstanceHolder, while get() makes a new SharedPref on each call.
 */
package com.example.myapplication.utils;

import dagger.internal.Factory;

public final class SharedPref_Factory implements Factory<SharedPref> {

    @Override
    public SharedPref get() {
        return newInstance();
    }

    public static SharedPref_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SharedPref newInstance() {
        return new SharedPref();
    }

    private static final class InstanceHolder {

        private static final SharedPref_Factory INSTANCE = new SharedPref_Factory();
    }
}
