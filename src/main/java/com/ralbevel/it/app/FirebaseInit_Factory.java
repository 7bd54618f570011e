package com.ralbevel.it.app;

import dagger.internal.Factory;

/**
 * FirebaseInit takes no dependencies, so the factory keeps one shared instance.
 */
public final class FirebaseInit_Factory implements Factory<FirebaseInit> {
  @Override
  public FirebaseInit get() {
    return newInstance();
  }

  public static FirebaseInit_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseInit newInstance() {
    // Every call builds a new FirebaseInit unless scoping elsewhere caches it.
    return new FirebaseInit();
  }

  private static final class InstanceHolder {
    private static final FirebaseInit_Factory INSTANCE = new FirebaseInit_Factory();
  }
}
