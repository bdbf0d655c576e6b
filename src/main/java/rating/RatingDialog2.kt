/*
 * Shows a star-rating dialog in which picking stars reveals the rate button and switches the
 * texts; the picked value is kept in rating. A tap on the rate button or the frame saves the value
 * through AppPrefs, logs to Analytics, calls onDismiss and closes the dialog. Ratings above 4 open
 * the store page, and lower ones open the feedback screen. The location given to newInstance
 * travels through the arguments bundle, is read back in initView and tags most events.
 * onViewCreated calls initView, initListener and initData in that order.
 */
package rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogRatingBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.openOnGooglePlay
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.feedback.FeedbackToUsActivity
import app.model.RateRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatingDialog2 : BaseBindingDialog<DialogRatingBinding>() {

    companion object {
        /**
         * The location goes into the fragment arguments rather than a constructor, so it is still
         * there after the fragment is recreated; initView reads it under the same "location" key.
         */
        fun newInstance(location: String = "保存前"): RatingDialog2 {
            val args = Bundle().apply {
                putString("location", location)
            }
            return RatingDialog2().apply {
                arguments = args
            }
        }
    }

    /**
     * Last value reported by the rating bar listener; it stays 0 until the user touches the bar,
     * so a save before any pick records 0.
     */
    private var rating: Float = 0f
    /**
     * Filled from the arguments in initView; it stays empty when no location argument was set.
     */
    var location = ""

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRatingBinding {
        return DialogRatingBinding.inflate(inflater, container, false)
    }

    override fun initData() {
    }

    override fun initListener() {
        // Every change of the bar goes through applyRating, which updates rating and the texts.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ -> applyRating(rating) }
        // The dialog itself handles clicks on these three views in onClick.
        binding.cardView.setOnClickListener(this)
        binding.frameLayout.setOnClickListener(this)
        binding.view.setOnClickListener(this)
    }

    override fun initView() {
        location = arguments?.getString("location") ?: ""
        // Records the show time each time initView runs.
        AppPrefs.saveRateShowTime()
        // The mask becomes visible only after 400 ms; dismiss hides it again.
        lifecycleScope.launch {
            delay(400)
            binding.view.visible()
        }
    }

    override fun onClick(v: View?) {
        // Taps on the mask are consumed and do nothing.
        if (v == binding.view) return
        when (v) {
            binding.cardView -> {
                // Reads the bar's current value, so 5 stars takes the store path and 4 takes the
                // feedback path.
                if (binding.ratingBar.rating > 4) {
                    // In order: onDismiss fires, a 300 ms pause follows, the value is saved with
                    // true, the store page opens, two events are logged and the dialog closes.
                    lifecycleScope.launch {
                        // 调用onDismiss
                        onDismiss?.invoke()
                        delay(300)
                        AppPrefs.saveRateValue(rating.toInt(), true)
                        // 跳转到Google Play
                        openOnGooglePlay(requireContext())
                        // 埋点
                        Analytics.logEvent(
                            "after_five_star_rating_click",
                            mapOf(
                                "click" to "去往评分",
                                "location" to location,
                                "style" to "样式1",
                                "aid" to RatingConfig.plan?.aid.toString(),
                                "remark" to RatingConfig.remark,
                                "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() }
                            )
                        )
                        Analytics.logEvent(
                            "app_store_rating",
                            mapOf(
                                "location" to location,
                                "style" to "样式1",
                                "aid" to RatingConfig.plan?.aid.toString(),
                                "remark" to RatingConfig.remark,
                                "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() }
                            )
                        )
                        // 关闭弹窗
                        dismissDialog()
                    }
                } else {
                    // Ratings of 4 or less are saved with false. onDismiss, dismissal and the
                    // feedback screen then follow in that order.
                    AppPrefs.saveRateValue(rating.toInt(), false)
                    // 去往反馈页面
                    onDismiss?.invoke()
                    dismissDialog()
                    FeedbackToUsActivity.start(requireContext())
                }
            }

            binding.frameLayout -> {
                // The frame tap always saves the current rating with false, whatever stars are
                // chosen.
                AppPrefs.saveRateValue(rating.toInt(), false)
                // 打点 以后再说
                if (binding.ratingBar.rating > 0) {
                    if (binding.ratingBar.rating < 5) {
                        Analytics.logEvent(
                            "after_nofive_star_rating_click",
                            mapOf(
                                "click" to "以后再说",
                                "style" to "样式1",
                                "aid" to RatingConfig.plan?.aid.toString(),
                                "remark" to RatingConfig.remark,
                                "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                                "location" to location
                            )
                        )
                    } else {
                        Analytics.logEvent(
                            "after_five_star_rating_click",
                            mapOf(
                                "click" to "以后再说",
                                "location" to location,
                                "style" to "样式1",
                                "aid" to RatingConfig.plan?.aid.toString(),
                                "remark" to RatingConfig.remark,
                                "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() }
                            )
                        )
                    }
                } else {
                    Analytics.logEvent(
                        "rating_selection",
                        mapOf(
                            "selected_rating" to "以后再说",
                            "style" to "样式1",
                            "aid" to RatingConfig.plan?.aid.toString(),
                            "remark" to RatingConfig.remark,
                            "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                            "location" to location
                        )
                    )
                }
                // Both closing paths call onDismiss before dismissDialog.
                onDismiss?.invoke()
                dismissDialog()
            }
        }
    }

    override fun dismiss() {
        // Hides the mask before the base dismiss runs, undoing the delayed show from initView.
        binding.view.gone()
        super.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs in a fixed order: arguments and the delayed mask first, then the listeners,
        // then initData.
        initView()
        initListener()
        initData()
    }

    fun applyRating(rating: Float) {
        // 设置打点
        Analytics.logEvent(
            "rating_selection",
            mapOf(
                "selected_rating" to "${rating.toInt()}星"
            )
        )
        // The first pick swaps the hint for the rate button, and later picks leave the button
        // visible.
        binding.thirdTextView.gone()
        binding.cardView.visible()
        this.rating = rating
        // Uses the same threshold as the rate button: above 4 shows the high texts, 4 or below the
        // low texts.
        if (rating > 4) {
            binding.textView.text = getString(R.string.rate_high_primary)
            binding.secondTextView.text = getString(R.string.rate_high_title)
        } else {
            binding.textView.text = getString(R.string.rate_low_primary)
            binding.secondTextView.text = getString(R.string.rate_low_title)
        }
    }
}
