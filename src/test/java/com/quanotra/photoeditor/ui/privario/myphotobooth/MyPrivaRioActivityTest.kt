package com.quanotra.photoeditor.ui.privario.myphotobooth

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draft.db.StripeDao
import app.entity.StripeEntity
import com.live.wallpapercollage.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import android.content.Intent
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** My photo booth opens on its strips page, which lists the saved strips, newest first. */
@RunWith(RobolectricTestRunner::class)
class MyPrivaRioActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun savedStripesAreListedNewestFirst() {
        val koin = GlobalContext.get()
        val day = { d: Int -> Calendar.getInstance().apply { set(2026, 0, d, 12, 0) }.timeInMillis }
        runBlocking {
            koin.get<StripeDao>().insert(StripeEntity(previewPath = "/a.png", updateTime = day(2), layout = "1x4"))
            koin.get<StripeDao>().insert(StripeEntity(previewPath = "/b.png", updateTime = day(5), layout = "2x2"))
        }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MyPrivaRioActivity::class.java, Intent(app, MyPrivaRioActivity::class.java)).setup().get()

        val list = { activity.findViewById<RecyclerView>(R.id.D4) }
        val end = System.currentTimeMillis() + 5000
        while ((list()?.childCount ?: 0) < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val labels = list()!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).requireViewById<TextView>(R.id.draft_label).text } }
        assertEquals(listOf("2026.01.05", "2026.01.02"), labels)
    }
}
