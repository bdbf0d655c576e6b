/*
 * Displays the string form of a TemplateRow passed in through the arguments Bundle. The dialog has
 * no listeners and no actions.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import com.live.wallpapercollage.databinding.DialogTemplateInfoBinding
import app.model.TemplateRow
import com.quanotra.photoeditor.base.BaseBindingDialog2

class TemplateInfoDialog : BaseBindingDialog2<DialogTemplateInfoBinding>() {

    private lateinit var template: TemplateRow

    override fun getViewBinding(): DialogTemplateInfoBinding {
        return DialogTemplateInfoBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
        // The template is read in initView, so newInstance must have supplied it before the dialog
        // is shown. The text shown is whatever TemplateRow.toString returns.
        template = arguments?.getParcelable<TemplateRow>("template")!!
        binding.infoText.text = template.toString()
    }

    override fun onClick(v: View) {
    }

    companion object {
        fun newInstance(template: TemplateRow): TemplateInfoDialog {
            val args = Bundle().apply {
                putParcelable("template", template)
            }
            val fragment = TemplateInfoDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
