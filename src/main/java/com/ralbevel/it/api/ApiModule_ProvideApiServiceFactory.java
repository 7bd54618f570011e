package com.ralbevel.it.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds ApiService from whatever ApiRepository the graph binds, fetched fresh from the provider
 * on each get().
 */
public final class ApiModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final Provider<ApiRepository> repositoryProvider;

  public ApiModule_ProvideApiServiceFactory(Provider<ApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApiService get() {
    return provideApiService(repositoryProvider.get());
  }

  public static ApiModule_ProvideApiServiceFactory create(Provider<ApiRepository> repositoryProvider) {
    return new ApiModule_ProvideApiServiceFactory(repositoryProvider);
  }

  public static ApiService provideApiService(ApiRepository repository) {
    // Rejects a null from the module method, since injected ApiService is treated as non-null.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiService(repository));
  }
}
