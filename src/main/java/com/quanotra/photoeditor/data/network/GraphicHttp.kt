/*
 * The AI image API's client: requests signed by SignInterceptor (api key, DES-sealed device info,
 * timestamp, X-Signature). setInfo must run before the first request.
 */
package com.quanotra.photoeditor.data.network

import app.constants.BuildConfig
import app.sign.SignInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class GraphicHttp private constructor() {

    companion object {
        /**
         * The single instance is created on the first get().
         */
        private val instance by lazy { GraphicHttp() }

        @JvmStatic
        fun get(): GraphicHttp = instance
    }

    /**
     * This is the same interceptor object that is added to the client below, so setInfo updates
     * what every request through this client passes through.
     */
    private val signInterceptor = SignInterceptor()

    /**
     * The client and Retrofit are built on the first createApi call. Reads and connects give up
     * after 60 seconds.
     */
    private val retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(signInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(BuildConfig.SERVER_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun setInfo(pkgName: String, versionCode: Int, deviceId: String) {
        signInterceptor.setInfo(pkgName, versionCode, deviceId)
    }

    /**
     * Every service created here shares the one client, so all of its requests go through the
     * signing interceptor.
     */
    fun <T> createApi(service: Class<T>): T = retrofit.create(service)
}
