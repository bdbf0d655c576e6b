/*
 * Launch screen that keeps the system splash visible until a Lottie animation starts playing, then
 * opens MainActivity when the animation ends and finishes itself. The keep-on-screen condition is
 * first installed as always true and is replaced with always false from the animation's start
 * callback, so the splash handoff depends on that listener being registered. afterAgree resumes
 * the animation, records consent and runs the app's SDK setup again shortly after.
 */
package com.quanotra.photoeditor

import android.animation.Animator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.live.wallpapercollage.databinding.ActivityStartBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import app.util.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.PrivaRioPopupHelper

class LiCoWaSplashActivity : BaseActivity<ActivityStartBinding>() {

    private lateinit var splashScreen: SplashScreen

    override fun initViewBinding(): ActivityStartBinding {
        return ActivityStartBinding.inflate(layoutInflater)
    }

    override fun installSplash() {
        splashScreen = installSplashScreen()
        // The splash API evaluates this repeatedly, and while it returns true the system splash
        // stays over this activity.
        splashScreen.setKeepOnScreenCondition {
            shouldKeepSplash()
        }
    }

    private fun shouldKeepSplash(): Boolean {
        return true
    }

    override fun initView() {
        val extras: Bundle? = intent.extras
        Logger.d("LiCoWaSplashActivity init, extras: ${extras}")

        // When the activity is opened with extras after the main screen has already started, it
        // finishes itself.
        if (intent.extras != null) {
            if (AppPrefs.mainActivityStarted) {
                finish()
            }
        }
    }

    fun afterAgree() {
        binding.lottieView.resumeAnimation()
        AppPrefs.setAgree()

        // lifecycleScope cancels this coroutine if the activity is destroyed within the 100 ms;
        // the as? cast yields null when appContext is unset, and the call is then skipped.
        lifecycleScope.launch {
            delay(100)
            (LiCoWaApp.appContext() as? LiCoWaApp)?.initSdk()
        }
    }

    override fun immersiveStatusBar(window: Window, rootView: View) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsController = WindowCompat.getInsetsController(window, rootView)
        // Both bars are hidden, and with the swipe behavior set below, a swipe shows them briefly
        // over the content.
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        window.statusBarColor = getStatusBarColor()
        window.navigationBarColor = Color.TRANSPARENT
        // A light status bar appearance means dark icons.
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    override fun initData() {
        // Resets the photo booth popup state each time this screen launches.
        PrivaRioPopupHelper.setHasEnterPrivaRio(false)
        PrivaRioPopupHelper.resetSavePageScene()
    }

    override fun initListener() {
        binding.lottieView.playAnimation()
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                splashScreen.setKeepOnScreenCondition {
                    shouldNotKeepSplash()
                }
            }

            private fun shouldNotKeepSplash(): Boolean {
                return false
            }

            // Listeners are removed before finishing so that no further callbacks reach this
            // finished activity.
            override fun onAnimationEnd(animation: Animator) {
                MainActivity.start(this@LiCoWaSplashActivity)
                binding.lottieView.removeAllAnimatorListeners()
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {
                // nothing to do
            }

            override fun onAnimationRepeat(animation: Animator) {
                // nothing to do
            }
        })
    }

    override fun onClick(v: View?) {
    }

    override fun useEdgeToEdge(): Boolean {
        return false
    }
}
