package com.quanotra.photoeditor.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStore

/** What AppPrefs keeps is read back by the next start over the same store. */
@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun valuesSurviveARestart() {
        // the Application's start was the first launch
        assertTrue(AppPrefs.isFirstLaunch)
        val installed = AppPrefs.firstLaunchTime
        AppPrefs.increaseSaveCount()
        AppPrefs.increaseSaveCount()
        AppPrefs.saveShareToken("t1")

        // a new process: nothing in memory, the same store on disk
        AppPrefs.saveCount = 0
        AppPrefs.launchCount = 0
        AppPrefs.firstLaunchTime = 0L
        KeyValueStore.initialize(app)
        AppPrefs.initialize()

        assertFalse(AppPrefs.isFirstLaunch)
        assertEquals(2, AppPrefs.launchCount)
        assertEquals(2, AppPrefs.saveCount)
        assertEquals(installed, AppPrefs.firstLaunchTime)
        assertEquals("t1", AppPrefs.getShareToken())
    }
}
