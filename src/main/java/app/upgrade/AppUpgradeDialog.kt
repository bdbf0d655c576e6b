/*
 * Shows an update prompt for one UpdateConfigRow in forced or optional mode, as one step of a
 * popup chain. newInstance stores the mode and config in the fragment arguments, and the lazy
 * getters read them back on first use. initView and onClick branch on that mode. onHandle suspends
 * the caller until the dialog is dismissed.
 */
package app.upgrade

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.model.UpdateConfigRow
import com.blankj.utilcode.util.AppUtils
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogAppUpgradeBinding
import com.quanotra.photoeditor.common.openOnGooglePlay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import popup.AbstractPopupHandler

class AppUpgradeDialog: AbstractPopupHandler<DialogAppUpgradeBinding>() {

    companion object {

        private const val HIDDEN_VISIBILITY = View.GONE

        /**
         * Arguments, unlike constructor fields, are restored when the framework recreates the
         * fragment.
         */
        fun newInstance(isForce: Boolean, config: UpdateConfigRow): AppUpgradeDialog {
            val args = Bundle()
            args.putBoolean("key_force", isForce)
            args.putParcelable("key_config", config)
            val dialog = AppUpgradeDialog()
            dialog.arguments = args
            return dialog
        }
    }

    private val forceLazy: Lazy<Boolean> = lazy { arguments?.getBoolean("key_force") ?: false }

    private val configLazy: Lazy<UpdateConfigRow?> = lazy {
        // The typed getParcelable exists from API 33, so older releases use the untyped call; the
        // result is null when arguments are missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("key_config", UpdateConfigRow::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("key_config")
        }
    }

    fun getConfig(): UpdateConfigRow? {
        return configLazy.value
    }

    fun isForce(): Boolean {
        return forceLazy.value
    }

    override fun getViewBinding(): DialogAppUpgradeBinding {
        return DialogAppUpgradeBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        binding.downloadButton.setOnClickListener(this)
        binding.textView2.setOnClickListener(this)
    }

    override fun initView() {
        binding.textView3.visibility = if (isForce()) View.VISIBLE else HIDDEN_VISIBILITY
        binding.textView2.text = getString(if (isForce()) R.string.exit else R.string.later)
        binding.textView1.text = getConfig()?.popupContent?.content
        // In forced mode, back press and outside touch do nothing, so the only way out is the exit
        // button.
        dialog?.setCancelable(!isForce())
    }

    override fun initData() {

    }

    override suspend fun onHandle(context: FragmentActivity): Boolean {
        return suspendCoroutine { cont ->
            showDialog(context.supportFragmentManager, "POP_UP_CHAIN_AppUpgradeDialog")
            setOnDismiss {
                // Resuming the same continuation twice throws, so a repeated dismiss callback is
                // caught here instead of crashing; the result is always true.
                try { cont.resume(true) } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    override fun onClick(v: View) {
        if (v == binding.downloadButton) {
            context?.let { openOnGooglePlay(it) }
        } else if (v == binding.textView2) {
            // Forced mode ends the whole app instead of letting the user skip the update.
            if (isForce()) {
                AppUtils.exitApp()
            } else {
                dismissAllowingStateLoss()
            }
        }
    }
}
