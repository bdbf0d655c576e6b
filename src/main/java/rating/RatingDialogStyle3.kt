/*
 * Shows a rating dialog that starts in a positive state and switches to a form with four reason
 * checkboxes when titleText is tapped. Both states share the subtitleText view as their action
 * button, and onClick tells them apart by whether its text equals the submit string.
 * onCheckedChanged keeps that view usable only while at least one reason is ticked. Each outcome
 * stores a score through AppPrefs.saveRateValue, logs analytics events tagged with location,
 * RatingConfig values and the hit-rate phase, and closes the dialog. The positive outcome also
 * asks an InAppReviewService for an in-app review.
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
 * A single instance listens for every option toggle and, through its onClick override, for every
 * tap.
 */
class RatingDialogStyle3 : BaseBindingDialog<DialogRating3Binding>(), CompoundButton.OnCheckedChangeListener {

    companion object {
        /**
         * Passes location in the arguments Bundle under the "location" key, which initData reads
         * back; calling without an argument stores the default label.
         */
        fun newInstance(location: String = "保存前") = RatingDialogStyle3().apply {
            arguments = Bundle().apply { putString("location", location) }
        }
    }

    /**
     * Stays empty until initData runs; every analytics event sends it as "location".
     */
    var location: String = ""

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRating3Binding {
        return DialogRating3Binding.inflate(inflater, container, false)
    }

    override fun initData() {
        // Falls back to an empty string when there are no arguments or no key, as with an instance
        // built by the bare constructor.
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
        // Runs on each view setup, so every display of the dialog reaches
        // AppPrefs.saveRateShowTime before any choice is made.
        AppPrefs.saveRateShowTime()
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unticking the last box makes this false, so subtitleText fades to 0.6 alpha and, being
        // disabled, stops taking taps until a reason is ticked again.
        val check = binding.optionOne.isChecked || binding.optionTwo.isChecked ||
                binding.optionThree.isChecked || binding.optionFour.isChecked
        binding.subtitleText.isEnabled = check
        binding.subtitleText.alpha = if (check) 1f else 0.6f
    }

    override fun onClick(v: View?) {
        // Switches to the feedback form and renames subtitleText to the submit string, which is
        // the flag the subtitleText branch below checks.
        if (v == binding.titleText) {
            binding.iconImage.gone()
            binding.submitText.text = getString(R.string.rating_feedback_title)
            // The cast needs submitText's parent to give it margin layout params, or it throws.
            val p = (binding.submitText.layoutParams as ViewGroup.MarginLayoutParams)
            p.topMargin = 0
            binding.footerLayout.visible()
            binding.titleText.gone()
            binding.subtitleText.text = getString(R.string.submit)
            onCheckedChanged(null, false)

            // aid goes through a string template, so a null plan is sent as the text "null" and
            // not left out.
            Analytics.logEvent(
                name = "rating_selection", params = mapOf(
                    "selected_rating" to "-3星",
                    "style" to "样式3",
                    "aid" to "${RatingConfig.plan?.aid}",
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                    "location" to location,
                )
            )
        } else if (v == binding.subtitleText) {
            // This text comparison is the only state flag: the submit string means the reason form
            // is showing, and any other text means the positive action.
            if (binding.subtitleText.text == getString(R.string.submit)) {
                // Collects labels in child order and skips unticked boxes, so with the first and
                // third boxes ticked the list holds the labels for indexes 0 and 2. Every
                // footerLayout child must be a CheckBox, or the cast throws.
                Analytics.logEvent(
                    name = "rating_dissatisfaction_reason",
                    params = mapOf("reason" to binding.footerLayout.children.mapIndexed { index, view ->
                        // Label of the reason at this position, or null when its box is unchecked
                        if ((view as CheckBox).isChecked) {
                            // A ticked child past index 3 yields an empty string, and
                            // filterNotNull keeps it.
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
                // This path requests no review, so onDismiss is invoked directly here.
                AppPrefs.saveRateValue(4, false)
                onDismiss?.invoke()
                dismissDialog()
                return
            }
            // The score is saved and the dialog closed before the review request is made.
            AppPrefs.saveRateValue(5, true)
            dismissDialog()

            // Takes the first InAppReviewService provider found; its callbacks invoke onDismiss,
            // and with no provider onDismiss is invoked directly here.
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

            // Logged straight after the review request, without waiting for either callback.
            Analytics.logEvent(
                name = "rating_selection", params = mapOf(
                    "selected_rating" to "5星",
                    "style" to "样式3",
                    "aid" to "${RatingConfig.plan?.aid}",
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                    "location" to location,
                )
            )

            // A second event for the same tap, sent whether or not a review provider was found.
            Analytics.logEvent(
                name = "app_store_rating", params = mapOf(
                    "location" to location,
                    "style" to "样式3",
                    "aid" to "${RatingConfig.plan?.aid}",
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                )
            )
        }

    }
}
