/*
 * Shows a loading dialog with a text line and an optional cancel area, both taken from the
 * arguments set in newInstance. initView reads those arguments to show or hide the cancel area and
 * fill in the text. initListener makes a tap on the cancel area dismiss the dialog and then run
 * onCancel. Taps outside the dialog do not close it.
 */
package ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogLoadingBinding
import com.quanotra.photoeditor.base.BaseBindingDialog2

class LoadingDialog : BaseBindingDialog2<DialogLoadingBinding>() {

    companion object {
        private const val ARG_SHOW_CANCEL = "show_cancel"
        private const val ARG_TITLE = "title_res"

        /**
         * A null title is stored as null, so initView falls back to R.string.loading;
         * showCancelBtn false hides loadingContainer, which is also the only cancel tap target.
         */
        fun newInstance(showCancelBtn: Boolean = true, title: String? = null):
                LoadingDialog {
            return LoadingDialog().also {
                it.arguments = bundleOf(
                    ARG_SHOW_CANCEL to showCancelBtn, ARG_TITLE to title
                )
            }
        }
    }

    /**
     * Runs after the cancel tap has dismissed the dialog; it lives only on this instance, not in
     * arguments.
     */
    var onCancel:  (() -> Unit)? = null

    override fun onStart() {
        super.onStart()
        dialog ?.setCanceledOnTouchOutside(false)
    }

    override fun getViewBinding(): DialogLoadingBinding {
        return DialogLoadingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 读取参数：是否显示“取消”按钮，默认显示
        val showCancel = arguments?.getBoolean(ARG_SHOW_CANCEL) ?: true

        binding.loadingContainer.visibility = if (showCancel) View.VISIBLE else View.GONE

        // 读取标题，没有时使用默认字符串资源
        val title = arguments?.getString(ARG_TITLE) ?: getString(R.string.loading)
        binding.loadingText.text = title

        binding.loadingContainer.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        dialog ?.setCanceledOnTouchOutside(false)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.loadingContainer.setOnClickListener {
            dismissAllowingStateLoss()
            onCancel?.invoke()
        }
        // 拦截根布局点击，不做处理
        binding.root.setOnClickListener { }
    }

    override fun onClick(v: View) {
    }

    /**
     * Writes through binding, so call it only once the view exists; before that, pass the title
     * through newInstance.
     */
    fun setTitle(title: String) {
        binding.loadingText.text = title
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Removing this instance in its own transaction before adding it avoids adding the same
        // fragment twice on a repeated show; commitAllowingStateLoss lets both commits run even
        // after the host has saved its state.
        manager.beginTransaction().remove(this).commitAllowingStateLoss()
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }
}
