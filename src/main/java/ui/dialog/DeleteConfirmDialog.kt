/*
 * Asks the user to confirm a deletion under a title passed in the arguments, and reports the
 * answer through two optional callbacks. Both buttons and the backdrop mask dismiss the dialog
 * first and then invoke the matching callback.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.live.wallpapercollage.databinding.DialogDeleteComfirmBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeleteConfirmDialog : BaseBindingDialog<DialogDeleteComfirmBinding>() {

    /**
     * Falls back to an empty title when the dialog is built without newInstance.
     */
    val title: String by lazy { arguments?.getString("title") ?: "" }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogDeleteComfirmBinding.inflate(inflater, container, false)

    var onClickCancel: (() -> Unit)? = null
    var onClickConfirm: (() -> Unit)? = null

    override fun initData() {
    }

    override fun initListener() {
        binding.first.setOnClickListener(this)
        binding.second.setOnClickListener(this)
        binding.third.setOnClickListener(this)
    }

    override fun initView() {
        binding.word.text = title
        // Shows the mask 300 ms after the view is set up. The coroutine runs in this fragment's
        // lifecycleScope.
        lifecycleScope.launch {
            delay(300)
            binding.third.visible()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Tapping the mask counts as cancel, the same as tapping the first button.
            binding.third, binding.first -> {
                dismissDialog()
                onClickCancel?.invoke()
            }

            binding.second -> {
                dismissDialog()
                // Confirm and cancel both leave the choice to the host; this dialog performs no
                // deletion itself.
                onClickConfirm?.invoke()
            }
        }
    }

    companion object {
        fun newInstance(title: String): DeleteConfirmDialog {
            val fragment = DeleteConfirmDialog()
            val args = Bundle().apply {
                putString("title", title)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
