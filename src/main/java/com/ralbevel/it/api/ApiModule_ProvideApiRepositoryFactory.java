package com.ralbevel.it.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

/**
 * Supplies ApiRepository through the module's provides method rather than its constructor, so any
 * setup done in ApiModule applies.
 */
public final class ApiModule_ProvideApiRepositoryFactory implements Factory<ApiRepository> {
  private final Provider<HttpClient> httpClientProvider;

  public ApiModule_ProvideApiRepositoryFactory(Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public ApiRepository get() {
    return provideApiRepository(httpClientProvider.get());
  }

  public static ApiModule_ProvideApiRepositoryFactory create(
      Provider<HttpClient> httpClientProvider) {
    return new ApiModule_ProvideApiRepositoryFactory(httpClientProvider);
  }

  public static ApiRepository provideApiRepository(HttpClient httpClient) {
    // A null returned from the module method fails here at once instead of reaching an injection
    // site.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiRepository(httpClient));
  }
}
