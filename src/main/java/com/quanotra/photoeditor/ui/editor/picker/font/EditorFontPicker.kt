/*
 * The editor's text panel: a text field for the selected text, and two pages, the fonts
 * (PickerFontListFragment) and the colours (FontStylePickerFragment). Text, text colour and font
 * go to the editor's callbacks; a background colour goes as a TextChangeEvent that carries the
 * text's other values unchanged. The panel's own close and confirm buttons stand for the picker
 * header's.
 */
package com.quanotra.photoeditor.ui.editor.picker.font

import android.content.Context
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.FontBean
import com.google.android.material.tabs.TabLayoutMediator
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.LayoutFontPickerBinding
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.ui.editor.picker.BasePicker
import com.quanotra.photoeditor.ui.editor.picker.PickerEvent
import render.TextRenderObject

class EditorFontPicker(context: Context) : BasePicker(context) {

    private var binding: LayoutFontPickerBinding? = null
    private val fontListFragment = PickerFontListFragment.newInstance()
    private val styleFragment = FontStylePickerFragment.newInstance()
    private var editObj: TextRenderObject? = null
    private var onTextChange: ((String) -> Unit)? = null

    /** True while the colour page edits the text's background. */
    val isEditBg: Boolean get() = styleFragment.isEditBg()

    /** Ids of the fonts picked, for the editor's usage log. */
    val addRecords: List<Int> get() = fontListFragment.addRecords

    override fun getCancelEvent(): PickerEvent = PickerEvent.PickerCancel

    override fun getConfirmEvent(): PickerEvent = PickerEvent.PickerConfirm

    override fun initContent(container: FrameLayout?) {
        container ?: return
        ivClose?.gone()
        ivComplete?.gone()
        tvTitle?.gone()
        val binding = LayoutFontPickerBinding.inflate(LayoutInflater.from(context), container, true)
        this.binding = binding
        binding.firstImage.setOnClickListener { onCancel() }
        binding.secondImage.setOnClickListener { onComplete() }
        binding.fontInput.setText(editObj?.text)
        binding.fontInput.doAfterTextChanged { onTextChange?.invoke(it?.toString().orEmpty()) }
        val pages = listOf<Fragment>(fontListFragment, styleFragment)
        binding.pager.adapter = object : FragmentStateAdapter(context as FragmentActivity) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.setText(if (position == 0) R.string.font_tab_font else R.string.font_tab_style)
        }.attach()
    }

    fun setData(
        typefaceId: Int?,
        editObj: TextRenderObject?,
        onTextChange: (String) -> Unit,
        onColorChange: (Int?, Int?) -> Unit,
        onFontSizeChange: (Float, Int) -> Unit,
        onFontSelected: (FontBean) -> Unit,
    ) {
        this.editObj = editObj
        this.onTextChange = onTextChange
        binding?.fontInput?.setText(editObj?.text)
        fontListFragment.setCurTypefaceId(typefaceId ?: 0)
        fontListFragment.onFontSelected = onFontSelected
        styleFragment.onTextColorChanged = onColorChange
        styleFragment.onTextBgColorChanged = { color, alpha -> changeBackground(color, alpha) }
    }

    private fun changeBackground(color: Int?, alpha: Int?) {
        val obj = editObj ?: return
        eventHandler?.on(
            PickerEvent.TextChangeEvent(
                obj.id, obj.text, obj.color, obj.alpha,
                color ?: obj.bgColor?.firstOrNull(), alpha ?: obj.bgAlpha,
                obj.typeFaceId, obj.fontFamily, obj.fontPath
            )
        )
    }

    /** The colour wheel's colour was applied; the page's alpha for it goes back to full. */
    fun resetAlpha() {
        if (isEditBg) styleFragment.resetBgAlpha() else styleFragment.resetTextAlpha()
    }

    /** Shows the values of the text now selected on the canvas. */
    fun updateUI(obj: TextRenderObject) {
        editObj = obj
        binding?.fontInput?.setText(obj.text)
        styleFragment.update(obj.color, obj.alpha, obj.bgColor?.firstOrNull() ?: 0, obj.bgAlpha)
        fontListFragment.setCurTypefaceId(obj.typeFaceId)
    }

    fun showKeyboard(text: String?) {
        val input = binding?.fontInput ?: return
        input.setText(text)
        input.requestFocus()
        context.getSystemService(InputMethodManager::class.java)?.showSoftInput(input, 0)
    }
}
