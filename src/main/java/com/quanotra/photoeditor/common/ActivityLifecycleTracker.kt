/*
 * Logs a warm-start event when the app returns to the foreground, by counting activities that are
 * started and not yet stopped. The very first start is skipped, so only later rises of the count
 * from zero to one are logged.
 */
package com.quanotra.photoeditor.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import analytics.Analytics

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Also incremented on the skipped first start, so stops keep it balanced.
     */
    private var activityStartCount = 0

    private var skipFirstStart = true

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
    }

    override fun onActivityStarted(activity: Activity) {

        activityStartCount++

        if (skipFirstStart) {
            skipFirstStart = false
            return
        }

        // is_first_day is 1 while getInstallDay returns 1.
        if (activityStartCount == 1) {
            Analytics.logEvent(
                "start_app", mapOf("is_first_day" to if (AppPrefs.getInstallDay()
                    == 1
                ) 1 else 0, "start_type" to "热启动")
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        activityStartCount--
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

}
