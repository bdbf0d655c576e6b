/*
 * Builds the network stack and registers it in networkModule. provideHttpClient sets up a client
 * with SignInterceptor2 and a logging interceptor. provideRetrofit combines that client with the
 * converter from provideConverterFactory under the server URL of BuildConfig. provideShareService then creates
 * ShareApi from the result, with the get() calls wiring each entry's output into the next.
 */
package app.di

import app.constants.BuildConfig
import app.network.crypt.ShareApi
import app.sign.SignInterceptor2
import app.util.LanguageSettings
import app.util.OssUploadService
import app.util.UploadRepository
import okhttp3.OkHttpClient
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    // Single instance of OkHttpClient
    single {
        provideHttpClient()
    }
    single {
        provideConverterFactory()
    }
    single {
        // Both get() calls resolve by parameter type: the client from the first entry and the
        // converter from the second.
        provideRetrofit(get(), get())
    }
    // share api service
    single {
        provideShareService(get())
    }
    single<OssUploadService> { UploadRepository }
}
fun provideHttpClient(): OkHttpClient {
    val headerInterceptor = SignInterceptor2()
    // The language is read once, when the client is created, and is lowercased before being handed
    // to the interceptor.
    val lang = Locale.getDefault().language.lowercase()
    headerInterceptor.setLang(lang)
    val localLang = LanguageSettings.getLang()
    headerInterceptor.setLocale(localLang)
    // 定义一个OkHttpClient实例
    val builder = OkHttpClient.Builder().addInterceptor(headerInterceptor)
    val logging = okhttp3.logging.HttpLoggingInterceptor()
    // Body logging happens only when LOG_ENABLE is true; otherwise the logger is still added, set
    // to NONE.
    logging.level = if (BuildConfig.LOG_ENABLE) okhttp3.logging.HttpLoggingInterceptor.Level.BODY else okhttp3.logging.HttpLoggingInterceptor.Level.NONE
    builder.addInterceptor(logging)
    //设置超时
    builder.readTimeout(60, TimeUnit.SECONDS)
    builder.connectTimeout(60, TimeUnit.SECONDS)
    // 返回配置好的OkHttpClient实例
    return builder.build()
}
fun provideRetrofit(okHttpClient: OkHttpClient, gsonConverterFactory: GsonConverterFactory): Retrofit {
    return Retrofit.Builder()
        .baseUrl(BuildConfig.SERVER_URL)
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .build()
}

fun provideConverterFactory(): GsonConverterFactory {
    return GsonConverterFactory.create()
}
fun provideShareService(retrofit: Retrofit):ShareApi{
    return retrofit.create(ShareApi::class.java)
}
