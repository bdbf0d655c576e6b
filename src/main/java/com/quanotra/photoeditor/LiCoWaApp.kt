/*
 * Application entry point that, in onCreate, publishes itself as a process-wide context and then
 * runs setup in this order: dependency injection, storage and cipher setup, analytics and
 * attribution SDKs, layout and editor scanning, remote fetches and ad scheduling. A crash reporter
 * is found through ServiceLoader and initialized in attachBaseContext, which runs before onCreate.
 * The companion exposes the stored instance to code that has no Context, and its helpers return
 * null or throw until onCreate has set it.
 */
package com.quanotra.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import graphic.HomeRepository2
import graphic.LayoutIconProvider
import app.appsflyer.AppsflyerSdk
import com.quanotra.photoeditor.common.ActivityLifecycleTracker
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LogReporter
import com.quanotra.photoeditor.common.ad.HotSplashAdScheduler
import com.quanotra.photoeditor.ui.editor.wallpaper.WallpaperEditor
import e3.BaseApplication
import rating.RatingConfig
import analytics.Analytics
import app.util.AesCipher
import app.util.Logger
import k7.AsyncTaskUtil
import k7.HookHelper
import storage.KeyValueStore
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import java.io.File
import java.util.ServiceLoader
import u7.SdkInitializer
import app.di.appModule
import app.di.dataBaseModule
import app.di.networkModule
import app.di.remoteDataSourceModule
import app.di.repositoryModule
import app.di.useCaseModule
import app.di.viewModelModule

class LiCoWaApp  : BaseApplication() {
    companion object {
        /**
         * Holds the Application object, which lives as long as the process, so keeping it in a
         * static field does not hold on to an Activity.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: Context? = null

        @JvmStatic
        fun appContext(): Context? {
            return instance
        }

        fun appCacheDir(): File {
            // Throws NullPointerException if called before onCreate sets instance; the external
            // cache can be null when external storage is unavailable, hence the fallbacks.
            val context: Context = instance!!
            return context.externalCacheDir ?: context.cacheDir ?: context.filesDir
        }

        fun myCrashReporter(): LogReporter? {
            // Null before onCreate, or when no implementation is on the classpath.
            return (instance as LiCoWaApp?)?.reporter
        }

        /**
         * Runs once when the class is initialized, before any instance is created.
         */
        init {
            AsyncTaskUtil.optimizeAsyncTaskExecutor()
        }
    }


    // First crash reporter implementation found through ServiceLoader, if any.
    private val reporter: LogReporter? by lazy {
        ServiceLoader.load(LogReporter::class.java).firstOrNull()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The lazy reporter is first accessed here, so the ServiceLoader lookup runs during
        // attach; nothing happens when no reporter is found.
        reporter?.init(base)
    }

    private fun initLibraries() {
        SdkInitializer.init()
        KeyValueStore.initialize(this)
        val key = "REPLACE_WITH_KEY"
        AesCipher.setDefaultKeyIv(key, key)
    }

    private fun initKoin() {
        try {
            startKoin {
                androidLogger()
                androidContext(this@LiCoWaApp)
                modules(
                    appModule,
                    dataBaseModule,
                    repositoryModule,
                    viewModelModule,
                    networkModule,
                    remoteDataSourceModule,
                    useCaseModule,
                )
            }
        } catch (e: Exception) {
            // A failure, such as Koin already being started, is printed and startup continues
            // without it.
            e.printStackTrace()
        }
    }

    fun initSdk() {
        Logger.d("CollageApp init sdk")
        AppPrefs.initialize()
        Analytics.initialize(this)
        FilterCacheChecker.setUp(this)
        AppsflyerSdk.initialize(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so that code run by the later steps can reach the context through appContext.
        instance = this
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        initKoin()
        initLibraries()
        initSdk()

        LayoutIconProvider.scanLayouts(this)
        WallpaperEditor.init(this)

        HomeRepository2.fetch()
        RatingConfig.initPlan()
        registerActivityLifecycleCallbacks(HotSplashAdScheduler())
        HookHelper.hook("")
    }
}
