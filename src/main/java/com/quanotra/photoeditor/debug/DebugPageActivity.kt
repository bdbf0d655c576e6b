/*
 * Debug screen that lets a tester drive app subsystems by hand: building grid layout templates
 * from picked photos, forcing or rewinding rating-dialog conditions, reporting logs, parsing
 * colors, counting AI usage, checking for upgrades and showing popups. Every button is registered
 * with the activity as its click listener, and the single onClick override picks the action by
 * comparing view identity. The layout path has two steps that share selectedMedias. First, button1
 * opens the gallery and the result callback stores the picked media and runs applyLayout. Then
 * button6 can rerun applyLayout with that same stored media after the text fields change. The
 * spinner writes selectedTag, which the log dialog later reads.
 */
package com.quanotra.photoeditor.debug

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityDebugBinding
import app.gallery.Media
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import com.blankj.utilcode.util.DeviceUtils
import graphic.LayoutIconProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import layer.Template
import rating.RatingConfig
import storage.KeyValueStore
import com.caverock.androidsvg.SVG
import app.template.SvgTemplateProvider
import unnamed.PrivaRioPopupHelper
import app.upgrade.AppUpgradeChecker
import app.util.ColorUtils
import app.util.Logger
import app.util.ToastHelper
import kotlin.math.cos
import kotlin.math.sin

class DebugPageActivity : BaseActivity<ActivityDebugBinding>() {

    companion object {

        /**
         * No extras are attached, because the screen takes all its inputs from its own text fields
         * and buttons.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugPageActivity::class.java))
        }
    }

    private val mMatrix: Matrix = Matrix()

    /**
     * A 300 by 300 rectangle anchored at the origin. baseRect and tempRect start with the same
     * bounds but are separate instances, so changing one leaves the others as they were.
     */
    private val mRect: RectF = RectF().apply { set(0f, 0f, 300f, 300f) }

    private val baseRect: RectF = RectF().apply { set(0f, 0f, 300f, 300f) }

    private val tempRect: RectF = RectF().apply { set(0f, 0f, 300f, 300f) }

    override fun initViewBinding(): ActivityDebugBinding {
        return ActivityDebugBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as AndroidX requires.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onGalleryResult(result)
        }

    /**
     * Starts empty. It is replaced on each successful gallery result and reused as is by button6.
     */
    private var selectedMedias: List<Media> = listOf()

    /**
     * The default matches the spinner's first entry, so the log dialog has a tag even before the
     * user picks one.
     */
    private var selectedTag = "LogUtil"

    /**
     * Acts only on RESULT_OK with a "gallery_result" parcelable array. Every element is cast to
     * Media, so an element of another type throws a ClassCastException.
     */
    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getParcelableArrayExtra("gallery_result")?.let {
                selectedMedias = it.map { media ->
                    media as Media
                }
                // The layout work runs on the IO dispatcher. The count and ratio are read from the
                // text fields at that moment, not when the gallery was opened.
                lifecycleScope.launch(Dispatchers.IO) {
                    // toInt throws a NumberFormatException if the field holds anything but a whole
                    // number.
                    val templateSize = binding.editText2.text.toString().toInt()
                    val ratio = binding.editText4.text.toString()
                    applyLayout(ratio, templateSize, selectedMedias)
                }
            }
        }
    }

    override fun initData() {
        binding.textView3.text = "Android Id: " + DeviceUtils.getAndroidID()
        binding.textView4.text = RatingConfig.plan.toString()
    }

    override fun initListener() {
        binding.button1.setOnClickListener(this)
        // The stitching preview is display-only on this screen and ignores touch input.
        binding.stitchingView.setUserInputEnable(false)
        binding.button6.setOnClickListener(this)
        binding.button15.setOnClickListener(this)
        binding.button8.setOnClickListener(this)
        binding.button10.setOnClickListener(this)
        binding.button11.setOnClickListener(this)
        binding.button13.setOnClickListener(this)
        binding.button14.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
        binding.button12.setOnClickListener(this)
        binding.button16.setOnClickListener(this)
        binding.button9.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button17.setOnClickListener(this)
        binding.button18.setOnClickListener(this)
        binding.button19.setOnClickListener(this)
        binding.button7.setOnClickListener(this)
        binding.button4.setOnClickListener(this)
        binding.button5.setOnClickListener(this)

        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Get the selected item
                val selectedItem = parent?.getItemAtPosition(position).toString()
                // Now you have the selected item, you can handle it
                selectedTag = selectedItem
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Called when no item is selected
            }
        }

    }

    override fun initView() {
        binding.textView2.text =
            String.format(getString(R.string.today_ai_usage_left), AppPrefs.todayAIUsageLeft)
        // The two entries are the log tags offered to LogDialog. setSelection(0) starts on
        // "LogUtil", which matches the field default.
        binding.spinner.setAdapter(
            ArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                listOf("LogUtil", "UPUSH")
            )
        )
        binding.spinner.setSelection(0)
    }

    /**
     * Builds the grid layout template for the given ratio and count and fills its
     * non-background layers with the given media.
     */
    fun applyLayout(ratio: String, templateSize: Int, medias: List<Media>) {
        // Grid background is on only when the field is exactly "1". Any other text, including "01"
        // or " 1", counts as off.
        val isGridBg = binding.editText3.text.toString() == "1"
        val variant = binding.editText5.text.toString().toInt()
        // Example: ratio "9", count 4, field text "0" and variant 2 give
        // "pic_grid_r9_n4_r0_2.svg", which is looked up under "layout_svg/9/".
        val localFileName = "pic_grid_r" + ratio + "_n" + templateSize + "_r" + binding.editText3.text.toString() + "_" + variant + ".svg"
            Logger.d("load svg " + localFileName)
            val assetPath = "layout_svg/$ratio/$localFileName"
            try {
                // The return value is not kept. Any exception raised here goes to the catch below,
                // and the template is never built.
                SVG.getFromAsset(this.assets, assetPath)
                // The layout entity is chosen from the same ratio, count, background flag and
                // variant that named the asset file.
                val layoutEntity = LayoutIconProvider.getLayoutEntity(ratio, templateSize, isGridBg, variant)
                val template: Template? =
                    SvgTemplateProvider.parseLayoutEntityToTemplate(this.assets, layoutEntity)
                if (template != null) {
                    // j advances only for non-"wp_bg" layers, so media are handed out in layer
                    // order with the background skipped. Example: layers [wp_bg, a, b] with media
                    // [m0, m1] give a=m0 and b=m1.
                    var j = 0
                    // A null layer list or fewer media than photo layers throws here, and the
                    // catch only prints the stack trace.
                    for (layer in template.layers!!) {
                        if (layer.name != "wp_bg") {
                            layer.imagePath = medias[j++].uri.toString()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    override fun onClick(v: View) {
        if (v == binding.button9) {
            // Throws on purpose so crash reporting can be exercised from this screen.
            throw RuntimeException("test crash")
        } else if (v == binding.button1) {
            val templateSize = binding.editText2.text.toString().toInt()
            // The gallery is asked to return up to the number typed in debugEditText2. The picked
            // items come back through galleryLauncher to onGalleryResult.
            galleryLauncher.launch(
                GallerySelectPhotoActivity.getIntent(
                    this@DebugPageActivity,
                    1,
                    templateSize,
                    from = "back_with_result"
                )
            )
        } else if (v == binding.button6) {
            val templateSize = binding.editText2.text.toString().toInt()
            val ratio = binding.editText4.text.toString()
            // lifecycleScope runs this on the main dispatcher, unlike the gallery path, which uses
            // IO.
            lifecycleScope.launch {
                applyLayout(ratio, templateSize, selectedMedias)
            }
        } else if (v == binding.button15) {
            // If no crash reporter is available, the safe call skips the report, but the success
            // toast still appears.
            LiCoWaApp.myCrashReporter()?.reportLastLog()
            ToastHelper.showSuccess(getString(R.string.report_log_success))
        } else if (v == binding.button8) {
            // Clears the rating state and re-arms the sticker-delete and editor-guide hints so
            // they show again.
            AppPrefs.clearRateRelate()
            ToastUtils.showShort(R.string.operation_success)
            KeyValueStore.encodeBoolean("has_show_sticker_delete", false)
            KeyValueStore.encodeBoolean("has_show_editor_guide", false)
        } else if (v == binding.button16) {
            // Buttons 16 to 19 open the same dialog and differ only in the string passed as the
            // last argument, "1" through "4".
            RatingConfig.showRatingDialog(
                supportFragmentManager,
                true,
                "1"
            )
        } else if (v == binding.button17) {
            RatingConfig.showRatingDialog(
                supportFragmentManager,
                true,
                "2"
            )
        } else if (v == binding.button18) {
            RatingConfig.showRatingDialog(
                supportFragmentManager,
                true,
                "3"
            )
        } else if (v == binding.button19) {
            RatingConfig.showRatingDialog(
                supportFragmentManager,
                true,
                "4"
            )
        } else if (v == binding.button10) {
            // Moves the stored time back one hour, which is 3,600,000 ms. For example, 10,000,000
            // becomes 6,400,000. A stored or default 0 is left alone.
            val lastRateShowTime = KeyValueStore.decodeLong("last_rate_show_time", 0)
            if (lastRateShowTime != 0L) {
                KeyValueStore.encodeLong("last_rate_show_time", lastRateShowTime - 3600 * 1000)
                ToastUtils.showShort(R.string.operation_success)
            }
        } else if (v == binding.button11) {
            // A missing key reads as 1 and is written back as 0. A stored 5 becomes 4. Once the
            // value is 0, further presses do nothing.
            val lastRateShowVersion = KeyValueStore.decodeInt("last_rate_show_version", 1)
            if (lastRateShowVersion != 0) {
                KeyValueStore.encodeInt("last_rate_show_version", lastRateShowVersion - 1)
                ToastUtils.showShort(R.string.operation_success)
            }
        } else if (v == binding.button13) {
            // Counts a save and then asks needShowRate with true. Button14 does the same with
            // false, so the two modes of the rate check can be compared.
            AppPrefs.increaseSaveCount()
            ToastUtils.showShort("current " + AppPrefs.saveCount)
            if (AppPrefs.needShowRate(true)) {
                RatingConfig.showRatingDialog(
                    supportFragmentManager,
                    true
                ) {
                }
            }
        } else if (v == binding.button14) {
            AppPrefs.increaseSaveCount()
            ToastUtils.showShort("current " + AppPrefs.saveCount)
            if (AppPrefs.needShowRate(false)) {
                RatingConfig.showRatingDialog(
                    supportFragmentManager,
                    true
                ) {
                }
            }
        } else if (v == binding.button3) {
            LogDialog.newInstance(selectedTag).show(supportFragmentManager, "log")
        } else if (v == binding.button12) {
            val text = binding.editText1.text.trim().toString()
            // parseColor throws an IllegalArgumentException for text it cannot read. For example,
            // "#FF0000" gives colorInt -65536.
            val colorInt = Color.parseColor(text)
            binding.textView1.text = "color: $text : colorInt: $colorInt : inverse: ${
                ColorUtils.intColorToHex(colorInt)
            }"
        } else if (v == binding.button2) {
            // Uses one AI credit and refreshes the label with the new remaining count, in the same
            // format used in initView.
            AppPrefs.increaseTodayAIUsage()
            binding.textView2.text =
                String.format(getString(R.string.today_ai_usage_left), AppPrefs.todayAIUsageLeft)
        } else if (v == binding.button7) {
            AppUpgradeChecker.checkAppUpgrade(this, 40);
        }else if (v == binding.button4) {
            PrivaRioPopupHelper.homeShowPopup(this)
        } else if (v == binding.button5) {
            PrivaRioPopupHelper.savePageShowPopup(this)
        }
    }


    /**
     * Matrix_Rect工具：对矩形区域rect旋转angle角度(从水平方向开始顺时针为[0,90]正向)
     *
     * @param angle  旋转角度(从水平方向开始顺时针为[0,90]正向)
     * @param centerX 被旋转的点中心x座标
     * @param centerY 被旋转的点中心y座标
     */
    fun RectF.rotate(angle: Float, centerX: Float, centerY: Float) {
        // Only two points are rotated about (centerX, centerY): (left, top) and (right, bottom),
        // using x' = dx·cos − dy·sin + cx and y' = dx·sin + dy·cos + cy. Example: (0,0,300,300)
        // turned 90 degrees about (150,150) becomes (300,0,0,300). set stores the values as given
        // without sorting, so here left is greater than right.
        val radians = Math.toRadians(angle.toDouble())
        val cos = cos(radians)
        val sin = sin(radians)

        this.set(
            ((left - centerX) * cos - (top - centerY) * sin + centerX.toDouble()).toFloat(),
            ((left - centerX) * sin + (top - centerY) * cos + centerY.toDouble()).toFloat(),
            ((right - centerX) * cos - (bottom - centerY) * sin + centerX.toDouble()).toFloat(),
            ((right - centerX) * sin + (bottom - centerY) * cos + centerY.toDouble()).toFloat()
        )
    }
}
