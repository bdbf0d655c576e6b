/*
 * Hosts a bottom-sheet panel whose top sits at a fraction of this view's height. The children are
 * laid out below that line, and this view draws the panel background and a drag handle. Drags go
 * through scrollBy, which moves the shared rectangles (panelRect, panelDrawRect, handleRect,
 * touchRegion) and the first child's translationY together. On release the panel snaps to the
 * nearest anchor fraction, or slides off the bottom when closeable. All motion uses the one
 * ValueAnimator in animateOffset, which ignores new requests while it runs.
 */
package com.quanotra.photoeditor.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.util.DimenUtil.Companion.dp
import app.util.Logger
import com.live.wallpapercollage.R
import android.view.View.MeasureSpec
import com.quanotra.photoeditor.common.invisible
import com.quanotra.photoeditor.common.visible
import kotlin.math.abs

class AnchoredBottomFloatLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AdvanceViewGroup(context, attrs, defStyleAttr) {

    /**
     * Receives each delta passed to scrollBy, and the anchor fraction the panel settled on after a
     * release snap.
     */
    interface ScrollerListener {
        fun onScrolling(dy: Float)
        fun onAttachToAnchor(anchor: Float)
    }
    var showWithAnimate = true
    /**
     * Starts true, so the background and handle are not drawn and children are made invisible on
     * attach until schedulePanelReveal clears it; edit mode starts visible.
     */
    private var hidden = true
    /**
     * Panel-top positions as fractions of the view height, where 0 is the top; the add methods
     * keep the list sorted ascending, and the smallest value sets the child height in onMeasure
     * and minAnchorTop.
     */
    val anchors = arrayListOf(0.5f, 0.8f)
    var initPanelAnchors = 0.5f
    /**
     * Fraction used by onLayout to place the panel; initPanelAnchors only sets how far the reveal
     * animation drops and lifts it.
     */
    var layoutPanelAnchors = 0.5f
    /**
     * Gap between the panel top line and where the children are laid out.
     */
    private var topMargin = 14f.dp.toInt()
    var dimColor: Int = 0
    /**
     * Translucent white fill used to draw the drag handle.
     */
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFFFFFFF")
        style = Paint.Style.FILL
        alpha = 0x33
    }

    private val dragHandleHeight = 30f.dp

    private val panelDrawable by lazy(LazyThreadSafetyMode.NONE) {
        ColorDrawable(ContextCompat.getColor(context, R.color.panel_background))
    }
    /**
     * Handle bounds of 36dp by 5dp; onLayout centres them horizontally 5dp below the panel top,
     * and offsetPanel moves them with the panel.
     */
    private val handleRect = RectF(0f, 0f, 36f.dp, 5f.dp)
    /**
     * Runs from the panel top to the view bottom; touches above its top count as the dimmed area.
     */
    private val touchRegion = Rect()
    /**
     * Tracks the panel's current top. panelDrawRect holds the background bounds, and each offset
     * re-pins its bottom to the view's bottom.
     */
    private val panelRect = Rect()
    private val panelDrawRect = Rect()


    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (isInEditMode) {
            showWithAnimate = false
            hidden = false
        }
    }
    /**
     * Runs on the next animation frame, so height and panelTop come from layout. With height 2000
     * and both fractions at 0.5, panelTop is 1000. scrollBy(1000) drops the panel top to 2000,
     * off-screen. The children are then shown, and the animation lifts the panel by 2000 - 1000 =
     * 1000, back to 1000.
     */
    private fun schedulePanelReveal() {
        postOnAnimation {
            isStarShowing = true
            val panelTopWithoutAnchor = (height - (height * initPanelAnchors).toInt()).toFloat()
            scrollBy(panelTopWithoutAnchor)
            Log.i(
                "BottomPanelLayout", "postAnimation: " +
                        "$panelTop, " +
                        "$panelTopWithoutAnchor , " +
                        "$height, $layoutPanelAnchors, ${height * layoutPanelAnchors}"
            )
            hidden = false
            children.forEach {
                it.visible()
            }
            postInvalidate()
            animateOffset(
                0f,
                -panelTopWithoutAnchor,
                { delta ->
                    scrollBy(delta)
                },
                {
                    isStarShowing = false
                }
            )
        }
    }
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)

    private val animator = ValueAnimator.ofFloat()
    /**
     * Layout-time panel top in pixels; onLayout adds the first child's translation to it when it
     * rebuilds the rectangles.
     */
    private var panelTop = 0
    /**
     * A release by a closeable panel whose top is below this value closes it instead of snapping.
     */
    private var minAnchorTop = 0
    var closeable = false
    var panelCloseCallback: (() -> Unit)? = null
    var dimClickedCallback: (() -> Unit)? = null

    private var dragging = false
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Set when a down lands in touchRegion, so the following up is not treated as a tap on the
     * dimmed area.
     */
    private var pressedInPanel = false
    private var downTouchY = 0f
    private var scrollRemainder = 0f
    /**
     * Previous animated value, so each update passes only the step taken since the last frame.
     */
    private var lastAnimValue = 0f

    /**
     * Running sum of the offsets applied through scrollPanelBackground.
     */
    private var scrollOffset = 0
    var isStarShowing = false
    private val curPanelTop get() = panelTop + scrollOffset

    /**
     * Duplicates are kept; sorting keeps the list ascending for onMeasure and the snap logic.
     */
    fun addAnchor(anchor: Float) {
        anchors.add(anchor)
        anchors.sort()
        requestLayout()
    }

    fun addAnchors(anchors: List<Float>) {
        this.anchors.addAll(anchors)
        this.anchors.sort()
        requestLayout()
    }

    fun drawHandle(canvas: Canvas?) {
        if (hidden) return
        val radius = handleRect.height() / 2
        canvas?.drawRoundRect(handleRect, radius, radius, dimPaint)
    }

    private fun drawPanelBackground(canvas: Canvas?) {
        if (hidden) return
        canvas?.apply {
            panelDrawable.bounds = panelDrawRect
            panelDrawable.draw(this)
        }
    }

    /**
     * While no dim callback is set, a down above the panel returns false, so this view takes no
     * part in that gesture and it can reach views underneath. During an animation every event goes
     * to the default dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || animator.isRunning) {
            return super.dispatchTouchEvent(ev)
        } else {
            val y = ev.y
            if (ev.actionMasked == MotionEvent.ACTION_DOWN && y < touchRegion.top && dimClickedCallback == null) {
                return false
            }
            return super.dispatchTouchEvent(ev)
        }
    }
    /**
     * Picks the anchor whose pixel position is closest to pos; on a tie the earlier, smaller
     * anchor wins because only a strictly smaller distance replaces it. Example: height 2000,
     * anchors 0.5 and 0.8, pos 1250 gives distances 250 and 350, so index 0.
     */
    private fun nearestAnchorIndex(pos: Int): Int {
        var dist = Float.MAX_VALUE
        var index = 0
        anchors.forEachIndexed { i, anchor ->
            val anchorPos = anchor * height
            val anchorDist = abs(pos - anchorPos)
            if (dist > anchorDist) {
                dist = anchorDist
                index = i
            }
        }
        return index
    }

    var scrollerListener: ScrollerListener? = null

    /**
     * Moves the drawn panel parts and the child by the same whole pixels, carrying the fractional
     * part of dy over to the next call.
     */
    fun scrollBy(dy: Float) {
        scrollRemainder += dy
        val step = scrollRemainder.toInt()
        scrollRemainder -= step
        offsetPanel(step, false)
        // Throws when there is no child to move
        children.firstNotNullOf {
            // The lambda yields Unit, which is non-null, so firstNotNullOf stops after the first
            // child and the other children are not translated.
            it.translationY += step
        }
        scrollerListener?.onScrolling(dy)
    }

    /**
     * With animate, the offset is spread over animator frames and animateEnd runs when the
     * animation finishes. Otherwise the offset is applied at once and animateEnd runs immediately.
     */
    private fun offsetPanel(offsetY: Int, animate: Boolean, animateEnd: (() -> Unit)? = null) {
        if (animate) {
            animateOffset(0f, offsetY.toFloat(), { delta ->
                panelRect.offset(0, delta.toInt())
                handleRect.top += delta.toInt()
                handleRect.bottom += delta.toInt()
                touchRegion.offset(0, delta.toInt())
                panelDrawRect.top = panelRect.top
                panelDrawRect.bottom = bottom
                invalidate()
            }) {
                animateEnd?.invoke()
            }
        } else {
            panelRect.offset(0, offsetY)
            handleRect.offset(0f, offsetY.toFloat())
            touchRegion.offset(0, offsetY)
            panelDrawRect.top = panelRect.top
            panelDrawRect.bottom = bottom
            invalidate()
            animateEnd?.invoke()
        }

    }
    /**
     * animateOffset drops calls while the animator runs, so if an animation is running the reveal
     * waits for it to end.
     */
    fun showPanelWithAnimation() {
        if (animator.isRunning) {
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {

                }

                override fun onAnimationEnd(p0: Animator) {
                    schedulePanelReveal()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {

                }

            })
        } else {
            schedulePanelReveal()
        }
    }
    /**
     * Slides the panel down by its distance to the view bottom, then calls panelCloseCallback.
     */
    private fun closeToBottom() {
        animateOffset(0f, (height - panelRect.top).toFloat(), { delta ->
            scrollBy(delta)
        }) {
            panelCloseCallback?.invoke()
        }
    }


    /**
     * Every motion shares one animator: a call made while it runs is dropped, and old listeners
     * are cleared before reuse. Each frame passes the change since the previous frame to onUpdate,
     * and allOffset sums these changes. Callers pass 0 as start, so at the end the remainder end -
     * allOffset makes the total exactly end before onEnd runs.
     */
    private fun animateOffset(start: Float, end: Float, onUpdate: (Float) -> Unit, onEnd: () -> Unit) {
        if (animator.isRunning) {
            return
        }
        lastAnimValue = start
        animator.apply {
            var allOffset = 0f
            removeAllUpdateListeners()
            removeAllListeners()
            setFloatValues(start, end)
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Float
                allOffset += value - lastAnimValue
                onUpdate(value - lastAnimValue)
                lastAnimValue = value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (allOffset != end) {
                        onUpdate(end - allOffset)
                    }
                    onEnd()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }


            })
        }
        animator.start()
    }

    /**
     * Children stay invisible until schedulePanelReveal shows them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val childCount = childCount
        if (hidden) {
            children.forEach {
                it.invisible()
            }
        }
    }

    /**
     * The background is drawn beneath the children and the handle on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        drawPanelBackground(canvas)
        super.onDraw(canvas)
        drawHandle(canvas)
    }

    /**
     * Touches inside the panel, below touchRegion.top, are never intercepted, so the children
     * receive them. A down above the panel is intercepted so that onTouchEvent can report a dim
     * tap. A move of more than touch slop from the previous event sets dragging and intercepts.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null || animator.isRunning) {
            return super.onInterceptTouchEvent(ev)
        } else {
            val x = ev.x
            val y = ev.y
            if (y > touchRegion.top) return false
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    lastTouchY = y
                    dragging = false
                    if (y >= touchRegion.top && y <= touchRegion.bottom) {
                        lastTouchX = x
                        lastTouchY = y
                        pressedInPanel = true
                    }
                    if (y < touchRegion.top) return true
                }
                MotionEvent.ACTION_MOVE -> {
                    dragging = abs(y - lastTouchY) > viewConfiguration.scaledTouchSlop
                    lastTouchY = y
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) {
                        dragging = false
                        return true
                    }
                }
            }
            return dragging
        }
    }

    /**
     * Places every child at panelTop + topMargin with its measured height. The panel rectangles
     * are rebuilt only when the bounds or panelTop change, so any other relayout keeps a dragged
     * position.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val oldTop = panelTop
        this.panelTop = (height * layoutPanelAnchors).toInt()
        val offsetChanged = oldTop != panelTop
        Logger.d("BottomPanelLayout", "onLayout: ${panelTop + topMargin} child count ${childCount}")
        this@AnchoredBottomFloatLayout.children.forEach {
            Logger.d("BottomPanelLayout", "child layout offsetY=${panelTop + topMargin} bottom=${panelTop + it.measuredHeight + topMargin}")
            it.layout(
                0,
                panelTop + topMargin,
                width,
                panelTop + it.measuredHeight + topMargin
            )
        }
        Log.i(
            "BottomPanelLayout",
            "onLayout: $panelTop, $height, $offsetChanged, $changed, $layoutPanelAnchors"
        )
        if (!changed && !offsetChanged) return
        val child = getChildAt(0)
        if (child != null && child.translationY != 0f) {
            // Adds the first child's translation so the rebuilt rectangles line up with where that
            // child is drawn.
            panelTop += child.translationY.toInt()
        }
        panelRect.set(0, panelTop, width, height)
        anchors.minOrNull()?.let {
            // Midpoint between the smallest anchor's position and the bottom: with height 2000 and
            // smallest anchor 0.5, this gives 1000 + 500 = 1500.
            minAnchorTop = (height * it + (height - height * it) / 2).toInt()
        }
        panelDrawRect.set(panelRect)
        val left = (width - handleRect.width()) / 2
        val top = panelTop + 5f.dp
        handleRect.offsetTo(left, top)
        touchRegion.set(panelRect.left, panelRect.top, panelRect.right, height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        // Children are measured to exactly the space below the smallest anchor minus topMargin,
        // for example 2000 * (1 - 0.5) - topMargin. min() needs at least one anchor.
        val anchor = anchors.min()
        val panelHeight = measuredHeight * (1 - anchor) - topMargin
        Logger.d("BottomPanelLayout", "panel measure height $panelHeight")
        this@AnchoredBottomFloatLayout.children.forEach {
            it.measure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(panelHeight.toInt(), MeasureSpec.EXACTLY)
            )
        }

    }

    /**
     * A move applies the raw change in y since the last event. On up, a touch above the panel that
     * did not start inside it and was not dragged calls dimClickedCallback. Otherwise, on up or cancel, a closeable
     * panel whose top is below minAnchorTop closes. In all remaining cases the panel animates to
     * the nearest anchor and reports that anchor when the animation ends.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null || animator.isRunning) {
            return super.onTouchEvent(event)
        } else {
            val x = event.x
            val y = event.y
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downTouchY = y
                    dragging = false
                    if (y >= touchRegion.top && y <= touchRegion.bottom) {
                        lastTouchX = x
                        lastTouchY = y
                        pressedInPanel = true
                        return true
                    }
                    if (y < touchRegion.top) return true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(y - downTouchY) > viewConfiguration.scaledTouchSlop) dragging = true
                    scrollBy(y - lastTouchY)
                    lastTouchX = x
                    lastTouchY = y
                    return true
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    if (event.actionMasked == MotionEvent.ACTION_UP && !pressedInPanel && !dragging && y <= panelRect.top) {
                        dimClickedCallback?.invoke()
                        return true
                    } else {
                        pressedInPanel = false
                    }
                    if (closeable && panelRect.top > minAnchorTop) {
                        closeToBottom()
                        return true
                    }
                    animateOffset(0f, anchors[nearestAnchorIndex(panelRect.top)] * height - panelRect.top , { delta ->
                        scrollBy(delta)
                    }, {
                        scrollerListener?.onAttachToAnchor(anchors[nearestAnchorIndex(panelRect.top)])
                    })

                }
            }
            return super.onTouchEvent(event)
        }
    }

    /**
     * Shifts only the background, handle and touch region, not the children, and adds the shift to
     * scrollOffset.
     */
    fun scrollPanelBackground(offsetY: Int, animate: Boolean, animateEnd: (() -> Unit)? = null) {
        scrollOffset += offsetY
        offsetPanel(offsetY, animate && !animator.isRunning, animateEnd)
    }

    /**
     * Removes only the first equal value; the list stays sorted.
     */
    fun removeAnchor(anchor: Float) {
        anchors.remove(anchor)
        requestLayout()
    }

    fun removeAnchorWithIndex(index: Int) {
        anchors.removeAt(index)
        requestLayout()
    }

    /**
     * Clears the list without requesting a layout.
     */
    fun removeAllAnchor() {
        anchors.clear()
    }


    companion object
}
