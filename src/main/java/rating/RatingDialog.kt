/*
 * Shows a two-step star-rating prompt. While a pulsing animation invites a tap, the stars blink
 * between full and empty. The first star change stops the animation and logs the pick to
 * Analytics. A 5-star pick then shows a follow-up panel with a later-or-rate choice. Any lower
 * pick saves the value and closes. Each exit path calls onDismiss before dismissDialog, and the
 * location passed to newInstance tags every logged event.
 */
package rating

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import app.model.RateRow
import app.util.Logger
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogRating2Binding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.openOnGooglePlay
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.widget.CustomRatingBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RatingDialog : BaseBindingDialog<DialogRating2Binding>() {
    companion object {
        /**
         * Puts the location into the arguments Bundle under "location", where initView reads it
         * back. Build the dialog through this method so that the value is restored when the
         * fragment is recreated.
         */
        fun newInstance(location: String = "保存前"): RatingDialog {
            val dialog = RatingDialog()
            val args = Bundle()
            args.putString("location", location)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * 发生点
     */
    var location: String = ""

    /**
     * Runs from 1 to 0.92 and scales the third icon. It starts in initView. While it runs, no
     * rating has been handled yet, and onStarChanged uses isRunning as that flag.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(1f, 0.92f)

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogRating2Binding {
        return DialogRating2Binding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.titleText.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
        // onClick has no branch for divider, so a tap on it does nothing there.
        binding.divider.setOnClickListener(this)
        binding.ratingIconTwo.setOnClickListener(this)
    }

    override fun initView() {
        // Falls back to an empty string when there are no arguments, so logged events then carry
        // an empty location.
        location = arguments?.getString("location") ?: ""
        scaleAnimator.apply {
            // REVERSE with INFINITE makes every 600 ms leg a repeat. The icon shrinks in one leg
            // and grows back in the next, and onAnimationRepeat fires at each turn.
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 600
            addUpdateListener(::onScaleUpdate)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                // Toggles the stars between full and empty on each repeat to hint at tapping
                override fun onAnimationRepeat(animation: Animator) {
                    // Only exactly 10f counts as full. Any other value, such as 0f or 3.5f, is
                    // switched to 10f.
                    binding.ratingBar.setStars(
                        if (binding.ratingBar.getStars() == 10f) 0f else 10f
                    )
                }

            })
            start()
        }
        binding.ratingBar.setOnStarChangeListener(::onStarChanged)
        // 保存记录
        AppPrefs.saveRateShowTime()
    }

    /**
     * Applies the same animated value to both axes, so the icon scales evenly around its pivot.
     */
    private fun onScaleUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        binding.ratingIconThree.scaleX = scale
        binding.ratingIconThree.scaleY = scale
    }

    private fun onStarChanged(ratingBar: CustomRatingBar, rating: Float) {
        Logger.d("on Star Change: $rating")
        // cancel makes isRunning false, so only the first star change after the dialog opens is
        // handled. Later changes only write a log line.
        if (scaleAnimator.isRunning) {
            scaleAnimator.cancel()
            // From here on the bar cannot be dragged below one star.
            binding.ratingBar.setMinStar(1f)
            binding.ratingIconThree.gone()
            // 评分
            Analytics.logEvent(
                "rating_selection",
                mapOf(
                    "selected_rating" to "${rating.toInt()}星",
                    "style" to "样式2",
                    "aid" to RatingConfig.plan?.aid.toString(),
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                    "location" to location
                )
            )
            // Waits 200 ms so the picked stars stay visible before the layout swaps.
            lifecycleScope.launch {
                delay(200)
                binding.ratingIconTwo.gone()
                // Needs exactly 5f. For example, 4.5f takes the low-star branch, where toInt()
                // stores it as 4.
                if (rating == 5f) {
                    binding.ratingIconOne.setImageResource(R.drawable.img_rating_five_star)
                    binding.submitText.text = getString(R.string.rating_five_star_tip)
                    binding.ratingBar.gone()
                    binding.ratingContainer.visible()
                } else {
                    binding.ratingIconOne.setImageResource(R.drawable.img_rating_low_star)
                    binding.submitText.text = getString(R.string.rating_low_star_tip)
                    binding.ratingBar.gone()
                    // The low-star path closes by itself 300 ms after the swap, about 500 ms after
                    // the pick. It saves the rating with false first.
                    lifecycleScope.launch {
                        delay(300)
                        AppPrefs.saveRateValue(rating.toInt(), false)
                        onDismiss?.invoke()
                        dismissDialog()
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.titleText) {
            // The "later" choice still records 5 stars, but with false. It closes at once, without
            // a delay.
            AppPrefs.saveRateValue(5, false)
            Analytics.logEvent(
                "after_five_star_rating_click",
                mapOf(
                    "click" to "以后再说",
                    "style" to "样式2",
                    "aid" to RatingConfig.plan?.aid.toString(),
                    "remark" to RatingConfig.remark,
                    "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() },
                    "location" to location
                )
            )
            onDismiss?.invoke()
            dismissDialog()
        } else if (v == binding.subtitleText) {
            // onDismiss runs before the 1 s wait. The value is saved with true only after that
            // wait, then the store opens, two events are logged and the dialog closes last.
            lifecycleScope.launch {
                onDismiss?.invoke()
                delay(1000)
                AppPrefs.saveRateValue(5, true)
                openOnGooglePlay(requireContext())

                Analytics.logEvent(
                    "after_five_star_rating_click",
                    mapOf(
                        "click" to "去往评分",
                        "location" to location,
                        "style" to "样式2",
                        "aid" to RatingConfig.plan?.aid.toString(),
                        "remark" to RatingConfig.remark,
                        "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() }
                    )
                )
                Analytics.logEvent(
                    "app_store_rating",
                    mapOf(
                        "location" to location,
                        "style" to "样式2",
                        "aid" to RatingConfig.plan?.aid.toString(),
                        "remark" to RatingConfig.remark,
                        "phase" to RateRow.run { AppPrefs.hitRatePhase.toPhaseStr() }
                    )
                )

                dismissDialog()
            }
        } else if (v == binding.ratingIconTwo) {
            // Closes without saving any rating value and without logging an event.
            onDismiss?.invoke()
            dismissDialog()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the infinite animator, so its update and repeat listeners stop writing to binding
        // views after the view is destroyed.
        scaleAnimator.cancel()
    }
}
