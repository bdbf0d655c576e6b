/*
 * Opens DebugPageActivity and clicks three buttons, checking KeyValueStore and AppPrefs after
 * each. Order matters: the save-count click leaves save_count at 1, which the reset must then
 * bring to 0.
 */
package com.quanotra.photoeditor.debug

import android.widget.Button
import android.widget.TextView
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.AppPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStore

/** The debug page's buttons that change state: save count, reset rating and hints, AI usage +1. */
@RunWith(RobolectricTestRunner::class)
class DebugPageActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun stateChangingActionsReachTheStores() {
        val page = Robolectric.buildActivity(DebugPageActivity::class.java).setup().get()
        val click = { id: Int -> page.requireViewById<Button>(id).performClick() }

        click(R.id.e5) // save count
        assertEquals(1, KeyValueStore.decodeInt("save_count", 0))

        // Non-default values are stored first so the reset's effect shows.
        KeyValueStore.encodeLong("last_rate_show_time", 1000L)
        KeyValueStore.encodeBoolean("has_show_editor_guide", true)
        click(R.id.d0) // reset rating and hints
        assertEquals(0L, KeyValueStore.decodeLong("last_rate_show_time", 0L))
        // The default true means the key must be written as false; removing it would fail. The
        // long's default already equals 0, so either zeroing or removal passes.
        assertEquals(false, KeyValueStore.decodeBoolean("has_show_editor_guide", true))
        // The default -1 means save_count must be written as 0, not removed.
        assertEquals(0, KeyValueStore.decodeInt("save_count", -1))

        val left = AppPrefs.todayAIUsageLeft
        click(R.id.k) // AI usage +1
        assertEquals(left - 1, AppPrefs.todayAIUsageLeft)
        // The label shows the new count through the today_ai_usage_left format string.
        assertEquals(page.getString(R.string.today_ai_usage_left, left - 1), page.requireViewById<TextView>(R.id.P5).text)
    }
}
