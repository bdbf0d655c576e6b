/*
 * Checks the editor's bottom pickers, the crop dialog and the recent-sticker model outside the
 * editor. Each picker is attached to Host, a bare AppCompatActivity that records every PickerEvent
 * the picker sends and the last crop result. show attaches a picker and runs the main looper.
 * lists and tap find a picker's RecyclerViews and force a layout wide enough that a position can
 * be clicked without real scrolling. Assertions then read Host.events, usually its last entries.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import android.view.View
import android.view.ViewGroup
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.picker.adjust.EditorImageAdjustPicker
import com.quanotra.photoeditor.ui.editor.picker.background.EditorBackgroundPicker
import com.quanotra.photoeditor.ui.editor.picker.font.EditorFontPicker
import com.quanotra.photoeditor.ui.editor.picker.sticker.EditorStickerPicker
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sticker.RecentStickerViewModel
import com.google.android.material.textfield.TextInputEditText
import editor.filter.FilterSnapshot
import graphic2.EventHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import ui.dialog.CropResult
import ui.dialog.ImageCropDialog
import ui.dialog.ImageCropListener
import java.io.File
import app.model.ModuleConfig
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import app.model.WallpaperInfo
import app.util.ClickUtils
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.google.android.material.tabs.TabLayout
import java.time.Duration

/** Pickers shown in a plain host that records the events they send the editor. */
@RunWith(RobolectricTestRunner::class)
class EditorPickersTest {

    /**
     * Implements EventHandler and ImageCropListener, so pickers and dialogs that look these up on
     * their context report to it.
     */
    class Host : AppCompatActivity(), EventHandler, ImageCropListener {
        val events = mutableListOf<PickerEvent>()
        var crop: CropResult? = null
        lateinit var frame: FrameLayout
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme must be set before super.onCreate so that views inflate with the app's
            // attributes.
            setTheme(R.style.Theme_LiCoWa)
            super.onCreate(savedInstanceState)
            frame = FrameLayout(this)
            setContentView(frame)
        }
        override fun on(event: PickerEvent) {
            events += event
        }
        override fun onCropFinish(result: CropResult?) {
            crop = result
        }
        override fun loadingProgress(showLoader: Boolean) {}
        override fun onAIGenerateFinish(objName: String?, res: String?) {}
    }

    /**
     * Built once per test instance, so each test starts with an empty event list.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    private fun show(picker: BasePicker) {
        // Runs posted work so that the picker's views and lists are filled before the test reads
        // them.
        picker.addSlidUp(host.frame)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects RecyclerViews depth first; a RecyclerView's own children are not searched.
     */
    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view) else (view as? ViewGroup)?.children?.flatMap { lists(it) }?.toList().orEmpty()

    private fun tap(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        // Measures with zero, that is UNSPECIFIED, specs and then lays out 4000x400. This makes a
        // horizontal list create holders for far more items than a screen would show.
        list.measure(0, 0)
        list.layout(0, 0, 4000, 400)
        // The !! fails if the position was not laid out.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun backgroundColourIsSentAndKeptAsPatternId() {
        val picker = EditorBackgroundPicker(host)
        show(picker)
        // none, photo, palette, then white (index 1 of PICKER_COLORS_NEW)
        tap(lists(picker).first(), 3)
        val event = host.events.last() as PickerEvent.ChangeBackgroundEvent
        // The event carries exactly one solid colour, opaque white.
        assertEquals(listOf(0xFFFFFFFF.toInt()), event.colorBean!!.solidColor.toList())
        // The picker keeps the tapped palette index as its pattern id, and reset sets it back to
        // 0.
        assertEquals(1, picker.getBgPatternId())
        picker.reset()
        assertEquals(0, picker.getBgPatternId())
    }

    @Test
    fun adjustEditsACopyOfTheGlobalSnapshot() {
        val picker = EditorImageAdjustPicker(host)
        show(picker)
        val global = FilterSnapshot("global", contrast = 1.2f)
        // Worked example: the picker starts from the global snapshot with contrast 1.2. Setting
        // progress to 100 sends 1.5, while the passed object still reads 1.2, so the picker edited
        // a copy.
        picker.setData(null, global, false)
        tap(lists(picker).first(), 1) // contrast
        picker.onProgress(100)
        val sent = (host.events.last() as PickerEvent.AdjustEvent).filterSnapshot
        assertEquals(1.5f, sent.contrast)
        assertEquals(1.2f, global.contrast)
    }

    @Test
    fun replaceSelectsFirstThenReplacesAndClosingEndsThePanel() {
        val picker = EditorReplacePhotoPicker(host)
        val heights = mutableListOf<Int>()
        // Records the height passed to each panel animation step, so the test can check that
        // closing ends at 0.
        picker.animCallback = { _, _, h -> heights += h }
        picker.setData(mutableListOf("a" to "/a.png", "b" to "/b.png"))
        show(picker)
        val list = lists(picker).first()
        tap(list, 1)
        // The same row is tapped twice. The first tap only selects b; the second replaces it with
        // b's path.
        tap(list, 1)
        assertEquals(
            listOf(PickerEvent.UpdateSelect("b"), PickerEvent.ReplacePhoto("b", "/b.png")),
            host.events.takeLast(2)
        )
        picker.complete()
        // complete sends the confirm event, then the end of the slide-down.
        assertEquals(listOf(PickerEvent.PickerConfirm, PickerEvent.PickerDownEnd), host.events.takeLast(2))
        assertEquals(0, heights.last())
    }

    @Test
    fun cropDialogWritesTheFixedRatioCut() {
        val input = File(host.cacheDir, "in.png")
        val output = File(host.cacheDir, "out.png")
        // A 200x100 input with a fixed ratio of 1 must come out square.
        input.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dialog = ImageCropDialog.newInstance(1f, Uri.fromFile(input), Uri.fromFile(output))
        dialog.showDialog(host.supportFragmentManager, "crop")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.bindingOrNull()!!.ratioPicker.ivComplete!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // If the assertion fails, its message shows the result's extras.
        assertEquals(host.crop!!.resultData.extras.toString(), Activity.RESULT_OK, host.crop!!.resultCode)
        val cut = BitmapFactory.decodeFile(output.path)
        assertEquals(cut.width, cut.height)
    }

    @Test
    fun fontPanelSendsTheTypedTextAndShowsAgainAfterClosing() {
        val picker = EditorFontPicker(host)
        val texts = mutableListOf<String>()
        // The third argument receives each text change, so setText alone sends the text.
        picker.setData(null, null, { texts += it }, { _, _ -> }, { _, _ -> }, {})
        show(picker)
        fun input() = picker.findViewById<TextInputEditText>(R.id.F0)!!
        input().setText("Hello")
        assertEquals("Hello", texts.last())
        // Closing and showing again must still send typed text, so the listener survives a hide
        // and re-show.
        picker.complete()
        shadowOf(Looper.getMainLooper()).idle()
        show(picker)
        input().setText("Again")
        assertEquals("Again", texts.last())
    }

    @Test
    fun recentStickersListTheLastUsedFirstAndAddItAgain() {
        val recent = host.getViewModel<RecentStickerViewModel>()
        // Twenty rounds of idling plus real sleep give the record's background work time to finish
        // and post back.
        val settle = { repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        recent.addClickRecord(1, "star", "pack", "Pack", "/star.png")
        settle()
        recent.addClickRecord(2, "moon", "pack", "Pack", "/moon.png")
        settle()
        val picker = EditorStickerPicker(host)
        show(picker)
        settle()
        val list = lists(picker).first()
        tap(list, 0)
        // The last record added, moon (id 2), sits at position 0. Tapping it sends that sticker
        // again.
        assertEquals(PickerEvent.AddStickerEvent(2, "pack", "Pack", "moon", "/moon.png"), host.events.last())
    }

    @Test
    fun theFirstTemplateCanBePickedAgainAfterAnother() {
        val rows = arrayListOf(TemplateRow(WallpaperInfo(id = 1), "t"), TemplateRow(WallpaperInfo(id = 2), "t"))
        val picked = mutableListOf<Int>()
        val picker = EditorTemplatePicker(host)
        picker.setData(listOf(TemplateCategoryRow(ModuleConfig("", "", 0, 0, rows, "t", "", 0, 0))), 1, "t", 2) { _, row -> picked += row.template.id }
        show(picker)
        // Taps the second template, then the first. Both must report, in that order.
        listOf(1, 0).forEach {
            // Without this reset, the second tap would fall within the click window and be
            // dropped.
            ClickUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L) // no double tap
            tap(lists(picker).first(), it)
        }
        assertEquals(listOf(2, 1), picked)
    }

    @Test
    fun aTabWhoseShortSectionCannotReachTheStartStaysPicked() {
        fun category(code: String, ids: IntRange) =
            TemplateCategoryRow(ModuleConfig("", "", 0, 0, ArrayList(ids.map { TemplateRow(WallpaperInfo(id = it), code) }), code, "", 0, 0))
        val entrance = EditorHolder.instance.editorEntrance
        // The entry point is read when the picker is constructed, so the value is restored
        // straight after construction.
        EditorHolder.instance.editorEntrance = "拼图页-模板" // the layout page's templates: one list, one tab a section
        val picker = EditorTemplatePicker(host)
        EditorHolder.instance.editorEntrance = entrance
        // Category b has a single item, so its section cannot scroll up to the top of the list.
        // Tab 1 must stay selected anyway.
        picker.setData(listOf(category("a", 1..10), category("b", 11..11)), 1, "a", 2) { _, _ -> }
        show(picker)
        // Lets the picker's delayed setup run before the tab is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val tabs = picker.requireViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tabs.selectedTabPosition)
    }
}
