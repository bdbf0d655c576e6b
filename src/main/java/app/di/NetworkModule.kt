/*
 * Builds the network stack and registers it in networkModule. provideHttpClient sets up a client
 * with SignInterceptor2 and a logging interceptor. provideRetrofit combines that client with the
 * converter from provideConverterFactory under a fixed base URL. provideShareService then creates
 * ShareApi from the result, with the get() calls wiring each entry's output into the next.
 */
package app.di

import app.constants.BuildConfig
import app.network.crypt.ShareApi
import app.sign.SignInterceptor2
import app.util.LanguageSettings
import bn.z_2
import java.util.Locale
import java.util.concurrent.TimeUnit
import ro.module
import uo.t_2
import vo.a_2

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
}
fun provideHttpClient(): z_2 {
    val headerInterceptor = SignInterceptor2()
    // The language is read once, when the client is created, and is lowercased before being handed
    // to the interceptor.
    val lang = Locale.getDefault().language.lowercase()
    headerInterceptor.setLang(lang)
    val localLang = LanguageSettings.instance.getLang()
    headerInterceptor.setLocal(localLang)
    // 定义一个OkHttpClient实例
    val builder = z_2.a_2().addInterceptor(headerInterceptor)
    val logging = qn.a_2()
    // Body logging happens only when LOG_ENABLE is true; otherwise the logger is still added, set
    // to NONE.
    logging.level = if (BuildConfig.LOG_ENABLE) qn.a_2.a_3.BODY else qn.a_2.a_3.NONE
    builder.addInterceptor(logging)
    //设置超时
    builder.readTimeout(60, TimeUnit.SECONDS)
    builder.connectTimeout(60, TimeUnit.SECONDS)
    // 返回配置好的OkHttpClient实例
    return builder.build()
}
fun provideRetrofit(okHttpClient: z_2, gsonConverterFactory: a_2): t_2 {
    return t_2.b_2()
        .baseUrl("https://api.example")
        .client(okHttpClient)
        .addConverterFactory(gsonConverterFactory)
        .build()
}

fun provideConverterFactory(): a_2 {
    return a_2.create()
}
fun provideShareService(retrofit: t_2):ShareApi{
    return retrofit.create(ShareApi::class.java)
}
