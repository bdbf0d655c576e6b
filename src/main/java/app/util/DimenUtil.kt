/*
 * Converts between dp and px and rescales the application's and an activity's display metrics so
 * the screen width spans 393 dp. customDensity saves the system density once in companion state
 * shared by all callers and registers a listener that refreshes the font baseline. It then
 * overwrites density, scaledDensity and densityDpi. The conversion helpers read those metrics, so
 * their results change once customDensity has run.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.unit.Density
import com.quanotra.photoeditor.LiCoWaApp

class DimenUtil {
    companion object {
        private var baseDensity = 0F
        private var baseScaledDensity = 0F

        /**
         * Read from the system resources once, when the companion is first used, and never updated
         * afterwards.
         */
        val ScreenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
        val ScreenHeight: Int = Resources.getSystem().displayMetrics.heightPixels

        val Int.dp: Int
            get() = dp2pxInt(this)
        val Float.dp: Float
            get() = dp2px(this)
        val Context.screenWidth: Int
            get() = resources.displayMetrics.widthPixels
        val Context.screenHeight: Int
            get() = resources.displayMetrics.heightPixels
        val Context.density: Density
            get() = DensityImpl(this)

        /**
         * dp换算为px int
         */
        fun dp2pxInt(dp: Int): Int {
            // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 10 dp
            // at density 2.75 gives 27.5 + 0.5 = 28 px; the context is the running Application.
            return (dp * LiCoWaApp.appContext()!!.resources.displayMetrics.density + 0.5f).toInt()
        }

        /**
         * dp to px
         */
        fun dp2px(dp: Float): Float {
            return (dp * LiCoWaApp.appContext()!!.resources.displayMetrics.density + 0.5f)
        }

        private class DensityConfigListener(private val application: Application) : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.fontScale > 0) {
                    baseScaledDensity = application.resources.displayMetrics.scaledDensity
                }
            }

            override fun onLowMemory() {}
        }

        /**
         * 自定义density
         */
        fun customDensity(activity: Activity, application: Application) {
            val appDisplayMetrics = application.resources.displayMetrics
            //记录系统初始的density值
            if (baseDensity == 0F) {
                baseDensity = appDisplayMetrics.density
                baseScaledDensity = appDisplayMetrics.scaledDensity
                application.registerComponentCallbacks(DensityConfigListener(application))
            }
            // A screen 1080 px wide gives 1080 / 393 ≈ 2.748, and densityDpi becomes 160 × 2.748 ≈
            // 439 after truncation.
            val targetDensity = appDisplayMetrics.widthPixels / 393F //393为目标宽度(单位：dp)
            val targetScaledDensity =
                baseScaledDensity / baseDensity * targetDensity //scaledDensity用于设置字体大小，这里按照density的比例相应缩放
            val targetDensityDpi = 160 * targetDensity
            //分别修改Application和activity的density相关信息
            appDisplayMetrics.density = targetDensity
            appDisplayMetrics.scaledDensity = targetScaledDensity
            appDisplayMetrics.densityDpi = targetDensityDpi.toInt()
            val activityDisplayMetrics = activity.resources.displayMetrics
            activityDisplayMetrics.density = targetDensity
            activityDisplayMetrics.scaledDensity = targetScaledDensity
            activityDisplayMetrics.densityDpi = targetDensityDpi.toInt()
        }

        fun dpToPx(dp: Int, context: Context): Int {
            return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
        }

        fun px2dp(context: Context, pxValue: Float): Float {
            val scale = context.resources.displayMetrics.density
            return pxValue / scale + 0.5f
        }
    }

    /**
     * Exposes the context's current metrics as a Compose Density and reads them again on every
     * access instead of caching them.
     */
    private class DensityImpl(private val context: Context) : Density {
        override val density
            get() = context.resources.displayMetrics.density
        override val fontScale
            get() = context.resources.configuration.fontScale
    }
}
