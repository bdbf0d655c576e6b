/*
 * Runs a rating dialog with the same layout binding and flow as the third style, but it sets its
 * own positive label on subtitleText at start-up and tags its events with its own style value.
 * subtitleText serves as both the positive button and the submit button, and onClick picks the
 * action by comparing its text with the submit string. Tapping titleText reveals four reason
 * checkboxes, and onCheckedChanged keeps submit usable only while one is ticked. Both outcomes
 * save a score, log analytics and close the dialog; the positive one also requests an in-app
 * review through ServiceLoader.
 */
package rating

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.core.view.children
import app.model.RateRow
import app.util.Logger
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogRating3Binding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.visible
import java.util.ServiceLoader

/**
 * Handles option toggles itself and receives taps through its onClick override.
 */
class RatingDialogStyle4 : BaseBindingDialog<DialogRating3Binding>(), CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Stores location in the arguments Bundle, which initData copies into the location field;
         * the default label is used when none is given.
         */
        fun newInstance(location: String = "保存前") = RatingDialogStyle4().apply {
            arguments = Bundle().apply { putString("location", location) }
        }
    }

    /**
     * Empty until initData runs, and attached to every event this dialog logs.
     */
    var location: String = ""

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRating3Binding {
        return DialogRating3Binding.inflate(inflater, container, false)
    }

    override fun initData() {
        // An empty string stands in when the arguments or the key are absent.
        location = arguments?.getString("location") ?: ""
    }

    override fun initListener() {
        binding.titleText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
        binding.optionOne.setOnCheckedChangeListener(this)
        binding.optionTwo.setOnCheckedChangeListener(this)
        binding.optionThree.setOnCheckedChangeListener(this)
        binding.optionFour.setOnCheckedChangeListener(this)
    }

    override fun initView() {
        // Called on every view setup, before the user acts.
        AppPrefs.saveRateShowTime()
        // Sets the positive label, so the submit comparison in onClick is false until titleText
        // replaces this text.
        binding.subtitleText.text = getString(R.string.rating_positive)
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Any ticked option enables subtitleText at full alpha; with none ticked it is disabled at
        // 0.6, and a disabled view ignores taps.
        val check = binding.optionOne.isChecked || binding.optionTwo.isChecked ||
                binding.optionThree.isChecked || binding.optionFour.isChecked
        binding.subtitleText.isEnabled = check
        binding.subtitleText.alpha = if (check) 1f else 0.6f
    }

    override fun onClick(v: View?) {
        // Hides the icon and titleText, shows the reasons, and puts the submit string on
        // subtitleText to mark the form state.
        if (v == binding.titleText) {
            binding.iconImage.gone()
            binding.submitText.text = getString(R.string.rating_feedback_title)
            // Requires margin layout params on submitText, or the cast throws.
            val p = (binding.submitText.layoutParams as ViewGroup.MarginLayoutParams)
            p.topMargin = 0
            binding.footerLayout.visible()
            binding.titleText.gone()
            binding.subtitleText.text = getString(R.string.submit)
            onCheckedChanged(null, false)

            // A null RatingConfig.plan turns aid into the literal text "null" through the
            // template.
            Analytics.logEvent(
                name = "rating_selection", params = mapOf(
                    "selected_rating" to "-3星",
                    "style" to "样式4",
                    "aid" to "${RatingConfig.plan?.aid}",
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                    "location" to location,
                )
            )
        } else if (v == binding.subtitleText) {
            // Equal text means the reason form is open; otherwise the tap is the positive action.
            if (binding.subtitleText.text == getString(R.string.submit)) {
                // Maps each ticked child to the label for its position and drops unticked ones, so
                // ticking only the fourth box sends a one-item list. Every footerLayout child must
                // be a CheckBox, or the cast throws.
                Analytics.logEvent(
                    name = "rating_dissatisfaction_reason",
                    params = mapOf("reason" to binding.footerLayout.children.mapIndexed { index, view ->
                        // Label of the reason at this position, or null when its box is unchecked
                        if ((view as CheckBox).isChecked) {
                            // Indexes beyond 3 give an empty string, which filterNotNull keeps.
                            when (index) {
                                0 -> "程序错误"
                                1 -> "资源设计"
                                2 -> "功能设计"
                                3 -> "其他"
                                else -> ""
                            }
                        } else {
                            null
                        }
                    }.filterNotNull().toList()
                    )
                )
                // onDismiss runs here because no review request follows on this path.
                AppPrefs.saveRateValue(4, false)
                onDismiss?.invoke()
                dismissDialog()
                return
            }
            // The score is stored and the dialog dismissed before the review service is looked up.
            AppPrefs.saveRateValue(5, true)
            dismissDialog()

            // Only the first provider is used; when none exists, onDismiss is invoked directly
            // here.
            val reviewService = ServiceLoader.load(InAppReviewService::class.java).firstOrNull()
            if (reviewService == null) onDismiss?.invoke()
            reviewService
                ?.requestInAppReview(requireActivity(), object : ReviewCallback {
                    override fun onComplete() {
                        onDismiss?.invoke()
                        Logger.d("review service on complete...")
                    }

                    override fun onError() {
                        onDismiss?.invoke()
                        Logger.d("review service on error...")
                    }
                })

            // Sent immediately, not after the review callback completes or fails.
            Analytics.logEvent(
                name = "rating_selection", params = mapOf(
                    "selected_rating" to "5星",
                    "style" to "样式4",
                    "aid" to "${RatingConfig.plan?.aid}",
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                    "location" to location,
                )
            )

            // Logged alongside the previous event on every positive tap.
            Analytics.logEvent(
                name = "app_store_rating", params = mapOf(
                    "location" to location,
                    "style" to "样式4",
                    "aid" to "${RatingConfig.plan?.aid}",
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                )
            )
        }

    }
}
