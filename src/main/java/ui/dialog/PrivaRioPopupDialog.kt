/*
 * Shows a popup that leads to PrivaRioActivity and reports which scene opened it. newInstance
 * puts the scene in arguments, and initView logs the show event, reveals the mask after a short
 * delay and records the show time for that scene. onClick either closes the popup or opens the
 * activity, logging the choice each time. onHandle lets a popup chain wait on this dialog: it
 * suspends until the dismiss callback resumes it with true.
 */
package ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.util.Logger
import storage.KeyValueStore
import com.live.wallpapercollage.databinding.DialogPrivarioPopupBinding
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.privario.PrivaRioActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import popup.AbstractPopupHandler

class PrivaRioPopupDialog : AbstractPopupHandler<DialogPrivarioPopupBinding>() {
    companion object FACTORY {
        fun newInstance(scene: String): PrivaRioPopupDialog {
            val data = Bundle()
            val instance = PrivaRioPopupDialog()
            data.putString("scene", scene)
            instance.arguments = data
            return instance
        }
    }

    /**
     * lazy reads arguments once, on first use; a missing scene becomes "", so events log an empty
     * scenario and the key becomes "_last_show_time".
     */
    private val scene: String by lazy {
        arguments?.getString("scene") ?: ""
    }

    override fun getViewBinding(): DialogPrivarioPopupBinding {
        return DialogPrivarioPopupBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.overlay.setOnClickListener(this)
        binding.leftImage.setOnClickListener(this)
        binding.previewContainer.setOnClickListener(this)
        binding.rightImage.setOnClickListener(this)

    }

    override fun initView() {
        Analytics.instance.logEvent(
            "photo_booth_popup_show", mapOf(
                "popup_scenario" to scene
            )
        )
        // Runs on the fragment's lifecycleScope, so the delayed mask reveal is cancelled if the
        // fragment is destroyed within the 300 ms.
        lifecycleScope.launch() {
            delay(300)
            binding.overlay.visible()
        }

        // Keyed per scene, e.g. scene "首页曝光" writes "首页曝光_last_show_time", holding epoch
        // milliseconds taken when the view is built, not at dismissal.
        KeyValueStore.instance.encodeLong(
            "${scene}_last_show_time",
            System.currentTimeMillis()
        )
    }

    override suspend fun onHandle(context: FragmentActivity): Boolean {
        // The caller stays suspended until the dismiss callback fires; the result is always true.
        return suspendCoroutine { cont ->
            showDialog(
                context.supportFragmentManager,
                "POP_UP_CHAIN_AppUpgradeDialog"
            )
            setOnDismiss {
                // A continuation can resume only once, so a second dismiss callback would throw
                // IllegalStateException; it is caught and printed instead.
                try {
                    cont.resume(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onClick(v: View) {
        // overlay and leftImage both close the popup, while previewContainer and rightImage both open
        // the booth; each branch dismisses before it logs.
        if (v == binding.overlay || v == binding.leftImage) {
            dismissAllowingStateLoss()
            Analytics.instance.logEvent(
                "photo_booth_popup_click", mapOf(
                    "click" to "关闭弹窗",
                    "popup_scenario" to scene
                )
            )
        } else if (v == binding.previewContainer || v == binding.rightImage) {
            dismissAllowingStateLoss()
            // context?.let skips the launch once the fragment is detached, so requireContext
            // inside it cannot throw.
            context?.let { PrivaRioActivity.start(requireContext()) }
            Analytics.instance.logEvent(
                "photo_booth_popup_click", mapOf(
                    "click" to "前往拍照屋",
                    "popup_scenario" to scene
                )
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("PrivaRioPopupDialog onDestroyView")
    }
}
