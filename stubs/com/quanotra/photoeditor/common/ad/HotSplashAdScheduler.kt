/*
 * Stand-in for the ad SDK's hot-splash (warm start) ad scheduler (not available here): it
 * watches activities like the real one but never shows an ad.
 */
package com.quanotra.photoeditor.common.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle

class HotSplashAdScheduler : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
