/*
 * A dialog where the user picks a text color and a text background color from one row of swatches,
 * with a single slider setting the alpha of whichever tab is active. initView adds one
 * CircleColorView per PICKER_COLORS entry and sends all clicks to onClick. onClick keeps a
 * selected swatch and an alpha for each tab and reports changes through onTextColorChanged and
 * onTextBgColorChanged. The host context must implement EventHandler to receive the palette
 * request. update, resetStatus and the reset methods let the host set the picker state from
 * outside.
 */
package com.quanotra.photoeditor.ui.editor.picker.font

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentPickerFontStyleBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.PICKER_COLORS
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import com.quanotra.photoeditor.widget.CircleColorView

import app.util.ClickUtils
import app.util.DimenUtil.Companion.dp
import app.util.Logger

import graphic2.EventHandler

class FontStylePickerFragment : BaseBindingDialog<FragmentPickerFontStyleBinding>(),
    View.OnClickListener {
    companion object {
        fun newInstance(): FontStylePickerFragment {
            val args = Bundle()
            val fragment = FontStylePickerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each tab keeps its own selected swatch, so switching tabs can restore that tab's highlight
     * on the shared swatch row.
     */
    private var selectedTextColorView: CircleColorView? = null
    private var selectedBgColorView: CircleColorView? = null
    /**
     * Both callbacks get (color, alpha), where alpha is the slider's progress. Color is null when
     * only the slider moved.
     */
    var onTextColorChanged: ((Int?, Int?) -> Unit)? = null
    var onTextBgColorChanged: ((Int?, Int?) -> Unit)? = null
    private var listener: EventHandler? = null
    /**
     * These hold the slider value for each tab. bgAlpha starts at 0, the same state the clear
     * button gives the background.
     */
    private var textAlpha: Int = 100
    private var bgAlpha: Int = 0

    /**
     * Returns false as well when the view binding does not exist.
     */
    fun isEditBg(): Boolean {
        return bindingOrNull()?.secondText?.isSelected == true
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPickerFontStyleBinding.inflate(inflater, container, false)

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
        // The text tab is active first.
        binding.firstText.isSelected = true
        binding.secondText.isSelected = false
        for (color in PICKER_COLORS) {
            val colorView = CircleColorView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    32.dp,
                    32.dp
                ).apply {
                    marginEnd = 8.dp
                }
                // fillColor is a list, and only its first entry is compared or reported elsewhere
                // in this class.
                fillColor = listOf(Color.parseColor(color))
                // Black swatch needs a visible outline
                if (color == "#FF000000") {
                    strokeColor = ContextCompat.getColor(context, R.color.v)
                    isAlwaysDrawStroke = true
                }
                // All swatches share onClick, which tells them apart from the tabs by their type.
                setOnClickListener(this@FontStylePickerFragment)
            }
            binding.layout.addView(colorView)
        }

        binding.firstText.setOnClickListener(this)
        binding.secondText.setOnClickListener(this)
        binding.firstImage.setOnClickListener(this)
        binding.container.setOnClickListener(this)
        // The slider starts at 100 to match the initial textAlpha.
        binding.seekBar.progress = 100
        // Slider edits the alpha of whichever tab is active; null color means "keep current color"
        binding.seekBar.setOnProgressChanged { progress, _ ->
                if (binding.firstText.isSelected) {
                    textAlpha = progress
                    onTextColorChanged?.invoke(null, textAlpha)
                } else {
                    bgAlpha = progress
                    onTextBgColorChanged?.invoke(null, bgAlpha)
                }
            }
        binding.secondImage.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.h),
            PorterDuff.Mode.SRC_IN
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement EventHandler.
        listener = context as EventHandler
    }

    override fun onClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) return
        // A swatch click replaces the active tab's selection and resets that tab's alpha to 100.
        // For example, picking a color while the slider is at 40 sends (color, 100).
        if (view is CircleColorView) {
            if (binding.firstText.isSelected) {
                selectedTextColorView?.isSelected = false
                selectedTextColorView = view
                view.isSelected = true
                textAlpha = 100
                binding.seekBar.progress = 100
                onTextColorChanged?.invoke(selectedTextColorView!!.fillColor.first(), textAlpha)
            } else {
                selectedBgColorView?.isSelected = false
                selectedBgColorView = view
                view.isSelected = true
                bgAlpha = 100
                binding.seekBar.progress = 100
                onTextBgColorChanged?.invoke(selectedBgColorView!!.fillColor.first(), bgAlpha)
            }
            return
        }
        // Switching tabs restores that tab's saved alpha on the slider and its highlight. It also
        // hides the other tab's highlight, because both tabs use the same swatches.
        if (view == binding.firstText) {
            binding.firstText.isSelected = true
            binding.firstText.typeface = Typeface.DEFAULT_BOLD
            binding.secondText.isSelected = false
            binding.secondText.typeface = Typeface.DEFAULT
            binding.seekBar.progress = textAlpha
            selectedTextColorView?.isSelected = true
            selectedBgColorView?.isSelected = false
        } else if (view == binding.secondText) {
            binding.firstText.typeface = Typeface.DEFAULT
            binding.firstText.isSelected = false
            binding.secondText.isSelected = true
            binding.secondText.typeface = Typeface.DEFAULT_BOLD
            binding.seekBar.progress = bgAlpha
            selectedBgColorView?.isSelected = true
            selectedTextColorView?.isSelected = false
        } else if (view == binding.firstImage) {
            if (binding.firstText.isSelected) {
                selectedTextColorView?.isSelected = false
                selectedTextColorView = null
                textAlpha = 100
                binding.seekBar.progress = 100
                onTextColorChanged?.invoke(Color.WHITE, 100)
            } else {
                selectedBgColorView?.isSelected = false
                selectedBgColorView = null
                bgAlpha = 0
                binding.seekBar.progress = 0
                onTextBgColorChanged?.invoke(Color.TRANSPARENT, 0)
            }
        } else if (view == binding.container) {
            // The container asks the host to open the color palette.
            listener?.on(PickerEvent.ColorPalette)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference so no event goes out after detach.
        listener = null
    }

    /**
     * Sends no callback. It reads binding directly, so it needs a created view.
     */
    fun resetBgAlpha() {
        bgAlpha = 100
        binding.seekBar.progress = 100
    }

    /**
     * Returns to the text tab and clears both selections. Without a binding, the view steps are
     * skipped but the fields are still reset. This sets bgAlpha to 100, not to its starting 0.
     */
    fun resetStatus() {
        if (bindingOrNull() != null) {
            binding.firstText.isSelected = true
            binding.secondText.isSelected = false
            binding.seekBar.progress = 100
        }
        selectedTextColorView?.isSelected = false
        selectedBgColorView?.isSelected = false
        selectedBgColorView = null
        selectedTextColorView = null
        textAlpha = 100
        bgAlpha = 100
    }

    fun resetTextAlpha() {
        textAlpha = 100
        binding.seekBar.progress = 100
    }

    /**
     * Syncs the picker to existing colors and always shows the text tab. It does nothing when no
     * binding exists.
     */
    fun update(textColor: Int, alpha: Int, bgColor: Int, bgAlpha: Int) {
        if (bindingOrNull() == null) return
        binding.firstText.isSelected = true
        binding.secondText.isSelected = false
        // Keeps the old text swatch only if it still matches textColor.
        selectedTextColorView?.let {
            it.isSelected = it.fillColor.first() == textColor
            if (!it.isSelected) selectedTextColorView = null
        }
        selectedBgColorView?.let {
            it.isSelected = false
            selectedBgColorView = null
        }
        // A swatch matching textColor is selected and highlighted. One matching only bgColor is
        // recorded but not highlighted, since the text tab is showing. If both colors are the
        // same, that swatch counts as text only. If several swatches match, the last one wins.
        binding.layout.children.forEachIndexed { index, view ->
            if (view !is CircleColorView) return@forEachIndexed
            if (view.fillColor.first() == textColor) {
                view.isSelected = true
                selectedTextColorView = view
                Logger.d("text color $index")
            } else if (view.fillColor.first() == bgColor) {
                selectedBgColorView = view
                Logger.d("bg color $index")
            }
        }
        // The slider shows the text alpha because the text tab is now active.
        binding.seekBar.progress = alpha
        textAlpha = alpha
        this.bgAlpha = bgAlpha
    }
}
