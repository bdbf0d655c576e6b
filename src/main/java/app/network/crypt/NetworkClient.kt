/*
 * The signed client (SignInterceptor2, as the network module builds it) for calls made outside
 * Koin, such as the feedback form.
 */
package app.network.crypt

import app.di.provideConverterFactory
import app.di.provideHttpClient
import app.di.provideRetrofit

class NetworkClient private constructor() {

    companion object {
        private val client by lazy { NetworkClient() }

        @JvmStatic
        fun getInstance(): NetworkClient = client
    }

    private val api by lazy {
        provideRetrofit(provideHttpClient(), provideConverterFactory()).create(GraphicApi::class.java)
    }

    fun getApiService(): GraphicApi = api
}
