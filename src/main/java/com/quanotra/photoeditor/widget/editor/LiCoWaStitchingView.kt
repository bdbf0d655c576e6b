/*
 * A FrameLayout that turns a template or a saved draft into an ordered list of render objects
 * (images, text, backgrounds), sizes itself to the template canvas's aspect ratio, and paints
 * those objects itself in dispatchDraw. Touches pass through gesture, pinch and rotation detectors
 * to select, move, zoom, rotate, delete, duplicate and swap objects, and editStatus reports each
 * step through a callback. baseScale (view pixels per canvas unit) and offsetX/offsetY are shared
 * by nearly every placement method. Template and draft layers are built on a task posted to the
 * view's queue, and a later size change animates baseScale while refreshTask re-lays every object.
 * Filters are rebuilt from per-object FilterSnapshot values, and a child LottieAnimationView plays
 * template animations while editMode decides which layers are painted over it.
 */
package com.quanotra.photoeditor.widget.editor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.graphics.toColorInt
import androidx.core.view.drawToBitmap
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.FontLoader
import com.quanotra.photoeditor.common.invisible
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.EditorHolder
import render.ImageRenderObject
import render.RenderObject
import render.canApplyFilter
import render.canLongPress
import render.isImgSubject
import render.StickerItem
import render.TextRenderObject
import com.yalantis.ucrop.util.RotationGestureDetector
import animation.AnimationFrameSize
import app.canvas.LayerElement
import com.blankj.utilcode.util.VibrateUtils
import draft.Background
import draft.Draft
import filter.BrightnessFilter
import filter.ContrastFilter
import filter.FilterApplier
import editor.filter.FilterSnapshot
import filter.LutBitmapFilter
import filter.TemperatureFilter
import filter.VignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layer.RenderSnapshot
import layer.Template
import app.lottie.DraftApplier
import app.lottie.LayerConverter
import app.lottie.TemplateLayerConverter
import app.lottie.setupLottie
import app.model.Filter2
import app.model.FontBean
import app.model.TemplateRow
import app.ratio.Ratio
import app.util.BitmapLoader
import app.util.DimenUtil
import com.blankj.utilcode.util.ScreenUtils
import app.util.GeometryUtils
import app.util.Logger
import java.io.File
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random

class LiCoWaStitchingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * dispatchDraw passes this one paint to every TextRenderObject.render call, so its settings
     * apply only as far as each text object uses the paint it receives.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isSubpixelText = true
        textAlign = Paint.Align.CENTER
    }

    /**
     * Shared paint handed to the background layer, to every image object and to the long-press
     * preview in dispatchDraw.
     */
    private val renderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * Kept as a factory for lazy so the 2 dp stroke width is converted to pixels only on first
     * use. The resulting paint outlines the selected object and the current drag target in
     * dispatchDraw.
     */
    private val helpBoxPaintFactory: () -> Paint = {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = DimenUtil.dp2px(2f)
        }
    }

    private val helpBoxPaint by lazy(helpBoxPaintFactory)

    private val snapLinePaintFactory: () -> Paint = {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = "#ffff4a54".toColorInt()
            strokeWidth = DimenUtil.dp2px(2f)
        }
    }

    /**
     * Created on first access from snapLinePaintFactory, with the same 2 dp stroke width as the
     * help box paint.
     */
    val snapLinePaint: Paint by lazy(snapLinePaintFactory)

    /**
     * Set to the view bounds in onSizeChanged. It is lateinit, so reading it before the first size
     * change throws; restoreFromDraft checks isInitialized for that reason, while dispatchDraw and
     * createCustomBgLayer read it directly.
     */
    private lateinit var mBgRect: Rect

    /**
     * Added to scaled canvas coordinates whenever a new object is placed. applyTemplate and
     * restoreFromDraft both reset them to 0.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Last pointer position, shared by onTouchEvent (deltas for status 8) and updateLongPressDrag
     * (deltas for status 9). updateLongPressDrag changes them only in status 9, so in status 8 the
     * delta computed in ACTION_MOVE still spans the whole move.
     */
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    /**
     * Raw measure-spec sizes from the last onMeasure. changeCanvasRatio uses them as the box a new
     * aspect ratio must fit into.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Canvas size in template units. applyTemplate, restoreFromDraft and changeCanvasRatio
     * overwrite it, and onMeasure uses the ratio canvasH / canvasW to pick the view size.
     */
    private var canvasW: Float = 329f
    private var canvasH: Float = 329f
    // 模板画布 vs 实际 View 的缩放比例。
    // 每次切换模板会重新计算；在大多数情况下会触发 requestLayout -> onMeasure/onSizeChanged,
    // 因为 baseScale 跟随实际展示尺寸变化。
    var baseScale = 1f
        private set
    private var lastScale = 1f
    /**
     * While true, onMeasure writes baseScale directly and onSizeChanged adopts the new scale
     * without animating. onSizeChanged clears it, so only the first size change after a template,
     * draft or ratio switch skips the layout animation.
     */
    private var pendingScaleUpdate = true

    /**
     * When false, onTouchEvent hands every event to View.onTouchEvent. The layout animation turns
     * it off while it runs and restores the captured value when it ends. The converter also
     * receives it when it builds template layers.
     */
    private var userInputEnable = true

    /**
     * Picks how releaseRenderObjects and destroyCanvasBackup treat template images (stickerType
     * 0): true releases them fully, false only drops their bitmap references and mask.
     */
    private var releaseWhenApplyNewTemplate = false

    /**
     * Keys are a font id as a string or a font family name (see getCacheTypeface). The same map is
     * handed to the layer converter and the draft applier, and recycle clears it.
     */
    private val typefaceCache: HashMap<String, Typeface> = hashMapOf()

    /**
     * Maps a text object id to its scale before the first ratio change, so a cancel can restore
     * it. Cleared on cancel and in confirmChangeCanvasRatio.
     */
    private val ratioScaleCache: HashMap<String, Float> = hashMapOf()

    /**
     * Only one layout animation runs at a time: onSizeChanged cancels the previous one before it
     * starts a new one.
     */
    private var layoutAnimator: ValueAnimator? = null

    /**
     * Pinch state. onScaleBegin sets lastZoomScale to 1 and onScale keeps zoomScale within [0.1,
     * 3]; zoomScale itself is not reset between gestures.
     */
    private var zoomScale = 1f
    private var lastZoomScale = 1f

    /**
     * Running product of every postZoomEdge delta. applyTemplate resets it to 1, restoreFromDraft
     * takes it from the draft, and createDraft stores it.
     */
    var edgeScale = 1f

    /**
     * Corner radius in view pixels (the argument of changeRadius times baseScale). It is applied
     * only to images that have a mask, and it is saved into drafts.
     */
    var layoutRadius = 0f

    /**
     * saveFilterSnapshot fills it with one entry per filterable object, in list order, and
     * restoreFilterSnapshot reads it back by the same running index. The set and order of
     * filterable objects must therefore stay the same between the two calls, or entries pair with
     * the wrong objects or the index runs past the end.
     */
    private val filterSnapshotBackup: MutableList<FilterSnapshot> = arrayListOf()

    private var decodeByCanvasSize = true

    /**
     * applyTemplate recomputes these flags from the template layers, and restoreFromDraft resets
     * them. hasAnimation decides whether dispatchDraw hides layers that the animation draws.
     */
    var hasText: Boolean = false
    var hasImage: Boolean = false
    var hasBg: Boolean = false
    var hasAnimation: Boolean = false
    private var hasCustomLayer: Boolean = false

    /**
     * True from ACTION_POINTER_DOWN until the next ACTION_DOWN. While true, onScroll does not
     * translate and updateLongPressDrag does nothing.
     */
    private var multiTouch = false

    /**
     * Counts editable template images plus added stickers tagged "image" and copies of filterable
     * objects; deletions of filterable objects decrement it. onLongPress starts a swap drag only
     * while it is above 1.
     */
    var editImageCount: Int = 0
        private set

    /**
     * The icons are decoded from resources on first access. The white variants are returned for
     * text objects and the plain ones for images; see the get...IndicatorBitmap methods.
     */
    private val icDelWhiteLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.float_image_del_item_white)
    }

    private val icTextEditLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.text_edit_white)
    }

    private val icAdjustWhiteLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.text_scale_white)
    }

    private val icAddOneWhiteLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.float_image_add_one_white)
    }

    private val icDelLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.float_image_del_item)
    }

    private val icAdjustLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.float_image_adjust)
    }

    private val icAddOneLazy = lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.float_image_add_one)
    }

    private val icDelWhite: Bitmap by icDelWhiteLazy
    private val icTextEdit: Bitmap by icTextEditLazy
    private val icAdjustWhite: Bitmap by icAdjustWhiteLazy
    private val icAddOneWhite: Bitmap by icAddOneWhiteLazy
    private val icDel: Bitmap by icDelLazy
    private val icAdjust: Bitmap by icAdjustLazy
    private val icAddOne: Bitmap by icAddOneLazy

    private val icSelectLazy = lazy<Bitmap?> {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_image_select)
    }
    /**
     * Returned as is by getIndicatorBitmap; not drawn by this view itself.
     */
    private val icSelect: Bitmap? by icSelectLazy

    /** 已加载的 lut bitmap */
    private val lutBitmapCache: MutableMap<String, Bitmap> = mutableMapOf()

    var playInitAnimation = true

    private val scaleDetector: ScaleGestureDetector

    private val gestureDetector: GestureDetector
    private val rotationDetector: RotationGestureDetector

    /** 所有的元素, 根据 level 从小到大排序 */
    val renderObjects: MutableList<RenderObject> = mutableListOf()
    /** 上一次更新模板前的 renderObjects 备份 */
    private val canvasBackup: MutableList<RenderObject> = mutableListOf()

    /** 应用模板时将模板图层转换为渲染对象 */
    private var layerConverter: LayerConverter = TemplateLayerConverter()

    /** 根据草稿恢复过程中将草稿渲染到画布上 */
    private var draftApplier = DraftApplier()

    /** 长按某个 ImageObj 时候显示预览 */
    private var longPressObj = ImageRenderObject(
        StickerItem(
            "long_press_preview",
            "long_press_preview",
            originTransformation = RenderSnapshot(0f),
            originDstRect = RectF(),
            stickerType = 2
        )
    ).apply {
        // The preview lives outside renderObjects, so hit tests, drafts and release loops never
        // see it. dispatchDraw paints it last, on top of everything, and it shows only while
        // render is true: onLongPress sets that and ACTION_UP clears it.
        level = 999
        name = "long_press_preview"
        canEdit = false
        render = false
    }

    private val lottieViewLazy = lazy {
        LottieAnimationView(context)
    }
    /**
     * The view is created on first access. init adds it as a full-size child, so it exists from
     * construction, and it is painted only where dispatchDraw calls super.dispatchDraw.
     */
    internal val lottieAnimationView: LottieAnimationView by lottieViewLazy

    internal val lottieBitmapCache: HashMap<String, Bitmap> = HashMap()
    /**
     * Holds the stripped file names of the images in the loaded composition. In modes 0 and 6,
     * once keepLottieOverlay is true, objects with these names are skipped because the animation
     * shows them.
     */
    private val lottieKeepNames: HashSet<String> = HashSet()
    private var keepLottieOverlay: Boolean = false
    // ========== 可复用 Runnable 任务 ==========
    private val templateLoadTask: Runnable = Runnable { context.let { applyTemplateLayers(it) } }
    /**
     * Both tasks are single instances, so the removeCallbacks before each post drops a load that
     * is still pending. Repeated applyTemplate or restoreFromDraft calls before the queue runs
     * therefore load only once, with the latest state.
     */
    private val draftLoadTask: Runnable = Runnable { context.let { applyDraftTemplate(it) } }
    /**
     * saveStickerConfig records each object's save() snapshot by id together with the baseScale at
     * that moment. Each run then refreshes every object with the current baseScale and offsets
     * plus that snapshot, whose scale becomes baseScale / savedScale. Example: saved at 2.0 and
     * animated to 1.5 gives 0.75. Objects with no saved entry get null. The stored snapshot is
     * modified in place on every frame.
     */
    private val refreshTask = object : Runnable {
        private var savedScale = 1f
        private var stickerConfigMap: MutableMap<String, RenderSnapshot> = mutableMapOf()
        override fun run() {
            renderObjects.forEach {
                it.refresh(
                    baseScale,
                    offsetX,
                    offsetY,
                    stickerConfigMap[it.id]?.apply {
                        scale = baseScale / savedScale
                    }
                )
            }
            invalidate()
        }

        fun saveStickerConfig(baseScale: Float) {
            savedScale = baseScale
            Logger.d("EditorView", "saveStickerConfig: $baseScale")
            stickerConfigMap.clear()
            renderObjects.forEach {
                val update = it.save()
                stickerConfigMap[update.first] = update.second
            }
        }
    }

    // ========== Template / Draft ==========
    private var template: Template? = null
    private var draft: Draft? = null

    var editModeChangeCallback: ((Int) -> Unit)? = null
    var editStatusChangeCallback: ((Int) -> Unit)? = null

    /**
     * Status codes set in this class: 0 after reset or an option click, 1 dragging, 2, 6, 7 and 8
     * a touch on the top-left, bottom-left, top-right or bottom-right handle of the selected
     * object, 3 rotating, 4 selected, 5 pinching, 9 long-press drag, 10 a hit during onDown, 20 a
     * tap on the add-image indicator in mode 2.
     */
    private var editStatus: Int = 0


    /**
     * Called after template layers, draft objects or a restored backup have been put into
     * renderObjects, before lottie setup and filters.
     */
    var onTemplateConfigFinished: (() -> Unit)? = null

    /**
     * curHitObj changes on every down that hits something, while curSelectedObj changes only on a
     * tap, long press, add or explicit selection. Scroll, pinch and rotate act on the selected
     * object first and fall back to the hit one.
     */
    var curSelectedObj: RenderObject? = null    // 当前选中的对象
        private set
    var curHitObj: RenderObject? = null         // 当前点击命中的对象
        private set
    private var doubleTapObj: RenderObject? = null      // 双击时需要做的目标
    private var dragTargetObj: RenderObject? = null     // 长按后准备需要交换的对象

    // 开始动画协程
    private var animationJob: Job? = null

    /**
     * Receives a template filter's lookupId. The returned pair supplies the filter group id
     * (first) and the Filter2 whose colorImg becomes the LUT in applyTemplateLayers; null skips
     * that filter.
     */
    var onGetFilterConfig: ((Int) -> Pair<String, Filter2>?)? = null
    /**
     * On every assignment, even an unchanged one, template photos (stickerType 0, not background)
     * get isOnlyImage true unless the mode is 2. Only a real change touches the lottie view:
     * entering mode 6 with an animation sets it up with play = true and repeat 0, and the callback
     * given to setupLottie launches playAnimation again in the lifecycle scope. Any other change
     * hides the view.
     */
    var editMode: Int = 1 // 当前编辑模式
        set(value) {
            val isChanged = field != value
            field = value
            renderObjects.forEach {
                if (it is ImageRenderObject) {
                    if (it.item.stickerType == 0 && !it.item.isBgLayer) {
                        // 非图片替换模式下只绘制图片
                        it.isOnlyImage = value != 2
                    }
                }
            }
            if (isChanged) {
                if (field == 6) {
                    // 切换为锁屏模式时, 开始播放组件动画
                    lottieAnimationView.visibility = INVISIBLE
                    if (hasAnimation) {
                        template?.lottie?.let {
                            setupLottieAnimation(true, it.jsonPath, it.imagesFolderPath, 0) {
                                animationJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                                    lottieAnimationView.playAnimation()
                                }
                            }
                        }
                    }
                } else {
                    lottieAnimationView.visibility = INVISIBLE
                }
            }
            invalidate()
        }

    companion object Helpers

    init {
        // Pinch acts on the selected object, or on the hit one when nothing is selected. The
        // detector's own scaling is turned off so that a double tap reaches onDoubleTap.
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val obj = curSelectedObj ?: curHitObj

                if (obj != null) {
                    // zoomScale is multiplied by the ratio of this event's scaleFactor to the
                    // previous one. Example: with lastZoomScale 1, a factor of 1.2 gives 1.2. A
                    // next factor of 1.1 gives 1.2 × 1.1 / 1.2 = 1.1, so the object receives the
                    // detector's current factor, clamped to [0.1, 3].
                    val newScale = zoomScale * (detector.scaleFactor / lastZoomScale)
                    zoomScale = newScale
                    updateEditStatus(5)
                    zoomScale = max(0.1f, min(zoomScale, 3.0f))
                    lastZoomScale = zoomScale
                    obj.postZoom(zoomScale)
                    invalidate()
                }

                return obj != null
            }

            // Returning false when there is no target stops the detector from reporting the rest
            // of this gesture.
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                lastZoomScale = 1f
                return curHitObj != null || curSelectedObj != null
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                // onScaleBegin sets it back to 1 before the next gesture, so the -1 only marks
                // that no pinch is running.
                lastZoomScale = -1f
                updateEditStatus(0)
                super.onScaleEnd(detector)
            }
        }).apply {
            isQuickScaleEnabled = false
        }

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // In mode 6 every down is consumed and nothing is hit-tested, so the tap handler can
            // leave that mode.
            override fun onDown(e: MotionEvent): Boolean {
                if (editMode == 6) {
                    // 锁屏模式下不允许操作元素
                    return true
                }
                // The selected object's handles are checked in the fixed order top-left,
                // bottom-right, bottom-left, top-right. On a handle hit the status is set and the
                // method returns before hit-testing, so curHitObj keeps its previous value.
                val select: Int
                if (curSelectedObj != null) {
                    select = when {
                        curSelectedObj!!.insideLeftTop(e.x, e.y) -> 2
                        curSelectedObj!!.insideRightBottom(e.x, e.y) -> 8
                        curSelectedObj!!.insideLeftBottom(e.x, e.y) -> 6
                        curSelectedObj!!.insideRightTop(e.x, e.y) -> 7
                        else -> -1
                    }
                    if (select != -1) {
                        updateEditStatus(select)
                        return true
                    }
                } else select = -1

                // Cache newly selected item for onSingleTapUp to complete its job, if keep touch down it means ['touch' -> 'press' -> 'scroll'] action
                curHitObj = null
                // Scans from the end of the list, which is drawn last, so the topmost editable
                // object under the finger wins.
                for (i in renderObjects.size - 1 downTo 0) {
                    val test = renderObjects[i]
                    if (test.canEdit && test.detectInItemContent(e.x, e.y)) {
                        curHitObj = test
                        updateEditStatus(10)
                        break
                    }
                }

                // select is always -1 here, because a handle hit returned earlier. After a down
                // away from the handles the status therefore ends at -1; when something was hit,
                // 10 is reported first.
                if (select != editStatus) {
                    updateEditStatus(select)
                }

                // Stored separately from curHitObj so a later tap handler that clears curHitObj
                // does not stop the double-tap reset.
                doubleTapObj = curHitObj
                return curHitObj != null
            }

            // In mode 1 only, a double tap on an image subject animates its stickerDstRect from
            // the current rect to calDstRect() and its angle back to the original transformation's
            // angle, linearly over 200 ms. Example: left 100 going to 40 is 70 at alpha 0.5.
            // reInitDstRect runs at the end. When the rect and angle already match, false is
            // returned and nothing animates.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (editMode == 1 && doubleTapObj != null && (doubleTapObj!!.isImgSubject())) {
                    val test = doubleTapObj as ImageRenderObject
                    val targetRect = test.calDstRect()
                    val originRect = RectF(test.item.stickerDstRect)
                    // Kotlin's % keeps the sign, so 370 becomes 10 while -30 stays -30 before it
                    // is compared with the original angle.
                    val originAngle = test.item.currentRotateAngle % 360f
                    if (targetRect != originRect || originAngle != test.item.originTransformation.rotateAngle) {
                        ValueAnimator.ofFloat(0f, 1f).apply {
                            duration = 200L
                            interpolator = LinearInterpolator()
                            addUpdateListener { valueAnimator ->
                                val alpha = valueAnimator.animatedValue as Float
                                test.item.stickerDstRect.set(
                                    originRect.left + (targetRect.left - originRect.left) * alpha,
                                    originRect.top + (targetRect.top - originRect.top) * alpha,
                                    originRect.right + (targetRect.right - originRect.right) * alpha,
                                    originRect.bottom + (targetRect.bottom - originRect.bottom) * alpha
                                )
                                test.drawDstRect.set(test.item.stickerDstRect)
                                if (originAngle != test.item.originTransformation.rotateAngle) {
                                    test.item.currentRotateAngle = originAngle + (test.item.originTransformation.rotateAngle - originAngle) * alpha
                                    test.rotateAngle = test.item.currentRotateAngle
                                }
                                invalidate()
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    test.reInitDstRect()
                                }
                            })
                            start()
                        }
                        return true
                    }
                }
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                // Needs a long-pressable hit object, at least two editable images and mode 1. The
                // preview shares (does not copy) the hit object's bitmaps, and its rect is scaled
                // by 0.5 through GeometryUtils.scaleRect and shifted 20 px. The hit object becomes
                // curSelectedObj without isSelect being set, so ACTION_UP can swap it with the
                // drop target.
                if (curHitObj.canLongPress() && editImageCount > 1 && editMode == 1) {
                    updateEditStatus(9)
                    longPressObj.render = true
                    val longPressItem = longPressObj.item
                    val currentObj = curHitObj as ImageRenderObject
                    longPressItem.originBitmapRect = Rect(currentObj.item.originBitmapRect)
                    longPressItem.originBitmap = currentObj.item.originBitmap
                    longPressItem.replaceBitmap = currentObj.item.replaceBitmap
                    longPressItem.lutBitmap = currentObj.item.lutBitmap
                    longPressItem.stickerDstRect.set(currentObj.item.stickerDstRect)
                    longPressItem.currentRotateAngle = currentObj.item.currentRotateAngle
                    longPressItem.originDstRect.offset(20f, 20f)
                    GeometryUtils.scaleRect(longPressItem.stickerDstRect, 0.5f)
                    longPressItem.stickerDstRect.offset(20f, 20f)
                    curSelectedObj = curHitObj
                    this@LiCoWaStitchingView.invalidate()
                    VibrateUtils.vibrate(50L)
                }
            }

            // Checks run in a fixed order. Mode 6 stops the animation job and the lottie playback,
            // drops pending objects and returns to mode 1. In mode 2 a tap on a non-image goes
            // idle and a tap on the add indicator reports 20. Handle statuses left by onDown come
            // next: 2 deletes, 6 duplicates, 7 is consumed. Only then does the tap change the
            // selection.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (editMode == 6) {
                    // 锁屏模式下单击切回编辑模式
                    animationJob?.cancel()
                    dropMightDeleteLater()
                    lottieAnimationView.cancelAnimation()
                    updateEditModeInternal(1)
                    return true
                }
                if (editMode == 2) {
                    if (!curHitObj.isImgSubject()) {
                        requestIdle()
                        return true
                    }
                    if ((curHitObj as ImageRenderObject).isDrawAddImageIndicator) {
                        updateEditStatus(20)
                        return true
                    }
                }
                when (editStatus) {
                    2 -> {
                        deleteCurSelectObj()
                        return true
                    }

                    6 -> {
                        addOneCurSelectObj()
                        return true
                    }

                    7 -> {
                        return true
                    }

                    else -> {}
                }

                // Tapping a different object selects it (status 4). Tapping the selected one
                // either reports an option click (status 0) or, when canUnselect allows, deselects
                // it. Tapping empty space clears the hit, double-tap target and selection.
                if (curHitObj != null) {
                    if (curHitObj!!.id != curSelectedObj?.id) {
                        curSelectedObj?.isSelect = false
                        curSelectedObj = curHitObj
                        curSelectedObj!!.isSelect = true
                        updateEditStatus(4)
                    } else {
                        if (curSelectedObj!!.detectOptionClick(e.x, e.y)) {
                            updateEditStatus(0)
                        } else if (curSelectedObj!!.canUnselect) {
                            curSelectedObj!!.isSelect = false
                            curHitObj = null
                            curSelectedObj = null
                            updateEditStatus(0)
                        }
                    }
                    invalidate()
                } else {
                    curHitObj = null
                    doubleTapObj = null
                    if (curSelectedObj != null) {
                        curSelectedObj!!.isSelect = false
                        curSelectedObj = null
                        invalidate()
                    }
                    updateEditStatus(0)
                }
                return true
            }

            // GestureDetector gives distance as previous minus current position, hence the negated
            // values. Translation is skipped during multi-touch and while handle 8 of a selected
            // object is active, since onTouchEvent handles that case. trySnap returns -1 for no
            // snap; results 0, 1 and 6 also vibrate, and any snap returns false.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val obj = curSelectedObj ?: curHitObj
                if (!multiTouch && obj != null && (editStatus != 8 || curSelectedObj == null)) {
                    obj.postTranslate(-distanceX, -distanceY)
                    updateEditStatus(1)
                    invalidate()

                    var snapResult = obj.trySnap(-distanceX, -distanceY)
                    if (snapResult != -1) {
                        when (snapResult) {
                            0, 1, 6 -> {
                                VibrateUtils.vibrate(50L)
                            }
                        }
                        invalidate()
                        return false
                    }
                }
                return obj != null && !multiTouch
            }
        })

        // Rotation uses the same target rule as pinch and reports status 3 on every event that has
        // a target.
        rotationDetector = RotationGestureDetector { detector ->
            val obj = curSelectedObj ?: curHitObj

            if (obj != null) {
                obj.postRotate(detector.angle)
                updateEditStatus(3)
                invalidate()
                return@RotationGestureDetector true
            }

            false
        }

        // The lottie view fills this view; it is painted only where dispatchDraw calls
        // super.dispatchDraw.
        addView(lottieAnimationView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The callback fires on every call, even when the status is unchanged.
     */
    fun updateEditStatus(newStatus: Int) {
        editStatus = newStatus
        editStatusChangeCallback?.invoke(newStatus)
    }

    /**
     * The image header is read first (inJustDecodeBounds) only to get the aspect ratio, unless
     * width and height are given. Display width defaults to canvasW / 3 in canvas units, height
     * keeps the ratio, x is centred and y is random between canvasH / 4 and canvasH / 2. Example:
     * canvasW 900, a 1200×800 image and baseScale 0.5 give 300×200 units, startX 300, left = 150 +
     * offsetX and a 150×100 px rect.
     */
    fun addSticker(
        id: String,
        name: String,
        uri: Uri?,
        width: Int? = null,
        height: Int? = null,
        alterWidth: Int? = null,
        mightDeleteLater: Boolean = true,
        objTag: Any? = null,
    ) {
        if (uri === null) return
        // Does nothing without a lifecycle owner. Everything below runs on the IO dispatcher, and
        // any exception, including Random.nextInt on an empty range when canvasH is tiny, is
        // caught and printed.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
            try {
                val op = BitmapFactory.Options()
                op.inJustDecodeBounds = true
                context.contentResolver.openInputStream(uri)?.use {
                    BitmapFactory.decodeStream(it, null, op)
                }
                val originWidth = width ?: op.outWidth
                val originHeight = height ?: op.outHeight
                val displayWidth = (alterWidth ?: (canvasW / 3).toInt()).toFloat()
                val displayHeight = (originHeight * displayWidth / originWidth).toInt()
                val startX = (canvasW - displayWidth) / 2
                val startY = Random.nextInt((canvasH / 4).toInt(), (canvasH / 2).toInt()).toFloat()
                val left = startX * baseScale + offsetX
                val top = startY * baseScale + offsetY
                val dstRect = RectF(
                    left,
                    top,
                    displayWidth * baseScale + left,
                    displayHeight * baseScale + top
                )
                val screenW = (ScreenUtils.getScreenWidth() / 2f).toInt()
                val screenH = (ScreenUtils.getScreenHeight() / 2f).toInt()
                // Decoding is bounded by half the screen size, independent of the display rect
                // computed above.
                val itemBitmap = BitmapLoader.loadUriBitmap(context, uri, screenW, screenH) ?: return@launch
                val targetItem = StickerItem(
                    id,
                    name,
                    originBitmapPath = uri.toString(),
                    originBitmap = itemBitmap,
                    originTransformation = RenderSnapshot(),
                    originDstRect = dstRect,
                    stickerType = 1
                )
                targetItem.refreshSticker(context)
                val newObj = ImageRenderObject(targetItem)
                newObj.id = id
                newObj.name = name
                newObj.level = (renderObjects.lastOrNull()?.level ?: 0) + 1
                newObj.isSelect = true
                newObj.canEdit = true
                newObj.canUnselect = false
                newObj.mightDeleteLater = mightDeleteLater
                newObj.tag = objTag
                newObj.onCreate()
                curSelectedObj?.isSelect = false
                curSelectedObj = newObj
                // The add and the count update run under the same lock that clearCanvas, recycle
                // and addOneCurSelectObj take. postInvalidate is used because this is not the main
                // thread.
                synchronized(renderObjects) {
                    renderObjects.add(newObj)
                    if (objTag == "image") {
                        editImageCount++
                    }
                    postInvalidate()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The default textSize is 24 dp divided by baseScale, evaluated at call time, so the size ×
     * baseScale step below gives 24 dp on screen. The box is centred horizontally in the view and
     * placed at positionRation of the free height. Example: width 1000, text width 200, height
     * 1600, text height 100 and ratio 0.5 give startX 400 and startY 750.
     */
    fun addText(
        text: String,
        font: FontBean? = null,
        color: Int = Color.WHITE,
        positionRation: Float = .5f,
        textSize: Float = DimenUtil.dp2px(24f) / baseScale,
        mightDeleteLater: Boolean = true,
    ) {
        Logger.d("EditorView", "addText: $text $font")
        val textObj = TextRenderObject(
            font?.id ?: 0,
            color = color,
            text = text,
            fontSize = textSize,
            fontFamily = font?.resourceName,
        )

        textObj.mightDeleteLater = mightDeleteLater
        textObj.level = (renderObjects.lastOrNull()?.level ?: 0) + 1
        // The id comes from the current millisecond time and doubles as the name.
        textObj.id = System.currentTimeMillis().toString()
        textObj.name = textObj.id
        textObj.canEdit = true
        if (font != null) {
            // A typeface is loaded from the font's cached file path only on a cache miss, and is
            // stored under the font id for later calls.
            textObj.textPaint.typeface = typefaceCache[font.id.toString()]
                ?: FontLoader.loadTypefaceFromFile(FilterCacheChecker.getFontPath(font.resourceUrl), null)
            typefaceCache[font.id.toString()] = textObj.textPaint.typeface
        } else textObj.textPaint.typeface = Typeface.DEFAULT
        textObj.textPaint.textSize = textObj.fontSize * baseScale
        val textWidth = textObj.textPaint.measureText(text)
        val textHeight = textObj.textPaint.fontMetricsInt.descent - textObj.textPaint.fontMetricsInt.ascent
        val startX = (width - textWidth) / 2
        val startY = (height - textHeight) * positionRation
        val left = startX + offsetX
        val top = startY + offsetY
        val dstRect = RectF(left, top, textWidth + left, textHeight + top)
        textObj.originDstRect = dstRect
        textObj.drawDstRect = dstRect
        textObj.onCreate()
        curSelectedObj = textObj
        curHitObj = textObj
        updateEditStatus(4)
        renderObjects.add(textObj)
        invalidate()
    }

    /**
     * Each adjustment resolves the same way: with force, or with a non-null argument, the argument
     * wins, even a null one, which removes that adjustment; otherwise the target's existing
     * snapshot value is kept. Filters go into the group in a fixed order, with the LUT last.
     * keepLut takes the LUT id, image and intensity from the old snapshot whatever the arguments
     * say. With no target, the call repeats for each filterable object, each resolving against its
     * own snapshot.
     */
    fun applyFilter(
        filterId: Int? = null,
        colorImg: String? = null,
        filterGroupId: String? = null,
        intensity: Float? = null,
        brightness: Float? = null,
        contrast: Float? = null,
        saturation: Float? = null,
        vignette: Float? = null,
        sharpness: Float? = null,
        temperature: Float? = null,
        tone: Float? = null,
        highlight: Float? = null,
        shadow: Float? = null,
        hue: Float? = null,
        toTargetObj: ImageRenderObject? = null,
        force: Boolean = false,
        updateFilterSnapshot: Boolean = true,
        keepLut: Boolean = false,
    ) {
        Logger.d(
            "EditorView",
            "force:$force apply filter: colorImg=$colorImg, filterId=$filterId, filterGroupId=$filterGroupId, intensity=$intensity, brightness=$brightness, contrast=$contrast, saturation=$saturation, sharpness=$sharpness, temperature=$temperature, tone=$tone, highlight=$highlight, shadow=$shadow, hue=$hue, vignette=$vignette"
        )
        // An explicit target wins; otherwise the selected object is used when it is an image. With
        // neither, the else branch at the end covers every filterable object.
        val imgObj = toTargetObj ?: curSelectedObj as? ImageRenderObject
        val oldSnapshot = imgObj?.filterSnapshot
        val currentFilter = GPUImageFilterGroup()
        // Example: brightness null, force false and an old brightness of 0.2 keep 0.2. With force
        // true the same call yields null, so no brightness filter is added and the snapshot field
        // is cleared.
        val bright = if (force || brightness != null) brightness else oldSnapshot?.brightNess
        if (bright != null) {
            currentFilter.addFilter(BrightnessFilter().apply { this.brightness = bright })
        }
        val tempContrast = if (force || contrast != null) contrast else oldSnapshot?.contrast
        if (tempContrast != null) {
            currentFilter.addFilter(ContrastFilter().apply { this.contrast = tempContrast })
        }
        val tempSaturation = if (force || saturation != null) saturation else oldSnapshot?.saturation
        if (tempSaturation != null) {
            currentFilter.addFilter(GPUImageSaturationFilter().apply { setSaturation(tempSaturation) })
        }
        val tempVignette = if (force || vignette != null) vignette else oldSnapshot?.vignette
        if (tempVignette != null) {
            currentFilter.addFilter(VignetteFilter().apply {
                vignetteStart = tempVignette
                vignetteCenter = PointF(0.5f, 0.5f)
            })
        }
        val tempSharpness = if (force || sharpness != null) sharpness else oldSnapshot?.sharpness
        if (tempSharpness != null) {
            currentFilter.addFilter(GPUImageSharpenFilter().apply { setSharpness(tempSharpness) })
        }
        val tempTemperature = if (force || temperature != null) temperature else oldSnapshot?.temperature
        val tempTone = if (force || tone != null) tone else oldSnapshot?.tone
        // Temperature and tone share one filter: if either is set, it is added and the missing one
        // falls back to the constant shown. Highlight and shadow below work the same way.
        if (tempTemperature != null || tempTone != null) {
            currentFilter.addFilter(TemperatureFilter().apply {
                this.temperature = tempTemperature ?: 5000f
                this.tint = tempTone ?: 0f
            })
        }
        val tempHighlight = if (force || highlight != null) highlight else oldSnapshot?.hightlight
        val tempShadow = if (force || shadow != null) shadow else oldSnapshot?.shadow
        if (tempHighlight != null || tempShadow != null) {
            currentFilter.addFilter(GPUImageHighlightShadowFilter().apply {
                setHighlights(tempHighlight ?: 1f)
                setShadows(tempShadow ?: 0f)
            })
        }
        val tempHue = if (force || hue != null) hue else oldSnapshot?.hue
        if (tempHue != null) {
            currentFilter.addFilter(GPUImageHueFilter().apply {
                setHue(tempHue)
            })
        }
        val useFilterId = if (keepLut) oldSnapshot?.filterId else if (force || filterId != null) filterId else oldSnapshot?.filterId
        val useColorImg = if (keepLut) oldSnapshot?.filterColorImg else if (force || colorImg != null) colorImg else oldSnapshot?.filterColorImg
        // Intensity is kept on a 0–100 scale and divided by 100 for the filter. Example: 80
        // becomes 0.8, and a missing value means 100, full strength.
        val useIntensity = (if (keepLut) oldSnapshot?.filterIntensity else if (force || intensity != null) intensity else oldSnapshot?.filterIntensity) ?: 100f
        Logger.d("EditorView", "apply filter ${imgObj?.name} keepLut=$keepLut useColorImg=$useColorImg, useIntensity=$useIntensity [oldSnapshot colorImg=${oldSnapshot?.filterColorImg} intensity=${oldSnapshot?.filterIntensity}]")
        if (useColorImg != null) {
            val lutBitmap = getLutBitmap(useColorImg)
            if (lutBitmap != null) {
                val lutFilter = LutBitmapFilter().apply {
                    bitmap = lutBitmap
                    this.intensity = (useIntensity / 100f)
                }
                currentFilter.addFilter(lutFilter)
            }
        }

        val filterApplier = FilterApplier().apply {
            filter = currentFilter
        }

        val target = imgObj
        if (target != null) {
            // 预览前检查
            if (!target.canApplyFilter()) return
            if (target.filterSnapshot == null) target.filterSnapshot = FilterSnapshot(target.id)
            // With updateFilterSnapshot false the bitmap is still re-filtered but the snapshot
            // keeps its old values, which allows a preview that is not saved. A null filterGroupId
            // keeps the stored group.
            if (updateFilterSnapshot) {
                target.filterSnapshot?.apply {
                    this.filterId = useFilterId
                    filterIntensity = useIntensity
                    this.filterGroupId = filterGroupId ?: this.filterGroupId
                    filterColorImg = useColorImg
                    brightNess = bright
                    this.contrast = tempContrast
                    this.saturation = tempSaturation
                    this.sharpness = tempSharpness
                    this.temperature = tempTemperature
                    this.tone = tempTone
                    this.hightlight = tempHighlight
                    this.shadow = tempShadow
                    this.hue = tempHue
                    this.vignette = tempVignette
                }
            }
            // When the snapshot was just updated, its colorImg equals useColorImg, so this branch
            // is reached only with updateFilterSnapshot false. The stored LUT is then re-attached
            // with the stored intensity: a trailing GPUImageLookupFilter is reused, otherwise a
            // new one is appended.
            if (useColorImg == null && target.filterSnapshot?.filterColorImg != null) {
                Logger.d("EditorView", "原来已有滤镜，保持: ${target.filterSnapshot!!.filterColorImg}")
                // keep older colorImg but update apply intensity
                val lutBitmap = getLutBitmap(target.filterSnapshot!!.filterColorImg!!)
                if (lutBitmap != null) {
                    val lutFilter = currentFilter.filters.lastOrNull() as? GPUImageLookupFilter ?: GPUImageLookupFilter().apply {
                        currentFilter.addFilter(this)
                    }
                    lutFilter.bitmap = lutBitmap
                    lutFilter.setIntensity((target.filterSnapshot!!.filterIntensity ?: 100f).div(100f))
                }
            } else if (useColorImg == null) {
                val f = currentFilter.filters.lastOrNull() as? GPUImageLookupFilter
                f?.apply {
                    setIntensity(0f)
                }
            }

            val t = System.currentTimeMillis()
            Logger.d("EditorView", "滤镜结构: ${currentFilter.filters.joinToString("\n")}")
            // Filtering runs synchronously on the calling thread, from displayBitmap with the
            // current lutBitmap also passed in. An empty group instead recycles and drops
            // lutBitmap, so the object draws unfiltered.
            if (currentFilter.filters.isNotEmpty()) {
                // 确实有滤镜，执行滤镜过程
                val bitmap = filterApplier.getBitmapWithFilterApplied(target.item.displayBitmap, target.item.lutBitmap)
                Logger.d("EditorView", "getBitmapWithFilterApplied: target: ${toTargetObj?.name} ${System.currentTimeMillis() - t}ms")
                target.setLutRes(bitmap)
            } else {
                target.item.lutBitmap?.recycle()
                target.item.lutBitmap = null
            }
            postInvalidate()
        } else {
            // 设置全部对象
            renderObjects.forEach {
                if (it.canApplyFilter()) {
                    val imageObj = it as ImageRenderObject
                    if (imageObj.filterSnapshot == null) imageObj.filterSnapshot = FilterSnapshot(it.id)
                    applyFilter(
                        filterId, colorImg, filterGroupId,
                        intensity, brightness, contrast, saturation, vignette,
                        sharpness, temperature, tone, highlight, shadow,
                        hue, imageObj, force, updateFilterSnapshot, keepLut
                    )
                }
            }
        }
    }

    /**
     * updateFilterSnapshot and keepLut keep their defaults. With force true, every null field of
     * the snapshot clears that adjustment on the target; with force false, null fields inherit
     * from the target's current snapshot. A null target spreads the snapshot to every filterable
     * object.
     */
    fun applyFilterSnapshot(filterSnapshot: FilterSnapshot, toTargetObj: ImageRenderObject? = null, force: Boolean = false) {
        applyFilter(
            filterId = filterSnapshot.filterId,
            colorImg = filterSnapshot.filterColorImg,
            filterGroupId = filterSnapshot.filterGroupId,
            intensity = filterSnapshot.filterIntensity,
            brightness = filterSnapshot.brightNess,
            contrast = filterSnapshot.contrast,
            saturation = filterSnapshot.saturation,
            vignette = filterSnapshot.vignette,
            sharpness = filterSnapshot.sharpness,
            temperature = filterSnapshot.temperature,
            tone = filterSnapshot.tone,
            highlight = filterSnapshot.hightlight,
            shadow = filterSnapshot.shadow,
            hue = filterSnapshot.hue,
            toTargetObj = toTargetObj,
            force = force
        )
    }

    /**
     * The same template (by ==) returns at once. Otherwise selection, counters and offsets are
     * reset, canvas size comes from the template, and pendingScaleUpdate lets the next measure set
     * baseScale without animation. backupCanvas then moves the current objects aside.
     * restoreCanvas with a non-empty backup puts them straight back; otherwise the layers are
     * built on the posted task.
     */
    fun applyTemplate(template: Template, restoreCanvas: Boolean = false) {
        if (this.template == template) return
        hasText = false
        hasImage = false
        hasBg = false
        hasAnimation = false
        hasCustomLayer = false

        edgeScale = 1f
        layoutRadius = 0f

        this.template = template
        editImageCount = 0
        dragTargetObj = null
        curHitObj = null
        curSelectedObj = null
        editStatus = 0
        canvasW = template.canvasW
        canvasH = template.canvasH
        offsetX = 0f
        offsetY = 0f
        pendingScaleUpdate = true
        hasAnimation = template.lottie != null
        // The when order matters: a TEXT layer counts only as text even if its name starts with
        // wp_bg. Other layers set hasImage only when they have an image path and "edit" in their
        // name.
        template.layers?.forEach { layer ->
            when {
                layer.layerType == app.template.path.LayerType.TEXT -> {
                    hasText = true
                }

                layer.name.startsWith("wp_bg") -> {
                    hasBg = true
                }

                else -> {
                    if (!layer.imagePath.isNullOrEmpty() && layer.name.contains("edit")) {
                        hasImage = true
                    }
                }
            }
        }
        Logger.d("EditorView", "applyTemplate request Layout..")
        requestLayout()

        backupCanvas()
        if (restoreCanvas && canvasBackup.isNotEmpty()) {
            restoreCanvasBackup()
        } else {
            removeCallbacks(templateLoadTask)
            post(templateLoadTask)
        }
    }

    /**
     * The converter is given the live objects, or the backup when the list is empty (as it is
     * after backupCanvas), to draw from. Only when it returns true are the old objects released
     * and replaced, and editable template images counted. With a lottie, mode 0 holds during
     * setup, the composition listener fills lottieKeepNames, and the end callback returns to mode
     * 1. Template filters follow.
     */
    private fun applyTemplateLayers(context: Context) {
        val newObjects = ArrayList<RenderObject>()
        val currentTemplate = template ?: return
        if (layerConverter.convertToLayers(
                context,
                userInputEnable,
                currentTemplate,
                if (renderObjects.isEmpty()) canvasBackup else renderObjects,
                newObjects,
                typefaceCache,
                baseScale,
                offsetX,
                offsetY
            )
        ) {
            releaseRenderObjects()
            renderObjects.clear()
            newObjects.forEach {
                it.onCreate()
                if (it is ImageRenderObject && it.canEdit && it.item.stickerType == 0) {
                    editImageCount++
                }
            }
            renderObjects.addAll(newObjects)
            onTemplateConfigFinished?.invoke()
            invalidate()
            val lottie = template?.lottie
            if (lottie != null) {
                lottieAnimationView.visibility = INVISIBLE
                updateEditModeInternal(0)
                lottieAnimationView.addLottieOnCompositionLoadedListener { composition ->
                    lottieKeepNames.clear()
                    composition.images.values.forEach { lottieKeepNames.add(stripFileName(it.fileName)) }
                    keepLottieOverlay = true
                    invalidate()
                }
                setupLottieAnimation(playInitAnimation, lottie.jsonPath, lottie.imagesFolderPath) {
                    updateEditModeInternal(1)
                }
            } else {
                lottieAnimationView.visibility = INVISIBLE
            }
            template?.filtersMap?.forEach { (key, value) ->
                onGetFilterConfig?.invoke(value.lookupId)?.let { pair ->
                    val targetObj = renderObjects.firstOrNull { it.name == key } as? ImageRenderObject
                    // Template intensities are on a 0–1 scale and applyFilter expects 0–100, hence
                    // × 100. Example: 0.6 becomes 60, and applyFilter turns it back into 0.6. The
                    // target is the object whose name equals the filter map key.
                    applyFilter(
                        colorImg = pair.second.colorImg,
                        filterGroupId = pair.first,
                        intensity = value.intensity * 100,
                        toTargetObj = targetObj
                    )
                }
            }
        }
    }

    /**
     * Needs template to be set, as restoreFromDraft does before posting this task. The draft's
     * objects are appended without clearing the list, and each stored snapshot is re-applied with
     * force true, so fields saved as null stay empty instead of inheriting.
     */
    private fun applyDraftTemplate(context: Context) {
        val currentDraft = draft ?: return
        if (draftApplier.applyDraft(context, currentDraft, template!!, typefaceCache, baseScale, offsetX, offsetY)) {
            renderObjects.addAll(currentDraft.renderObjets)
            onTemplateConfigFinished?.invoke()
            renderObjects.forEach {
                if (it is ImageRenderObject) {
                    it.filterSnapshot?.let { snapshot ->
                        applyFilterSnapshot(snapshot, it, true)
                    }
                }
            }
            invalidate()
            val lottie = template?.lottie
            if (lottie != null) {
                updateEditModeInternal(0)
                lottieAnimationView.addLottieOnCompositionLoadedListener { composition ->
                    lottieKeepNames.clear()
                    composition.images.values.forEach { lottieKeepNames.add(stripFileName(it.fileName)) }
                    keepLottieOverlay = true
                    invalidate()
                }
                setupLottieAnimation(playInitAnimation, lottie.jsonPath, lottie.imagesFolderPath) {
                    updateEditModeInternal(1)
                }
            } else {
                lottieAnimationView.visibility = INVISIBLE
            }
        }
    }

    /**
     * Only the LUT part (image, group, intensity back to 100) is removed, and adjustments stay.
     * When adjustments remain, the snapshot is re-applied without force; its colorImg is now null,
     * so no LUT is rebuilt. When none remain, or no snapshot exists, the filtered bitmap is
     * recycled and dropped. With nothing filterable selected, every filterable image is processed.
     */
    fun banFilter() {
        if (curSelectedObj != null && curSelectedObj!!.canApplyFilter()) {
            val targetObj = curSelectedObj as ImageRenderObject
            targetObj.filterSnapshot?.apply {
                filterIntensity = 100f
                filterColorImg = null
                filterGroupId = null
            }
            if (targetObj.filterSnapshot != null && targetObj.filterSnapshot!!.hasAdjustment()) {
                applyFilterSnapshot(targetObj.filterSnapshot!!, targetObj, false)
                invalidate()
                return
            }
            targetObj.item.lutBitmap?.recycle()
            targetObj.item.lutBitmap = null
        } else {
            renderObjects.forEach {
                if (it is ImageRenderObject && it.canApplyFilter()) {
                    it.filterSnapshot?.apply {
                        filterIntensity = 100f
                        filterColorImg = null
                        filterGroupId = null
                    }
                    if (it.filterSnapshot != null && it.filterSnapshot!!.hasAdjustment()) {
                        applyFilterSnapshot(it.filterSnapshot!!, it, false)
                    } else {
                        it.item.lutBitmap?.recycle()
                        it.item.lutBitmap = null
                    }
                }
            }
        }
        invalidate()
    }

    /**
     * Three layers are involved: wp_bg from the template, a kept custom_bg (mightDeleteLater
     * false), and a pending custom_bg, found or created, which becomes the only visible
     * background. A color clears the pending layer's bitmap references; an image is loaded at view
     * size on IO. With neither argument the custom layers are hidden and wp_bg is shown again.
     * clearForeground calls changeForeground(null), which does not call back.
     */
    fun changeBackground(newColor: IntArray? = null, newImageUri: Uri? = null, clearForeground: Boolean = false, mightDeleteLater: Boolean = true) {
        val wpBgLayer = renderObjects.firstOrNull { it.name == "wp_bg" } as? ImageRenderObject
        val layer = renderObjects.firstOrNull { it.name == "custom_bg" && !it.mightDeleteLater } as? ImageRenderObject
        val backgroundLayer = (renderObjects.firstOrNull { it.name == "custom_bg" && it.mightDeleteLater } as ImageRenderObject?)
            ?: createCustomBgLayer(mightDeleteLater)
        layer?.render = false
        wpBgLayer?.render = false
        backgroundLayer.render = true
        if (newColor != null) {
            if (clearForeground) {
                changeForeground(null)
            }
            backgroundLayer.bgColor = newColor
            backgroundLayer.item.backgroundColor = newColor
            backgroundLayer.item.originBitmap = null
            backgroundLayer.item.originBitmapPath = null
            // The old bitmap is not recycled when its uri string equals the wp_bg layer's
            // replaceBitmapUri, which includes both being null.
            val releaseBitmap = if (backgroundLayer.item.replaceBitmapUri == wpBgLayer?.item?.replaceBitmapUri) {
                null
            } else backgroundLayer.item.replaceBitmap
            backgroundLayer.item.replaceBitmap = null
            releaseBitmap?.recycle()
            backgroundLayer.item.replaceBitmapUri = null
            backgroundLayer.render = true
            invalidate()
        } else if (newImageUri != null) {
            if (clearForeground) {
                changeForeground(null)
            }
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                val bitmap = BitmapLoader.loadUriBitmap(context, newImageUri, width, height) ?: return@launch
                backgroundLayer.item.replaceBitmap = bitmap
                backgroundLayer.item.replaceBitmapUri = newImageUri.toString()
                backgroundLayer.render = true
                postInvalidate()
            }
        } else {
            backgroundLayer.render = false
            layer?.render = false
            wpBgLayer?.render = true
            invalidate()
        }
    }

    /**
     * A ratio string is split on 'x' and each part is × 100 to get canvas units; a part that is
     * not an integer throws. Null or cancel restores the template size. The new view size fits
     * that aspect into viewWidth × viewHeight. Example: a 1080×1920 box and a 1000×1000 canvas
     * give w0 1080 and h0 1920; h0 exceeds 1080, so the result is 1080×1080.
     */
    fun changeCanvasRatio(newRatio: Ratio? = null, isCancel: Boolean = false) {
        if (template == null) return
        if (newRatio != null && !isCancel) {
            val ratioInfo = newRatio.ratio.split('x')
            if (ratioInfo.size == 2) {
                canvasW = ratioInfo[0].toInt() * 100f
                canvasH = ratioInfo[1].toInt() * 100f
            }
        } else {
            canvasW = template!!.canvasW
            canvasH = template!!.canvasH
        }
        val lastW = width
        val lastH = height
        Logger.d("EditorView", "last size $lastW x $lastH")
        val w0 = (viewWidth / canvasW * canvasH).toInt()
        val h0 = (viewHeight / canvasH * canvasW).toInt()
        var newWidth = min(viewWidth, h0)
        var newHeight = min(viewHeight, w0)
        if (h0 > viewWidth) {
            newHeight = (viewWidth / canvasW * canvasH).toInt()
            newWidth = viewWidth
        }
        if (w0 > viewHeight) {
            newWidth = (viewHeight / canvasH * canvasW).toInt()
            newHeight = viewHeight
        }
        Logger.d("EditorView", "ready to change to new size $newWidth x $newHeight")
        // View pixels per canvas unit at the new size, used below to keep text the same relative
        // size.
        val scale = (newWidth / canvasW)
        for (it in renderObjects) {
            Logger.d("EditorView", "change ${it.name}")
            // Background layers are stretched to the whole new box instead of being moved.
            if ((it.name == "custom_bg" || it.name == "wp_bg")) {
                it.refreshOriginRect(0f, 0f, newWidth.toFloat(), newHeight.toFloat())
                continue
            }
            // Positions scale with the old-to-new view size. An object pushed completely off the
            // left or top returns to 0, and one starting past the right or bottom edge is pulled
            // back so its far edge lines up with it.
            var newX = it.x / lastW * newWidth
            var newY = it.y / lastH * newHeight
            if (newX + it.width < 0) {
                newX = 0f
            } else if (newX > newWidth) {
                newX = newWidth - it.width
            }
            if (newY + it.height < 0) {
                newY = 0f
            } else if (newY > newHeight) {
                newY = newHeight - it.height
            }
            if (it is TextRenderObject) {
                if (newRatio != null) {
                    if (!ratioScaleCache.containsKey(it.id)) {
                        ratioScaleCache[it.id] = it.scale
                    }
                    // The first change for each text caches its original scale. New scale = scale
                    // × baseScale / new scale. Example: baseScale 1.2, new 1.08 and scale 1 give
                    // about 1.11. A cancel restores the cached value, and a null ratio without
                    // cancel also falls back to it (or to 1).
                    it.scale = if (isCancel) (ratioScaleCache[it.id] ?: 1f) else (it.scale * baseScale) / scale
                } else {
                    it.scale = ratioScaleCache[it.id] ?: 1f
                }
            }
            it.postTranslate(newX - it.x, newY - it.y)
        }
        // The real measured size comes from requestLayout; pendingScaleUpdate makes that pass set
        // baseScale directly instead of animating.
        pendingScaleUpdate = true
        if (isCancel) {
            ratioScaleCache.clear()
        }
        Logger.d("EditorView", "change canvas ratio requestLayout..")
        requestLayout()
    }

    /**
     * custom_fg is found or created, and is shown only once its image has loaded on IO.
     * clearBackground calls changeBackground(null), which shows wp_bg again and does not call
     * back. A null uri only hides the layer.
     */
    fun changeForeground(newImageUri: Uri? = null, clearBackground: Boolean = false) {
        val customFg = (renderObjects.firstOrNull { it.name == "custom_fg" } as ImageRenderObject?) ?: createCustomFgLayer()
        if (newImageUri != null) {
            if (clearBackground) {
                changeBackground(null)
            }
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                val bitmap = BitmapLoader.loadUriBitmap(context, newImageUri, width, height) ?: return@launch
                customFg.item.replaceBitmap = bitmap
                customFg.item.replaceBitmapUri = newImageUri.toString()
                customFg.render = true
                postInvalidate()
            }
        } else {
            customFg.render = false
            invalidate()
        }
    }

    /**
     * The radius is given in canvas units and stored in pixels. Nothing happens when the pixel
     * value is unchanged, and only images with a mask receive it.
     */
    fun changeRadius(radius: Float) {
        val newRadius = radius * baseScale
        if (newRadius != layoutRadius) {
            layoutRadius = newRadius
            renderObjects.forEach {
                if (it is ImageRenderObject && it.item.mask != null) {
                    it.changeRadius(layoutRadius)
                }
            }
            invalidate()
        }
    }

    /**
     * Under the renderObjects lock every object is released and removed. The first visible
     * background found (wp_bg or custom_bg) is then renamed wp_bg, set to a single white color and
     * put back as the only object, and the image count goes back to 0.
     */
    fun clearCanvas() {
        synchronized(renderObjects) {
            val wpBg = renderObjects.firstOrNull { (it.name == "wp_bg" || it.name == "custom_bg") && it.render } as ImageRenderObject?
            renderObjects.forEach {
                it.release()
            }
            renderObjects.clear()
            if (wpBg != null) {
                wpBg.name = "wp_bg"
                wpBg.bgColor = intArrayOf(Color.WHITE)
                wpBg.item.backgroundColor = intArrayOf(Color.WHITE)
                renderObjects.add(wpBg)
            }
            editImageCount = 0
            invalidate()
        }
    }

    /**
     * Every cached LUT bitmap is recycled. getLutBitmap reloads on demand, since it checks
     * isRecycled before using a cached entry.
     */
    fun clearLutBitmap() {
        lutBitmapCache.forEach { (_, bitmap) ->
            bitmap.recycle()
        }
        lutBitmapCache.clear()
    }

    /**
     * Writes the current canvas size into the template, so later resets to the template size keep
     * the chosen ratio, and drops the cached text scales that a cancel would need.
     */
    fun confirmChangeCanvasRatio() {
        template?.apply {
            canvasW = this@LiCoWaStitchingView.canvasW
            canvasH = this@LiCoWaStitchingView.canvasH
        }
        ratioScaleCache.clear()
    }

    fun createDraft(bgPatternId: Int): Draft? {
        val currentTemplate = template ?: return null
        // The draft background is the first visible background-layer image. Its path prefers the
        // replaced image's uri over the original bitmap path, and the last Background field is 1
        // exactly when such a path exists.
        val bgObj = renderObjects.firstOrNull { it.render && it is ImageRenderObject && it.item.isBgLayer } as ImageRenderObject?
        val bgImagePath = bgObj?.item?.replaceBitmapUri ?: bgObj?.item?.originBitmapPath
        val draft = Draft(
            canvasWidth = width.toFloat(),
            canvasHeight = height.toFloat(),
            editImgCount = editImageCount,
            renderObjets = renderObjects,
            template = currentTemplate,
            editType = EditorHolder.instance.editType,
            edgeScale = edgeScale,
            layoutRadius = layoutRadius,
            baseScale = baseScale,
            background = Background(
                bgObj?.bgColor,
                bgImagePath,
                bgPatternId.takeIf { it != 0 },
                if ((bgObj?.item?.replaceBitmapUri ?: bgObj?.item?.originBitmapPath) != null) 1 else 0
            )
        )
        return draft
    }

    /**
     * The object is removed by identity, and the image count goes down only for filterable
     * objects. It is hidden and deselected before release() so no later draw treats it as live.
     */
    fun deleteCurSelectObj() {
        Logger.d("EditorView", "delete cur select obj ${curSelectedObj}")
        curSelectedObj?.let {
            renderObjects.removeIf { it === curSelectedObj }
            if (it.canApplyFilter()) {
                editImageCount--
            }
            it.isSelect = false
            it.render = false
            curHitObj = null
            updateEditStatus(0)
            it.release()
            curSelectedObj = null
            invalidate()
        }
    }

    /**
     * Applies the same rule as releaseRenderObjects to the backup list, then empties it, so a
     * later applyTemplate can take a fresh backup.
     */
    fun destroyCanvasBackup() {
        canvasBackup.forEach {
            if (it is ImageRenderObject && it.item.stickerType == 0 && !releaseWhenApplyNewTemplate) {
                // 模板图片只清空位图引用
                it.item.originBitmap = null
                it.item.replaceBitmap = null
                it.item.lutBitmap = null
                it.releaseMask()
            } else {
                // RenderObject release will release all item
                it.release()
            }
        }
        canvasBackup.clear()
    }

    /**
     * Paint order: the first visible background, then every other visible object in list order,
     * the child lottie view either at the placeholder's slot or after all objects, then the
     * selection box with its icons, the drag-target box and the long-press preview on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        try {
            renderObjects.firstOrNull { (it.name == "wp_bg" || it.name == "custom_bg") && it.render }?.render(this, canvas, renderPaint, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var hasPlaceholder = true
        if (hasAnimation) {
            try {
                // Without an animation this stays true, so children are drawn only at a
                // placeholder object's slot.
                hasPlaceholder = renderObjects.firstOrNull { it.name == "lottie_placehold" } != null
            } catch (e: Exception) {
                e.printStackTrace()
                hasPlaceholder = !hasAnimation
            }
        }

        // next() throws, for example ConcurrentModificationException when the list changes during
        // iteration. That exception ends this pass instead of crashing, and the rest of the frame
        // is still drawn.
        val iterator = renderObjects.iterator()
        while (iterator.hasNext()) {
            val obj = try {
                iterator.next()
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
            if (!obj.render || obj.name == "wp_bg" || obj.name == "custom_bg") continue
            when (obj) {
                is ImageRenderObject -> {
                    if (obj.item.name == "lottie_placehold") {
                        // The animation is drawn at the placeholder's slot, so objects later in
                        // the list paint over it.
                        super.dispatchDraw(canvas)
                    } else if (editMode != 0 && editMode != 6) {
                        obj.render(this, canvas, renderPaint, mBgRect)
                    } else if (keepLottieOverlay && obj.item.name !in lottieKeepNames || !hasAnimation) {
                        obj.render(this, canvas, renderPaint, mBgRect)
                    }
                }
                is TextRenderObject -> {
                    if (editMode != 0 && editMode != 6) {
                        obj.render(this, canvas, textPaint, mBgRect)
                    } else if (keepLottieOverlay && obj.name !in lottieKeepNames || !hasAnimation) {
                        obj.render(this, canvas, textPaint, mBgRect)
                    }
                }
                else -> {}
            }
        }

        if (!hasPlaceholder) super.dispatchDraw(canvas)

        // 最后处理当前选中的项（防止遮挡）
        curSelectedObj?.apply {
            // Each getter returns null for actions the object does not offer, for example delete,
            // add and adjust for template images while a template is set.
            val delIcon = getDelIndicatorBitmap(this)
            val addIcon = getAddIndicatorBitmap(this)
            val textEditIcon = getTextEditIndicatorBitmap(this)
            val adjustIcon = getAdjustIndicatorBitmap(this)
            renderHelpBox(canvas, helpBoxPaint, delIcon, addIcon, textEditIcon, adjustIcon)
        }

        dragTargetObj?.apply {
            renderHelpBox(canvas, helpBoxPaint)
        }

        longPressObj.render(this, canvas, renderPaint, null)
    }

    /**
     * The layer to show is picked before the removal: the kept custom_bg, else wp_bg. Every
     * pending (mightDeleteLater) object is then released and removed, not only backgrounds. When
     * the picked layer is wp_bg itself, it is hidden and then shown again, so it ends visible.
     */
    fun dropCurrentBackgroundLayer() {
        val iterator = renderObjects.iterator()
        val backgroundLayer =
            renderObjects.firstOrNull { it.name == "custom_bg" && !it.mightDeleteLater
        } ?: renderObjects.firstOrNull { it.name == "wp_bg" }
        val wallpaperLayer = renderObjects.firstOrNull { it.name == "wp_bg" }
        while (iterator.hasNext()) {
            val curObj = iterator.next()
            if (curObj.mightDeleteLater) {
                curObj.release()
                iterator.remove()
            }
        }
        if (backgroundLayer != null) {
            wallpaperLayer?.render = false
            backgroundLayer.render = true
        } else {
            wallpaperLayer?.render = true
        }
        invalidate()
    }

    /**
     * Pending objects are removed without release(), and the selection is cleared; curHitObj is
     * left as it is.
     */
    fun dropMightDeleteLater() {
        curSelectedObj = null
        var updated = false
        val iterator = renderObjects.iterator()
        while (iterator.hasNext()) {
            val curObj = iterator.next()
            if (curObj.mightDeleteLater) {
                iterator.remove()
                updated = true
            }
        }
        if (updated) invalidate()
    }

    /**
     * Every pending object becomes permanent, and the count of those is returned, including ones
     * removed by the cleanup below. Text equal to the default string resource, or empty, is
     * removed, and a hidden custom_bg is released and removed.
     */
    fun ensureAllRender(): Int {
        var mightDeleteLaterCount = 0
        val iterator = renderObjects.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj.mightDeleteLater) {
                obj.mightDeleteLater = false
                mightDeleteLaterCount++
            }
            // 去掉空白文本
            if (obj is TextRenderObject && (obj.text == context.resources.getString(R.string.default_text) || obj.text.isNullOrEmpty())) {
                iterator.remove()
                if (curSelectedObj?.id == obj.id) {
                    curSelectedObj = null
                }
            } else if (obj is ImageRenderObject && obj.name == "custom_bg" && !obj.render) {
                // 去掉未使用的自定义背景
                obj.release()
                iterator.remove()
            }

        }
        invalidate()
        return mightDeleteLaterCount
    }

    /**
     * The copy is made on the main thread under the lock and moved 20px right and down. Its name
     * and id carry a timestamp so they differ from the source.
     */
    fun addOneCurSelectObj() {
        val sourceObj = curSelectedObj ?: return
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            synchronized(renderObjects) {
                sourceObj.isSelect = false
                val copyFg = sourceObj.copy().apply {
                    level = (renderObjects.lastOrNull()?.level ?: 0) + 1
                    name = "copy_${sourceObj.name}_${System.currentTimeMillis()}"
                    id = "copy_${sourceObj.id}_${System.currentTimeMillis()}"
                    tag = sourceObj.tag
                    postTranslate(20f, 20f)
                }
                Logger.d("EditorView", "after copy $copyFg")
                curSelectedObj = copyFg
                curHitObj = copyFg
                editStatus = 4
                renderObjects.add(copyFg)
                editImageCount += if (sourceObj.canApplyFilter()) 1 else 0
                postInvalidate()
            }
        }
    }

    /**
     * Bitmaps go in list order to template images (stickerType 0, not background) until the list
     * runs out. Example: three slots and two bitmaps fill the first two and leave the third as it
     * was. An empty list resets stickerType 1, non-background images with null instead.
     */
    fun fillShapeWithBitmaps(list: List<Bitmap>) {
        if (list.isEmpty()) {
            renderObjects.forEach {
                if (it is ImageRenderObject && it.item.stickerType == 1 && !it.item.isBgLayer) it.item.refreshWithBitmap(null)
            }
            invalidate()
            return
        }
        var imageCount = 0
        renderObjects.forEach {
            if (it is ImageRenderObject && it.item.stickerType == 0 && !it.item.isBgLayer && list.size > imageCount) {
                it.item.refreshWithBitmap(list[imageCount++])
            }
        }
        invalidate()
    }

    fun flipHorizontal() {
        curSelectedObj?.flipHorizontal()
        invalidate()
    }

    fun flipVertical() {
        curSelectedObj?.flipVertical()
        invalidate()
    }

    /**
     * Acts only when no backup exists yet, so repeated template switches keep the earliest canvas.
     * Objects are moved, not released, and renderObjects is left empty.
     */
    fun backupCanvas() {
        if (canvasBackup.isEmpty() && renderObjects.isNotEmpty()) {
            Logger.d("EditorView", "backup current canvas")
            canvasBackup.clear()
            canvasBackup.addAll(renderObjects)
            renderObjects.clear()
        }
    }

    /**
     * Frame count is maxFrame rounded; frame rate is 25 while no composition is loaded.
     */
    fun getAnimationFrameSize(): AnimationFrameSize? = if (hasAnimation) AnimationFrameSize(
        lottieAnimationView.maxFrame.roundToInt(),
        (lottieAnimationView.composition?.frameRate?.toInt() ?: 25)
    ) else null

    /**
     * Looks up by id first, then by family when one is given. A newly loaded typeface is stored
     * under the family when given, otherwise under the id. Example: id 5 with no family is cached
     * as "5". A failed load returns null and caches nothing.
     */
    fun getCacheTypeface(typefaceId: Int, typefacePath: String?, fontFamily: String? = null, fontWeight: Int = Typeface.NORMAL): Typeface? {
        val typeface = typefaceCache[typefaceId.toString()].let {
            if (it == null && !fontFamily.isNullOrEmpty()) typefaceCache[fontFamily] else it
        }
        if (typeface != null) return typeface
        val newTypeface = FontLoader.loadTypefaceFromFile(typefacePath, fontWeight)
        if (newTypeface != null) typefaceCache[if (fontFamily.isNullOrEmpty()) typefaceId.toString() else fontFamily!!] = newTypeface
        return newTypeface
    }

    /** 从本地加载 lut bitmap */
    fun getLutBitmap(colorImg: String): Bitmap? {
        val cache = lutBitmapCache[colorImg]
        if (cache != null && !cache.isRecycled) {
            return cache
        }
        lutBitmapCache.remove(colorImg)?.recycle()
        try {
            val path = FilterCacheChecker.getLutFilterImgPath(colorImg)
            val lutImg = BitmapLoader.loadUriOrPathBitmap(context.applicationContext, path)
            if (lutImg != null) {
                lutBitmapCache[colorImg] = lutImg
                return lutImg
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getMightDeleteLaterList(): List<RenderObject> = renderObjects.filter { it.mightDeleteLater }

    fun getRatioStr(): String = TemplateRow.getNearestRatio(width.toFloat(), height.toFloat())

    fun getIndicatorBitmap(): Bitmap? = icSelect

    /**
     * While a template is set, template images (stickerType 0) get no add icon, and the same holds
     * for delete and adjust below. Without a template every image gets them, and text gets the
     * white variants.
     */
    fun getAddIndicatorBitmap(obj: RenderObject): Bitmap? = when (obj) {
        is ImageRenderObject -> if (this.template != null) {
            if (obj.item.stickerType != 0) icAddOne else null
        } else icAddOne
        is TextRenderObject -> icAddOneWhite
        else -> null
    }

    fun getDelIndicatorBitmap(obj: RenderObject): Bitmap? = when (obj) {
        is ImageRenderObject -> if (this.template != null) {
            if (obj.item.stickerType != 0) icDel else null
        } else icDel
        is TextRenderObject -> icDelWhite
        else -> null
    }

    fun getAdjustIndicatorBitmap(obj: RenderObject): Bitmap? = when (obj) {
        is ImageRenderObject -> if (this.template != null) {
            if (obj.item.stickerType != 0) icAdjust else null
        } else icAdjust
        is TextRenderObject -> icAdjustWhite
        else -> null
    }

    fun getTextEditIndicatorBitmap(obj: RenderObject): Bitmap? = when (obj) {
        is TextRenderObject -> icTextEdit
        else -> null
    }

    /** 长按拖动预览, 并查找当前位置下可交换的对象 */
    fun updateLongPressDrag(x: Float, y: Float) {
        if (!multiTouch && editStatus == 9) {
            val dx = x - lastTouchX
            val dy = y - lastTouchY
            lastTouchX = x
            lastTouchY = y
            longPressObj.postTranslate(dx, dy)
            var target: RenderObject? = null
            for (i in renderObjects.size - 1 downTo 0) {
                val obj = renderObjects[i]
                if (obj != curHitObj && obj.canLongPress() && obj.originDstRect.contains(lastTouchX, lastTouchY)) {
                    target = obj
                    break
                }
            }
            if (target != null && target != dragTargetObj) {
                VibrateUtils.vibrate(50L)
            }
            dragTargetObj = target
            invalidate()
        }
    }

    /**
     * Returning to mode 1 through updateEditModeInternal also notifies editModeChangeCallback.
     */
    fun hideAnimationView() {
        if (hasAnimation) {
            updateEditModeInternal(1)
            lottieAnimationView.invisible()
        }
    }

    /**
     * The new layer goes right after the last wp_bg or custom_bg (index 0 when none exist), takes
     * that layer's rects, color and level, and hides it. With none, the view bounds and the
     * template color are used, and Color.parseColor throws on a malformed color string.
     */
    fun createCustomBgLayer(mightDeleteLater: Boolean): ImageRenderObject {
        val wpBg = renderObjects.indexOfLast { it.name == "custom_bg" || it.name == "wp_bg" }
        val wpBgLayer =  if (wpBg != -1) renderObjects[wpBg] as ImageRenderObject else null
        wpBgLayer?.render = false
        val dstRect = if (wpBgLayer != null) RectF(wpBgLayer.item.originDstRect) else RectF(mBgRect)
        val backgroundColor = wpBgLayer?.item?.backgroundColor ?: IntArray(1) { Color.parseColor(template?.bgColor ?: "#ffffffff") }
        val backgroundSnapshot = StickerItem(
            "custom_bg",
            "custom_bg",
            backgroundColor = backgroundColor,
            originTransformation = RenderSnapshot(0f),
            originDstRect = dstRect,
            isBgLayer = true
        )
        val stickerDstRect = if (wpBgLayer != null) RectF(wpBgLayer.item.stickerDstRect) else RectF(mBgRect)
        backgroundSnapshot.stickerDstRect = stickerDstRect
        backgroundSnapshot.refreshSticker(context, null, null)
        val imageObj = ImageRenderObject(backgroundSnapshot).apply {
            level = wpBgLayer?.level ?: 0
            helpBoxPadding = 0f
            render = true
            canEdit = false
            this.mightDeleteLater = mightDeleteLater
            onCreate()
            name = "custom_bg"
            id = "custom_bg"
        }
        renderObjects.add(wpBg + 1, imageObj)
        return imageObj
    }

    /**
     * Appended at the end of the list so it draws after every earlier object. Its rect comes from
     * the last custom_bg's originDstRect, else the view bounds, and that custom_bg is also set to
     * render false.
     */
    fun createCustomFgLayer(): ImageRenderObject {
        val wpBg = renderObjects.indexOfLast { it.name == "custom_bg" }
        val wpBgLayer =  if (wpBg != -1) renderObjects[wpBg] as ImageRenderObject else null
        wpBgLayer?.render = false
        val backgroundLayer = run {
            val dstRect = if (wpBgLayer != null) RectF(wpBgLayer.originDstRect) else RectF(mBgRect)
            val backgroundSnapshot = StickerItem(
                "custom_fg",
                "custom_fg",
                originTransformation = RenderSnapshot(0f),
                originDstRect = dstRect,
                isBgLayer = false
            )
            backgroundSnapshot.refreshSticker(context, null, null)
            val imageObj = ImageRenderObject(backgroundSnapshot).apply {
                level = 999
                helpBoxPadding = 0f
                render = true
                canEdit = false
                mightDeleteLater = true
                onCreate()
                name = "custom_fg"
                id = "custom_fg"
            }
            renderObjects.add(imageObj)
            imageObj
        }
        return backgroundLayer
    }

    fun stripFileName(fileName: String): String {
        val baseName = fileName.substringAfterLast("/", fileName)
        val noExtension = baseName.substringBeforeLast(".", baseName)
        val noScale = noExtension.substringBeforeLast("@", noExtension)
        val objName = noScale.substringBeforeLast("_3x", noScale)
        return objName
    }

    /**
     * Forces mode 1 so every layer paints and the lottie view is hidden, then draws on a posted
     * task so the mode change is handled first. A maxWidth other than -1 keeps the aspect ratio:
     * 540 for a 1080×1920 capture gives 540×960.
     */
    suspend fun makeBitmap(maxWidth: Int = -1): Bitmap = suspendCoroutine { continuation ->
        editMode = 1
        post {
            val bitmap = drawToBitmap()
            continuation.resume(
                if (maxWidth != -1) {
                    Bitmap.createScaledBitmap(bitmap, maxWidth, (maxWidth.toFloat() / bitmap.width * bitmap.height).toInt(), true)
                } else bitmap
            )
        }
    }

    /**
     * The object bubbles one slot at a time, swapping levels along with positions so level order
     * keeps matching list order. Either way it ends directly above the target in draw order.
     * Example: from 2 to 4 it lands at 4 with the target at 3; from 4 to 1 it lands at 2. Moving
     * up past a placeholder right after the target lands above the placeholder.
     */
    fun moveLayer(from: LayerElement, to: LayerElement) {
        if (from.id == to.id) return
        val fromIndex = renderObjects.indexOfFirst { it.id == from.id }
        var toIndex = renderObjects.indexOfFirst { it.id == to.id }
        if (toIndex > fromIndex) {
            // 动态模板中向上移动时跳过紧邻的 lottie 占位层
            if (toIndex + 1 < renderObjects.size && renderObjects[toIndex + 1].name == "lottie_placehold") {
                toIndex += 1
            }
        }
        if (fromIndex != -1 && toIndex != -1) {
            if (fromIndex < toIndex) {
                var i = fromIndex
                while (i < toIndex) {
                    val j = i + 1
                    val tempLevel = renderObjects[j].level
                    renderObjects[j].level = renderObjects[i].level
                    renderObjects[i].level = tempLevel
                    Collections.swap(renderObjects, i, j)
                    i = j
                }
            } else {
                val start = toIndex + 1
                var i = fromIndex
                while (i >= start) {
                    val j = i - 1
                    val tempLevel = renderObjects[j].level
                    renderObjects[j].level = renderObjects[i].level
                    renderObjects[i].level = tempLevel
                    Collections.swap(renderObjects, i, j)
                    i--
                }
            }
        }
        invalidate()
    }

    /**
     * The raw spec sizes are kept for changeCanvasRatio, and the measured size follows the canvas
     * aspect. Both EXACTLY: one side shrinks. Example: 1080×1500 with a 900×1600 canvas gives w0
     * 1920 > 1500, so width becomes h0 = 843, giving 843×1500. One exact side: the other follows
     * the aspect, capped under AT_MOST. baseScale is written here only while pendingScaleUpdate is
     * set.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec)
        val originWidth = MeasureSpec.getSize(widthMeasureSpec)
        val originHeight = MeasureSpec.getSize(heightMeasureSpec)
        viewWidth = originWidth
        viewHeight = originHeight
        val topMargin = (layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val bottomMargin = (layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
        Logger.d("EditorView", "on measure widthSize=$originWidth heightSize=$originHeight topMargin=$topMargin bottomMargin=$bottomMargin")

        val w0 = (originWidth / canvasW * canvasH).toInt()
        val h0 = (originHeight / canvasH * canvasW).toInt()
        var newWidth: Int
        var newHeight: Int

        if (widthMeasureMode == MeasureSpec.EXACTLY && heightMeasureMode == MeasureSpec.EXACTLY) {
            // 宽高都已确定, 按画布比例缩小其中一边
            newWidth = originWidth
            newHeight = originHeight
            if (w0 > newHeight) {
                newWidth = h0
            } else {
                newHeight = w0
            }
        } else if (widthMeasureMode != MeasureSpec.EXACTLY) {
            if (heightMeasureMode == MeasureSpec.EXACTLY) {
                // 高度确定, 宽度按画布比例计算
                newWidth = (originHeight / canvasH * canvasW).toInt()
                newHeight = originHeight
                if (widthMeasureMode == MeasureSpec.AT_MOST && newWidth > originWidth) {
                    newWidth = originWidth
                }
            } else {
                // 宽高都不确定
                newWidth = min(originWidth, h0)
                newHeight = min(originHeight, w0)
                if (widthMeasureMode == MeasureSpec.AT_MOST && h0 > originWidth) {
                    newWidth = originWidth
                    newHeight = (originWidth / canvasW * canvasH).toInt()
                }
                if (heightMeasureMode == MeasureSpec.AT_MOST && w0 > originHeight) {
                    newWidth = (originHeight / canvasH * canvasW).toInt()
                    newHeight = originHeight
                }
            }
        } else {
            // 宽度确定, 高度按画布比例计算
            newWidth = originWidth
            newHeight = w0

            if (heightMeasureMode == MeasureSpec.AT_MOST && newHeight > originHeight) {
                newHeight = originHeight
            }
        }
        Logger.d("EditorView", "reset ${newWidth}*${newHeight}")
        setMeasuredDimension(newWidth, newHeight)
        if (pendingScaleUpdate) {
            baseScale = newWidth / canvasW
        }
    }

    /**
     * Any size change resets mBgRect. With a pending scale update, the new scale is simply
     * adopted. Otherwise the objects' state is saved, and baseScale animates from old to new over
     * 300 ms, with refreshTask re-laying every object on each frame while input is off.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mBgRect = Rect(0, 0, w, h)
        val newScale = w / canvasW
        Logger.d("EditorView", "onSize Changed $w x $h -- last scale $baseScale, new scale $newScale")
        if (newScale == baseScale) {
            if (pendingScaleUpdate) {
                pendingScaleUpdate = false
                baseScale = newScale
            }
        } else {
            if (pendingScaleUpdate) {
                // 来自 measure 阶段, 此时在实际大小尚未确定无需刷新其他信息
                pendingScaleUpdate = false
                baseScale = newScale
            } else {
                requestIdle()

                // cancel() also runs the old animator's onAnimationEnd, which restores
                // userInputEnable before it is captured again on the next lines, so overlapping
                // changes do not leave input disabled.
                layoutAnimator?.cancel()
                refreshTask.saveStickerConfig(baseScale)
                val curInputEnable = userInputEnable
                layoutAnimator = ValueAnimator.ofFloat(baseScale, newScale).apply {
                    duration = 300
                    addUpdateListener {
                        try {
                            val value = it.animatedValue as Float
                            this@LiCoWaStitchingView.baseScale = value
                            refreshTask.run()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            Logger.d("EditorView", "layoutAnimation end")
                            userInputEnable = curInputEnable
                            // 锁屏模式下布局动画结束后添加一个时间组件
                            if (this@LiCoWaStitchingView.editMode == 6) {
                                // A missing or malformed tint color falls back to white. The font
                                // size is taken from an existing text named "time" when there is
                                // one.
                                val textColor = try {
                                    this@LiCoWaStitchingView.template?.lockWidgetTintColor?.let { Color.parseColor(it) } ?: Color.WHITE
                                } catch (e: Exception) {
                                    Color.WHITE
                                }
                                val textObj = renderObjects.firstOrNull { it.name == "time" 
                                } as? TextRenderObject
                                addText(
                                    text = "14:56",
                                    color = textColor, 
                                    positionRation = 0.14f, 
                                    textSize = textObj?.fontSize ?: DimenUtil.dp2px(38f))
                                curSelectedObj = null
                                curHitObj = null
                                requestIdle()
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
                }
                layoutAnimator?.start()
                userInputEnable = false
            }
        }
    }

    /**
     * Input is ignored when disabled or in mode 0. Down and pointer-down record the start position
     * and multi-touch before all three detectors see every event. Move then drives the long-press
     * drag and the bottom-right handle (status 8). Up completes a long-press swap or returns
     * status 8 to 4, and clears snap lines. Returning true keeps the gesture coming here.
     */
    @SuppressLint("ClickableViewAccessibility", "Recycle")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!userInputEnable || editMode == 0) {
            // 输入被禁用或动画展示模式下不处理触摸事件
            return super.onTouchEvent(event)
        }
        val x = event.getX(event.actionIndex)
        val y = event.getY(event.actionIndex)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                multiTouch = false
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                multiTouch = true
            }
        }

        gestureDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        rotationDetector.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {

                updateLongPressDrag(event.x, event.y)

                val dx = x - lastTouchX
                val dy = y - lastTouchY

                if (editStatus == 8) {
                    curSelectedObj?.apply {
                        updateRotateAndScale(dx, dy)
                        invalidate()
                    }
                }

                lastTouchX = x
                lastTouchY = y
            }

            MotionEvent.ACTION_UP -> {
                if (editStatus == 9) {
                    updateEditStatus(0)
                    longPressObj.render = false
                    curSelectedObj?.isSelect = false
                    curSelectedObj = null
                    // The long-press object and the drop target exchange bitmaps and filters;
                    // selection is cleared first so no help box outlines the moved content.
                    swapItemData(curHitObj as ImageRenderObject?, dragTargetObj as ImageRenderObject?)
                    dragTargetObj = null
                    longPressObj.render = false
                    invalidate()
                } else if (editStatus == 8) {
                    updateEditStatus(4)
                }
                if (curHitObj?.releaseSnapLine() == true) {
                    invalidate()
                }
                if (curSelectedObj?.releaseSnapLine() == true) {
                    invalidate()
                }
            }
        }
        return true
    }

    /**
     * Progress is the fraction frameIndex / max, so frame 30 of 120 is 0.25. The whole view,
     * lottie child included, is captured, and the result is scaled to maxWidth as in makeBitmap.
     * Returns null without an animation.
     */
    fun playAnimationFrameByFrame(frameIndex: Int, max: Int, maxWidth: Int = -1): Bitmap? {
        if (hasAnimation) {
            lottieAnimationView.progress = frameIndex.toFloat() / max
            val bitmap = drawToBitmap()
            return if (maxWidth != -1) {
                val scale = maxWidth.toFloat() / bitmap.width
                Bitmap.createScaledBitmap(bitmap, maxWidth, (scale * bitmap.height).toInt(), true)
            } else bitmap
        }
        return null
    }

    /**
     * A delta of 1 does nothing. Deltas multiply, so 1.1 twice gives an edgeScale of 1.21, and
     * only images with a mask receive them.
     */
    fun postZoomEdge(deltaScale: Float) {
        if (deltaScale == 1f) return
        edgeScale *= deltaScale

        renderObjects.forEach {
            if (it is ImageRenderObject) {
                if (it.item.mask != null) {
                    it.postZoomEdge(deltaScale)
                }
            }
        }
        invalidate()
    }

    /**
     * Under the lock, live objects are released and removed, and the typeface and LUT caches are
     * emptied; canvasBackup is not touched.
     */
    fun recycle() {
        synchronized(renderObjects) {
            renderObjects.forEach {
                it.release()
            }
            renderObjects.clear()
            typefaceCache.clear()
            clearLutBitmap()
        }
    }

    /**
     * The target is the object with the given name, or, for a null or empty name, the current hit
     * object, which also becomes curSelectedObj. Non-image targets are ignored. The bitmap loads
     * on IO, the previous replace bitmap is recycled only when releaseOriginBitmap is true, and
     * reInitDstRect recomputes the rect for the new image.
     */
    fun replace(uri: String, releaseOriginBitmap: Boolean = true, name: String? = null) {
        val replaceObj = if (name != null && name.isNotEmpty()) {
            renderObjects.firstOrNull { it.name == name }
        } else curHitObj.also {
            curSelectedObj = it
        }
        if (replaceObj != null && replaceObj is ImageRenderObject) {
            Logger.d("EditorView", "replace ${replaceObj.name} uri=$uri")
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                val bitmap = BitmapLoader.loadUriOrPathBitmap(context, uri) ?: return@launch
                val oldBitmap = replaceObj.item.replaceBitmap
                replaceObj.item.replaceBitmap = bitmap
                replaceObj.item.replaceBitmapUri = uri
                if (releaseOriginBitmap) {
                    oldBitmap?.recycle()
                }
                replaceObj.reInitDstRect()
                postInvalidate()
            }
        }
    }

    /**
     * Clears both selection and hit and reports status 0, whatever the current status was.
     */
    fun requestIdle() {
        curSelectedObj?.isSelect = false
        curSelectedObj = null
        curHitObj?.isSelect = false
        curHitObj = null
        updateEditStatus(0)
        invalidate()
    }

    /**
     * Runs on the main dispatcher and pairs objects with backups by running index. A backup
     * without effect drops the filtered bitmap and the snapshot. One different from the current
     * snapshot (by !=) is re-applied with force, so its null fields stay cleared. The LUT cache is
     * emptied afterwards.
     */
    fun restoreFilterSnapshot() {
        Logger.d("EditorView", "restore filter snapshot")
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            var index = 0
            renderObjects.forEach {
                if (it.canApplyFilter()) {
                    val backup = filterSnapshotBackup[index++]
                    Logger.d("EditorView", "restoreFilterSnapshot: ${it.name} -> $backup")
                    if (backup.hasEffect()) {
                        it as ImageRenderObject
                        if (backup != it.filterSnapshot) {
                            applyFilterSnapshot(backup, it, true)
                        } else Logger.d("EditorView", "滤镜配置已经相同， 忽略")
                    } else {
                        it as ImageRenderObject
                        it.item.lutBitmap?.recycle()
                        it.item.lutBitmap = null
                        it.filterSnapshot = null
                    }
                }
            }
            clearLutBitmap()
            postInvalidate()
        }
    }

    /**
     * Like applyTemplate, but state comes from the draft. renderObjects is not cleared; the posted
     * applyDraftTemplate appends the draft's objects. Once the view has a size, baseScale is
     * recomputed from its width (1080 px over a 900-unit canvas gives 1.2). pendingScaleUpdate is
     * then true only if that changed the scale.
     */
    fun restoreFromDraft(draft: Draft) {
        this.draft = draft
        hasText = false
        hasImage = false
        hasBg = false
        hasAnimation = false
        hasCustomLayer = false
        edgeScale = draft.edgeScale
        layoutRadius = draft.layoutRadius
        template = draft.template
        editImageCount = draft.editImgCount
        dragTargetObj = null
        curHitObj = null
        curSelectedObj = null
        editStatus = 0
        canvasW = draft.canvasWidth
        canvasH = draft.canvasHeight
        offsetX = 0f
        offsetY = 0f
        val lastBaseScale = baseScale
        if (this::mBgRect.isInitialized) {
            baseScale = mBgRect.width() / canvasW
            pendingScaleUpdate = lastBaseScale != baseScale
        }
        hasAnimation = draft.template.lottie != null
        requestLayout()

        removeCallbacks(draftLoadTask)
        post(draftLoadTask)
    }

    fun rotate90() {
        curSelectedObj?.postRotate(90f)
        invalidate()
    }

    /**
     * Snapshots are copied so later edits do not change the backup. Objects with no snapshot get
     * an empty one, which keeps the index pairing used by restoreFilterSnapshot.
     */
    fun saveFilterSnapshot() {
        filterSnapshotBackup.clear()
        renderObjects.forEach {
            if (it.canApplyFilter()) {
                val target = it as ImageRenderObject
                filterSnapshotBackup.add(target.filterSnapshot?.copy() ?: FilterSnapshot(it.id))
            }
        }
        Logger.d("EditorView", "saveFilterSnapshot: $filterSnapshotBackup")
    }

    fun setDecodeByCanvasSize(decodeByCanvasSize: Boolean) {
        this.decodeByCanvasSize = decodeByCanvasSize
    }

    fun setReleaseWhenApplyNewTemplate(releaseWhenApplyNewTemplate: Boolean) {
        this.releaseWhenApplyNewTemplate = releaseWhenApplyNewTemplate
    }

    /**
     * A layout animation in progress restores the value it captured when it ends, which overrides
     * a value set during it.
     */
    fun setUserInputEnable(userInputEnable: Boolean) {
        this.userInputEnable = userInputEnable
    }

    /**
     * Mode 0 makes onTouchEvent ignore input and limits painting to the animation overlay. The
     * mode is set directly, so editModeChangeCallback is not notified, and it returns to 1 through
     * the end callback. When hasAnimation is true, the template and its lottie must both be
     * non-null.
     */
    fun showAnimationView(play: Boolean = false, endCallback: (() -> Unit)? = null) {
        if (hasAnimation) {
            editMode = 0
            lottieAnimationView.visible()
            setupLottieAnimation(play, template!!.lottie!!.jsonPath, template!!.lottie!!.imagesFolderPath, 0) {
                editMode = 1
                endCallback?.invoke()
            }
        }
    }

    /**
     * Template images (stickerType 0) keep their object but lose their bitmap references and mask
     * without recycling, unless releaseWhenApplyNewTemplate is set. Everything else is released
     * fully. The list is not cleared here; callers do that.
     */
    fun releaseRenderObjects() {
        Logger.d("EditorView", "release current render obj size=${renderObjects.size}")
        renderObjects.forEach {
            if (it is ImageRenderObject && it.item.stickerType == 0 && !releaseWhenApplyNewTemplate) {
                // 模板图片只清空位图引用
                it.item.originBitmap = null
                it.item.replaceBitmap = null
                it.item.lutBitmap = null
                it.releaseMask()
            } else {
                // RenderObject release will release all item
                it.release()
            }
        }
    }

    /** 将模板图片保存到新的资源目录, 并刷新 lottie 预览 */
    suspend fun updateLottieImageAssets(newAssetDir: File) {
        // For each template image whose name matches a composition image's stripped file name, the
        // image is saved into the new folder under that file name and size. The saved bitmap is
        // then pushed into the lottie view on the main thread. Images with no match, or whose save
        // returns null, are skipped.
        withContext(Dispatchers.IO) {
            val availableItems = renderObjects.filter { it is ImageRenderObject && it.item.stickerType == 0 }
            availableItems.forEach {
                val imgItem = it as ImageRenderObject
                val lottieImage =
                    lottieAnimationView.composition?.images?.values?.firstOrNull { y ->
                        stripFileName(y.fileName) == imgItem.item.name
                    } ?: return@forEach

                val snapshot = imgItem.item.saveSticker(newAssetDir, lottieImage.fileName, lottieImage.width, lottieImage.height) ?: return@forEach
                withContext(Dispatchers.Main) {
                    lottieAnimationView.updateBitmap(lottieImage.id, snapshot.second)
                }
            }
        }
    }

    /**
     * Selects the first editable object with that name, as both hit and selected, without setting
     * isSelect; status 4 is reported only on request.
     */
    fun updateSelectObj(name: String, updateStatus: Boolean = false) {
        renderObjects.firstOrNull { it.name == name && it.canEdit }?.let {
            curSelectedObj = it
            curHitObj = it
            if (updateStatus) {
                updateEditStatus(4)
            }
            invalidate()
        }
    }

    /**
     * The target is the id match, or the selection, and only text objects change. A new text is
     * measured with the current paint, and x == 0 marks a first placement that is centred in the
     * view width. forceUpdate resets every style field not given to its default (white, alpha 100,
     * no background, font 0).
     */
    fun updateTargetTextObj(
        targetId: String? = null,
        text: String? = null,
        color: Int? = null,
        alpha: Int? = null,
        bgColor: Int? = null,
        bgAlpha: Int? = null,
        fontId: Int? = null,
        fontResourceName: String? = null,
        fontPath: String? = null,
        forceUpdate: Boolean = false,
        fontSize: Float? = null,
    ) {
        (if (targetId != null) {
            renderObjects.firstOrNull { it.id == targetId }
        } else curSelectedObj) ?.let {
            if (it is TextRenderObject) {
                if (text != null && text != it.text) {
                    it.text = text
                    val textWidth = it.textPaint.measureText(text)
                    val textLeft = if (it.x == 0f) ((width - textWidth) / 2) else it.x// 首次更新适屏
                    it.originDstRect.left = textLeft
                    it.originDstRect.right = textLeft + textWidth
                    it.onCreate()
                }
                if (color != null || forceUpdate) {
                    it.color = color ?: Color.WHITE
                }
                if (alpha != null || forceUpdate) {
                    it.alpha = alpha ?: 100
                }
                if (bgColor != null || forceUpdate) {
                    it.bgColor = bgColor?.let { c -> intArrayOf(c) }
                }
                if (bgAlpha != null || forceUpdate) {
                    it.bgAlpha = bgAlpha ?: 100
                }
                if (forceUpdate || (fontId != null && fontResourceName != null && fontId != it.typeFaceId)) {
                    it.typeFaceId = fontId ?: 0
                    it.fontFamily = fontResourceName
                    it.fontPath = fontPath
                    it.textPaint.typeface = getCacheTypeface(it.typeFaceId, fontPath, fontResourceName)
                    it.textPaint.textSize = it.fontSize * baseScale * it.scale
                    val textWidth = it.textPaint.measureText(it.text)
                    val boxWidth = it.originDstRect.width()
                    // After a font change the text keeps its old centre. Example: a 200 px box at
                    // left 100 with new text 160 px wide gives left 120 and right 280. The bottom
                    // follows the new font height.
                    val textLeft = it.originDstRect.left + (boxWidth - textWidth) / 2
                    val textHeight = it.textPaint.descent() - it.textPaint.ascent()
                    it.originDstRect.left = textLeft
                    it.originDstRect.right = textLeft + textWidth
                    it.originDstRect.bottom = it.originDstRect.top + textHeight
                    it.onCreate()
                }
                if (fontSize != null) {
                    it.fontSize = fontSize
                    it.textPaint.textSize = it.fontSize * baseScale * it.scale
                    it.onCreate()
                }
                invalidate()
            }
        }
    }

    /**
     * Current objects are released by the template-image rule and replaced by the backup, which is
     * then emptied. Editable template images are added to editImageCount, which applyTemplate had
     * reset to 0.
     */
    fun restoreCanvasBackup() {
        releaseRenderObjects()
        renderObjects.clear()
        renderObjects.addAll(canvasBackup)
        canvasBackup.clear()
        onTemplateConfigFinished?.invoke()

        renderObjects.forEach {
            if (it is ImageRenderObject && it.canEdit && it.item.stickerType == 0) {
                editImageCount++
            }
        }
        invalidate()
    }

    /**
     * Does nothing unless the current template has a lottie, and errors are printed, not thrown.
     * The view's current width and height are passed to setupLottie, with a key made of the json
     * path and this view's hashCode. play starts playback at once; onEnd is the callback handed to
     * setupLottie.
     */
    fun setupLottieAnimation(
        play: Boolean = false,
        jsonPath: String,
        imagesFolderPath: String?,
        repeatCount: Int = 0,
        onEnd: (() -> Unit)? = null
    ) {
        if (template?.lottie != null) {
            lottieAnimationView.visibility = VISIBLE
            try {
                lottieAnimationView.setupLottie(
                    width,
                    height,
                    File(jsonPath),
                    if (!imagesFolderPath.isNullOrBlank()) File(imagesFolderPath) else null,
                    repeatCount,
                    "$jsonPath#${hashCode()}"
                ) {
                    onEnd?.invoke()
                }
                if (play) {
                    lottieAnimationView.playAnimation()
                    Logger.d("EditorView", "lottie view play animation")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** 长按拖放结束后交换两个图片对象的内容 */
    fun swapItemData(from: ImageRenderObject?, to: ImageRenderObject?) {
        if (from != null && to != null) {
            val originBitmap = to.item.originBitmap
            val originBitmapPath = to.item.originBitmapPath
            val replaceBitmap = to.item.replaceBitmap
            val lutBitmap = to.item.lutBitmap
            val filterSnapshot = to.filterSnapshot
            val replaceBitmapUri = to.item.replaceBitmapUri
            to.item.apply {
                this.originBitmap = from.item.originBitmap
                this.originBitmapPath = from.item.originBitmapPath
                this.replaceBitmap = from.item.replaceBitmap
                this.lutBitmap = from.item.lutBitmap
                this.replaceBitmapUri = from.item.replaceBitmapUri
            }
            to.filterSnapshot = from.filterSnapshot
            from.item.apply {
                this.originBitmap = originBitmap
                this.originBitmapPath = originBitmapPath
                this.replaceBitmap = replaceBitmap
                this.lutBitmap = lutBitmap
                this.replaceBitmapUri = replaceBitmapUri
            }
            from.filterSnapshot = filterSnapshot
            from.reInitDstRect()
            to.reInitDstRect()
        }
    }

    /**
     * Unlike assigning editMode directly, this also notifies editModeChangeCallback, after the
     * setter has applied the mode.
     */
    fun updateEditModeInternal(mode: Int) {
        Logger.d("EditorView", "updateModeInternal mode=$mode")
        editMode = mode
        editModeChangeCallback?.invoke(mode)
    }

}
