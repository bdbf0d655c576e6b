/*
 * Base of the editor's bottom pickers: a panel with a close and a confirm button around a title,
 * and a content area each picker fills in initContent. It slides up into the editor's content
 * frame; closing sends the picker's cancel event, confirming its confirm event, to the editor (the
 * hosting activity as EventHandler). animCallback tells the editor the panel's size when it shows
 * or hides, so the canvas can make room. Back closes a slid-up panel as its close button does.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.live.wallpapercollage.databinding.LayoutEditorPickerBinding
import graphic2.EventHandler

abstract class BasePicker @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, style: Int = 0
) : FrameLayout(context, attr, style), View.OnClickListener {

    private val binding = LayoutEditorPickerBinding.inflate(LayoutInflater.from(context), this, true)

    private var contentReady = false

    val clContainer: ConstraintLayout? get() = binding.constraintContainer
    val ivClose: ImageView? get() = binding.firstImage
    val ivComplete: ImageView? get() = binding.secondImage
    val tvTitle: TextView? get() = binding.titleText

    /** Ids of the editor's canvas-top options that stay visible while this picker is open. */
    private val onCanvasTopViewIds = mutableSetOf<Int>()

    private var newEventHandler: EventHandler? = null

    /** Where the picker's events go: the handler set by setNewEventHandler, else the hosting activity. */
    val eventHandler: EventHandler? get() = newEventHandler ?: context as? EventHandler

    fun setNewEventHandler(handler: EventHandler) {
        newEventHandler = handler
    }

    var animCallback: ((Boolean, Int, Int) -> Unit)? = null

    /** From addSlidUp until the panel leaves the window, back closes it as its close button does. */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onCancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backCallback.remove()
    }

    init {
        binding.firstImage.setOnClickListener(this)
        binding.secondImage.setOnClickListener(this)
    }

    abstract fun getCancelEvent(): PickerEvent

    abstract fun getConfirmEvent(): PickerEvent

    /** Fills the content area; runs once, when the picker is first shown. */
    abstract fun initContent(container: FrameLayout?)

    open fun initTopContent(container: FrameLayout?) {}

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun hasCanvasOnTopOption() = onCanvasTopViewIds.isNotEmpty()

    fun getOnCanvasTopViewIds(): Set<Int> = onCanvasTopViewIds

    fun addOnCanvasTopOptionViewId(id: Int) {
        onCanvasTopViewIds.add(id)
    }

    fun removeOnCanvasTopOptionViewId(id: Int) {
        onCanvasTopViewIds.remove(id)
    }

    /** Builds the content once; addSlidUp calls it, a picker shown without sliding up calls it itself. */
    fun ensureContent() {
        if (!contentReady) {
            contentReady = true
            initTopContent(binding.leftFrame)
            initContent(binding.rightFrame)
        }
    }

    fun addSlidUp(parent: ViewGroup) {
        ensureContent()
        if (this.parent !== parent) {
            (this.parent as? ViewGroup)?.removeView(this)
            // Only as high as its content, at the bottom, so the canvas above stays in view.
            parent.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        visibility = View.VISIBLE
        (context as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(backCallback)
        post { animCallback?.invoke(true, width, height) }
    }

    fun removeSlidDown() {
        (parent as? ViewGroup)?.removeView(this)
        // Height 0: the panel is gone, so the editor moves back and ends the open-picker state.
        animCallback?.invoke(false, width, 0)
        eventHandler?.on(PickerEvent.PickerDownEnd)
    }

    open fun onCancel() {
        eventHandler?.on(getCancelEvent())
        removeSlidDown()
    }

    open fun onComplete() {
        eventHandler?.on(getConfirmEvent())
        removeSlidDown()
    }

    fun complete() = onComplete()

    override fun onClick(view: View?) {
        when (view) {
            binding.firstImage -> onCancel()
            binding.secondImage -> onComplete()
        }
    }
}
