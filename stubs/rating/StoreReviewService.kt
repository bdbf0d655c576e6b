/*
 * Stand-in for the store's in-app review provider (not served here), registered in
 * META-INF/services/rating.InAppReviewService. There is no store on this machine, so the flow
 * cannot run: it logs that and reports an error.
 */
package rating

import android.app.Activity
import app.util.Logger

class StoreReviewService : InAppReviewService {
    override fun requestInAppReview(activity: Activity, callback: ReviewCallback) {
        Logger.d("in-app review: no store on this machine")
        callback.onError()
    }
}
