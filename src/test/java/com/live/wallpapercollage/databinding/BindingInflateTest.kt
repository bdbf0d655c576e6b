/*
 * Lists every generated *Binding class in the databinding package directory, calls each one's
 * static inflate(LayoutInflater) by reflection, and records a message for each that throws or
 * returns a root already attached to a parent. All failures are joined into one string, so a
 * single assertion names every broken layout at once. The inflater comes from an AppCompatActivity
 * given Theme_LiCoWa and a reported GL ES 2 before setup.
 */
package com.live.wallpapercollage.databinding

import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.live.wallpapercollage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Every compiled binding inflates its layout and finds all the views it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so inflated views resolve the app's theme attributes.
        controller.get().setTheme(R.style.Theme_LiCoWa)
        // GPUImageView (FragmentLutSingleBinding) needs the GL ES 2 a phone reports; Robolectric reports none.
        shadowOf(controller.get().getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        val inflater = LayoutInflater.from(controller.setup().get())
        // The directory is found from a known binding's class file, which works only while classes
        // are plain files on disk.
        val dir = File(LayoutTitleBarBinding::class.java.getResource("LayoutTitleBarBinding.class")!!.toURI()).parentFile!!
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        // More than 90 names are required, so an empty or wrong directory cannot pass with no
        // failures.
        assertTrue(names.size > 90)
        val failures = names.mapNotNull { name ->
            val type = Class.forName("com.live.wallpapercollage.databinding.$name", true, javaClass.classLoader)
            try {
                // InvocationTargetException wraps what inflate itself throws; other reflection
                // errors, such as a missing inflate method, escape and fail the test directly.
                val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                if (binding.root.parent == null) null else "$name: root has a parent"
            } catch (e: java.lang.reflect.InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        // Comparing against "" makes the failure message list every broken binding.
        assertEquals("", failures.joinToString("\n"))
    }
}
