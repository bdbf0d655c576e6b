/*
 * Shows a horizontally scrolling row of aspect-ratio choices in an editor panel and tracks which
 * one is chosen. initContent builds the seven default options and their views, and preselects the
 * option named by the companion's initRatio (set beforehand by tryInitRatio) or else 9x16. Clicks
 * go through applyRatio, which moves the highlight by using each Ratio's index as its child
 * position, then notifies onRatioSelect and the event handler. currentRatio follows every change,
 * while confirmedRatio is only updated on completion, so cancelling silently restores it.
 * cropWithRatio and onlyCrop rebuild or empty the row and need initContent to have run first,
 * since llRatio and mRatioOptions are lateinit.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.mapRatio

import app.ratio.Ratio
import app.util.ClickUtils
import app.util.DimenUtil
import app.util.Logger

import kotlin.math.abs

class EditorRatioPicker @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, style: Int = 0
) : BasePicker(context, attr, style) {

    companion object {
        //与 Ratio.ratio 匹配，initContent 后清空
        var initRatio: String? = null

        //按宽高比选出最接近的比例
        fun tryInitRatio(width: Float, height: Float) {
            // The source aspect is width over height, for example 1080 by 1920 gives 0.5625. A
            // zero height gives Infinity or NaN, and no candidate then beats the sentinel, so the
            // result stays 9x16.
            val srcRatio = width / height

            // Starting value that any real difference is expected to beat. If none does, the
            // default "9x16" is kept.
            val diffRatio = 999f

            var ratio = "9x16"
            var curDiff = diffRatio

            listOf("3x4", "1x1", "4x3", "2x3", "3x2", "9x16", "16x9").forEach {
                val r = it.mapRatio()
                val cd = abs(r - srcRatio)
                // The strict less-than keeps the earlier entry on a tie, so list order decides
                // between equally close ratios.
                if (cd < curDiff) {
                    curDiff = cd
                    ratio = it
                }
            }

            // Only the seven strings above can be stored here, which keeps the first lookup in
            // initContent from failing.
            initRatio = ratio
        }
    }

    private lateinit var llRatio: LinearLayout

    /**
     * Follows every applied choice, including unconfirmed ones. applyRatio compares against it to
     * skip reapplying the same option.
     */
    private var currentRatio: Ratio? = null
    /**
     * The last committed choice. onCancel reverts to it and getCancelEvent reports it.
     */
    private var confirmedRatio: Ratio? = null

    private lateinit var mRatioOptions: MutableList<Ratio>

    //用于通知外部比例发生变化
    var onRatioSelect: ((Ratio) -> Unit)? = null

    fun createRatioView(item: Ratio): View {
        return LinearLayout(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The 40dp end margin spaces the items apart in the horizontal row.
                    marginEnd = DimenUtil.dp2pxInt(40)
                }
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER

            addView(ImageView(context).apply {
                val size = DimenUtil.dp2pxInt(32)
                layoutParams = FrameLayout.LayoutParams(size, size).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(item.imgResId)
            })

            addView(TextView(context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    topMargin = DimenUtil.dp2pxInt(4)
                }
                text = item.name
                textSize = 12f
                setTextColor(Color.WHITE)
            })

            setOnClickListener {
                onRatioClick(item, it)
            }
        }
    }

    private fun onRatioClick(ratio: Ratio, v: View) {
        // Rapid repeated taps are dropped, so one tap applies and notifies only once.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }

        applyRatio(ratio)
    }

    //切换到裁剪比例选项
    fun cropWithRatio() {
        Logger.d("RatioPicker cropWithRatio")
        setTitle(context.resources.getString(R.string.I))

        // The old options and their views are cleared together, which keeps each Ratio.index equal
        // to its child position.
        mRatioOptions.clear()
        llRatio.removeAllViews()

        mRatioOptions.apply {
            add(Ratio(0, context.resources.getString(R.string.m1), R.drawable.D0, "origin"))
            add(Ratio(1, context.resources.getString(R.string.u0), R.drawable.C0, "free"))
            add(Ratio(2, context.resources.getString(R.string.x2), R.drawable.w0, "1x1"))
            add(Ratio(3, context.resources.getString(R.string.K1), R.drawable.z0, "3x4"))
            add(Ratio(4, context.resources.getString(R.string.M1), R.drawable.B0, "9x16"))
            add(Ratio(5, context.resources.getString(R.string.G1), R.drawable.v0, "16x9"))
            add(Ratio(6, context.resources.getString(R.string.N1), R.drawable.E0, "375x812"))
        }

        mRatioOptions.forEach { item ->
            llRatio.addView(createRatioView(item))
        }
        // Set directly rather than through applyRatio, so switching to crop mode sends no
        // selection event. The first option, "origin", starts selected and is also treated as
        // confirmed.
        currentRatio = mRatioOptions[0]
        confirmedRatio = currentRatio
        llRatio.getChildAt(0).isSelected = true
        updateItemColors(llRatio.getChildAt(0) as LinearLayout)
    }

    override fun getCancelEvent(): PickerEvent {
        return PickerEvent.RatioCancel(confirmedRatio)
    }

    override fun getConfirmEvent(): PickerEvent {
        return PickerEvent.PickerConfirm
    }

    override fun initContent(container: FrameLayout?) {
        // With no container nothing is built, and llRatio and mRatioOptions stay uninitialised.
        container ?: return
        // The items are drawn white (the selected one in the accent colour): on the dark panel colour.
        container.setBackgroundResource(R.color.panel_background)

        setTitle(context.resources.getString(R.string.Z))

        // Each index matches the option's position in the list. applyRatio depends on this to find
        // the matching child view.
        mRatioOptions = mutableListOf(
            Ratio(0, context.resources.getString(R.string.K1), R.drawable.z0, "3x4"),
            Ratio(1, context.resources.getString(R.string.H1), R.drawable.w0, "1x1"),
            Ratio(2, context.resources.getString(R.string.L1), R.drawable.A0, "4x3"),
            Ratio(3, context.resources.getString(R.string.I1), R.drawable.x0, "2x3"),
            Ratio(4, context.resources.getString(R.string.J1), R.drawable.y0, "3x2"),
            Ratio(5, context.resources.getString(R.string.M1), R.drawable.B0, "9x16"),
            Ratio(6, context.resources.getString(R.string.G1), R.drawable.v0, "16x9"),
        )

        HorizontalScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
                topMargin = DimenUtil.dp2pxInt(16)
            }
            // Hides the scrollbar of the horizontal row.
            setScrollBarSize(0)

            llRatio = LinearLayout(context).apply {
                val lp = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                lp.marginStart = DimenUtil.dp2pxInt(18)

                layoutParams = lp
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

            }

            //默认选中 9x16
            val target = initRatio?.let { initRatio ->
                mRatioOptions.first { it.ratio == initRatio }
            } ?: mRatioOptions[5]


            // Views are added in list order, so the child at position i belongs to the option with
            // index i. The target is applied with notify left on, so a listener set before
            // initContent receives the initial choice.
            mRatioOptions.forEach { item ->
                val itemView = createRatioView(item)
                llRatio.addView(itemView)
                if (item == target) {
                    itemView.isSelected = true
                    applyRatio(item)
                }
            }
            // The preselected option is also committed, so an immediate cancel returns to it.
            confirmedRatio = target

            addView(llRatio)

            container.addView(this)
        }

        // Cleared after use so that a later initContent without a new tryInitRatio call falls back
        // to 9x16.
        initRatio = null

    }

    fun applyRatio(ratio: Ratio, notify: Boolean = true) {
        // Reselecting the current option does nothing and sends no event.
        if (ratio == currentRatio) {
            return
        }

        // The previous item is unhighlighted by its index. When currentRatio is still null, as on
        // the first call from initContent, this step is skipped.
        currentRatio?.let {
            llRatio.getChildAt(it.index).apply {
                isSelected = false
                updateItemColors(this as LinearLayout)
            }
        }


        currentRatio = ratio
        // The safe call skips highlighting when no child exists at that index, but currentRatio is
        // still updated.
        llRatio.getChildAt(ratio.index)?.apply {
            isSelected = true
            updateItemColors(this as LinearLayout)
        }

        // Passing false, as onCancel does, moves the highlight without telling listeners.
        if(notify) {
            onRatioSelect?.invoke(ratio)
            eventHandler?.on(PickerEvent.RatioEvent(ratio))
        }

    }

    override fun onCancel() {
        super.onCancel()
        confirmedRatio?.let {
            // Reverts the row to the committed choice without firing selection events.
            applyRatio(it, false)
        }
    }

    override fun onComplete() {
        super.onComplete()
        // Commits whatever is currently highlighted.
        confirmedRatio = currentRatio
    }

    fun onlyCrop() {
        setTitle(context.resources.getString(R.string.I))
        mRatioOptions.clear()
        llRatio.removeAllViews()
        // The row is emptied and shrunk to 42dp, and the outer container to 90dp, with a solid
        // colour background.
        llRatio.layoutParams = llRatio.layoutParams.apply {
            height = DimenUtil.dp2pxInt(42)
        }

        clContainer?.let {
            it.layoutParams = it.layoutParams.apply {
                height = DimenUtil.dp2pxInt(90)
            }
            it.background = ColorDrawable(ContextCompat.getColor(context, R.color.k))
        }
    }

    /**
     * Expects child 0 to be the icon and child 1 to be the label, as built by createRatioView. A
     * selected item is tinted with the accent colour and others are drawn white. A cast failure is
     * only printed.
     */
    fun updateItemColors(item: LinearLayout) {
        try {
            val iconImageView = item.getChildAt(0) as ImageView
            iconImageView.setColorFilter(if (item.isSelected) ContextCompat.getColor(context, R.color.p) else Color.WHITE)

            val textView = item.getChildAt(1) as TextView
            textView.setTextColor(if (item.isSelected) ContextCompat.getColor(context, R.color.p) else Color.WHITE)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
