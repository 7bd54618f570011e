/*
 * Supplies the app's singleton network objects through Hilt: one Ktor client, the ApiRepository
 * built on it, the ApiService built on that, and the IO dispatcher. The client sends JSON to a
 * base URL and decodes replies leniently. Every outgoing request passes through one plugin. It
 * adds the signed-in token for the app's own host and, when a server override is set, redirects
 * the request there.
 */
package com.ralbevel.it.api

import com.ralbevel.it.app.Me
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    /**
     * The system property "ralbevel.server" (e.g. http://127.0.0.1:43123), when set, replaces
     * BASE_URL and also takes the full URLs ApiRepository calls, keeping their path and query.
     */
    @Provides
    @Singleton
    fun provideHttpClient(): HttpClient {
        // Read once, when the singleton client is built, so setting the property later changes
        // nothing.
        val server = System.getProperty("ralbevel.server")
        val target = server?.let { Url(it) }
        val ownHost = target?.host ?: Util.BASE_HOST
        return HttpClient(OkHttp) {
            // Non-2xx responses do not throw here, so callers must check the status themselves.
            expectSuccess = false
            install(ContentNegotiation) {
                // Extra keys in server JSON are skipped instead of failing decoding.
                json(Json { ignoreUnknownKeys = true })
            }
            defaultRequest {
                // Relative paths resolve against the override when it is set, otherwise against
                // BASE_URL.
                url(server ?: Util.BASE_URL)
                contentType(ContentType.Application.Json)
            }
            install(createClientPlugin("MeTokenAndServer") {
                onRequest { request, _ ->
                    // Read on every request, as the token changes after sign-in; only the app's own
                    // server gets it, not the full URLs of other hosts
                    if (request.url.host == ownHost) Me.token?.takeIf { it.isNotEmpty() }?.let { request.bearerAuth(it) }
                    if (target != null) {
                        request.url.protocol = target.protocol
                        request.url.host = target.host
                        request.url.port = target.port
                    }
                }
            })
        }
    }

    @Provides
    @Singleton
    fun provideApiRepository(httpClient: HttpClient): ApiRepository = ApiRepository(httpClient)

    @Provides
    @Singleton
    fun provideApiService(repository: ApiRepository): ApiService = ApiServiceImpl(repository)

    @Provides
    @Singleton
    fun provideDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
