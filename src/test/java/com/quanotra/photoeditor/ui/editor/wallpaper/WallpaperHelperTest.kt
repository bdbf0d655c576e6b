package com.quanotra.photoeditor.ui.editor.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.IntentListener
import ui.WallpaperListener

/** A DIY image becomes the device wallpaper; the live wallpaper draws the chosen work. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperHelperTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var work: File

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        work = File(app.cacheDir, "work.png")
        val bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        work.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
        stopKoin()
    }

    @Test
    fun imageWallpaperIsSetOnWallpaperManager() {
        var changed = false
        runBlocking {
            WallpaperHelper.setImageWallpaper(work, object : IntentListener {
                override fun onIntent(intent: android.content.Intent) = throw AssertionError("no chooser expected")
            }, object : WallpaperListener {
                override fun onStart() {}
                override fun onChanged() { changed = true }
            })
        }
        assertTrue(changed)
        val set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
        assertEquals(Color.RED, set!!.getPixel(20, 40))
    }

    @Test
    fun liveWallpaperDrawsTheChosenImage() {
        WallpaperEditor.wallpaperPath = work.absolutePath
        val surface = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val holder = object : SurfaceHolder {
            override fun lockCanvas() = Canvas(surface)
            override fun lockCanvas(dirty: Rect?) = Canvas(surface)
            override fun unlockCanvasAndPost(canvas: Canvas) {}
            override fun addCallback(callback: SurfaceHolder.Callback?) {}
            override fun removeCallback(callback: SurfaceHolder.Callback?) {}
            override fun isCreating() = false
            override fun setType(type: Int) {}
            override fun setFixedSize(width: Int, height: Int) {}
            override fun setSizeFromLayout() {}
            override fun setFormat(format: Int) {}
            override fun setKeepScreenOn(screenOn: Boolean) {}
            override fun getSurface(): Surface? = null
            override fun getSurfaceFrame() = Rect(0, 0, 100, 100)
        }
        val service = Robolectric.setupService(LiCoWaWallpaperService::class.java)
        service.onCreateEngine().onSurfaceCreated(holder)
        assertEquals(Color.RED, surface.getPixel(99, 99))
    }
}
