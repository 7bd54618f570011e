package com.ralbevel.it.api;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Constructor-based factory for ApiServiceImpl, taking its repository from the provider on every
 * get().
 */
public final class ApiServiceImpl_Factory implements Factory<ApiServiceImpl> {
  private final Provider<ApiRepository> repositoryProvider;

  public ApiServiceImpl_Factory(Provider<ApiRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApiServiceImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static ApiServiceImpl_Factory create(Provider<ApiRepository> repositoryProvider) {
    return new ApiServiceImpl_Factory(repositoryProvider);
  }

  public static ApiServiceImpl newInstance(ApiRepository repository) {
    // No null check is done, because a constructor cannot return null.
    return new ApiServiceImpl(repository);
  }
}
