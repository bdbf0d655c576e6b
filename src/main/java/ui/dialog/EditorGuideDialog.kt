/*
 * Shows the editor guide and records in AppPrefs that it has been shown. The dialog closes when
 * its button is tapped.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import com.live.wallpapercollage.databinding.DialogEditorGuideBinding
import com.quanotra.photoeditor.base.BaseBindingDialog2
import com.quanotra.photoeditor.common.AppPrefs

class EditorGuideDialog : BaseBindingDialog2<DialogEditorGuideBinding>() {

    override fun getViewBinding(): DialogEditorGuideBinding {
        return DialogEditorGuideBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    companion object {
        fun newInstance(): EditorGuideDialog {
            // The Bundle stays empty; the dialog reads no arguments.
            val args = Bundle().apply {
            }
            val fragment = EditorGuideDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initListener() {
        binding.ok.setOnClickListener(this)
    }

    override fun initView() {
        // This is recorded as soon as the view is set up, whether or not the user taps the button.
        AppPrefs.saveEditorGuideShow()
    }

    override fun onClick(v: View) {
        when (v) {
            binding.ok -> {
                // Dismisses even after the state has been saved, so a late tap does not throw
                // after onSaveInstanceState.
                dismissAllowingStateLoss()
            }
        }
    }
}
