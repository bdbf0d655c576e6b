/*
 * The in-app review flow the rating dialogs look up through ServiceLoader; the callback hears
 * when the flow has ended, or that it could not run.
 */
package rating

import android.app.Activity

interface InAppReviewService {
    fun requestInAppReview(activity: Activity, callback: ReviewCallback)
}

interface ReviewCallback {
    fun onComplete()
    fun onError()
}
