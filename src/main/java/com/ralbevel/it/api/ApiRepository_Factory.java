package com.ralbevel.it.api;

import dagger.internal.Factory;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

/**
 * Calls the ApiRepository constructor directly, bypassing ApiModule's provides method.
 */
public final class ApiRepository_Factory implements Factory<ApiRepository> {
  private final Provider<HttpClient> httpClientProvider;

  public ApiRepository_Factory(Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ApiRepository get() {
    // Each get() builds a new repository; any scoping is applied by the component around this
    // factory.
    return newInstance(httpClientProvider.get());
  }

  public static ApiRepository_Factory create(Provider<HttpClient> httpClientProvider) {
    return new ApiRepository_Factory(httpClientProvider);
  }

  public static ApiRepository newInstance(HttpClient httpClient) {
    return new ApiRepository(httpClient);
  }
}
