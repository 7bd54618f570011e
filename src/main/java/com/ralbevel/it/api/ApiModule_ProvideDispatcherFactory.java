package com.ralbevel.it.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds no state, so one shared instance serves every caller.
 */
public final class ApiModule_ProvideDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDispatcher();
  }

  public static ApiModule_ProvideDispatcherFactory create() {
    // The holder class defers creating the instance until create() first runs, with no locking
    // needed.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDispatcher() {
    // Null from the module's dispatcher method is rejected here.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideDispatcher());
  }

  private static final class InstanceHolder {
    private static final ApiModule_ProvideDispatcherFactory INSTANCE = new ApiModule_ProvideDispatcherFactory();
  }
}
