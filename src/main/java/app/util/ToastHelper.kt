/*
 * Shows toasts built from a custom layout, with the icon, background and text color chosen by
 * message kind. Each show method gets its text, from a string resource in the Int overloads, and
 * passes a fixed icon, background and color to showToast. showToast inflates the layout, fills it
 * and shows it near the bottom of the screen. Only the tip-good style uses its own background and
 * white text, while the other three share bg_toast and the darkBackground color.
 */
package app.util

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.live.wallpapercollage.R
import com.blankj.utilcode.util.ViewUtils

class ToastHelper {

    companion object MessageHelper {
        /**
         * Despite its name, this color is passed as the text color for every style except
         * tip-good.
         */
        private val darkBackground = Color.parseColor("#181818")

        fun showError(msg: String, isLong: Boolean = false) {
            showToast(msg, R.drawable.ic_toast_error, R.drawable.bg_toast, darkBackground, isLong)
        }

        fun showSuccess(msg: String, isLong: Boolean = false) {
            showToast(msg, R.drawable.ic_toast_success, R.drawable.bg_toast, darkBackground, isLong)
        }

        fun showTipGood(msg: String, isLong: Boolean = false) {
            showToast(msg, R.drawable.ic_toast_tip_good, R.drawable.bg_toast_tip_good, Color.WHITE, isLong)
        }

        fun showTipWarning(msg: String, isLong: Boolean = false) {
            showToast(msg, R.drawable.ic_toast_tip_warning, R.drawable.bg_toast, darkBackground, isLong)
        }

        /**
         * This only forwards to ToastUtils.cancel, while showToast creates and shows its Toast
         * directly rather than through ToastUtils.
         */
        fun cancel(){
            ToastUtils.cancel()
        }


        fun showTipGood(msgRes: Int, isLong: Boolean = false) {
            // The resource id is resolved through the application returned by Utils.getApp().
            val msg = Utils.getApp().getString(msgRes)
            showToast(msg, R.drawable.ic_toast_tip_good, R.drawable.bg_toast_tip_good, Color.WHITE, isLong)
        }

        fun showError(msgRes: Int, isLong: Boolean = false) {
            val msg = Utils.getApp().getString(msgRes)
            showToast(msg, R.drawable.ic_toast_error, R.drawable.bg_toast, darkBackground, isLong)
        }

        fun showSuccess(msgRes: Int, isLong: Boolean = false) {
            val msg = Utils.getApp().getString(msgRes)
            showToast(msg, R.drawable.ic_toast_success, R.drawable.bg_toast, darkBackground, isLong)
        }

        fun showTipWarning(msgRes: Int, isLong: Boolean = false) {
            val msg = Utils.getApp().getString(msgRes)
            showToast(msg, R.drawable.ic_toast_tip_warning, R.drawable.bg_toast, darkBackground, isLong)
        }

        fun showToast(msg: String, leftIcon: Int, bgResource: Int, textColor: Int, isLong: Boolean) {
            val toastLayout = ViewUtils.layoutId2View(R.layout.layout_custom_toast)
            // The !! relies on the layout containing both ids; if either view is missing, a
            // NullPointerException is thrown here.
            val iconIv = toastLayout.findViewById<ImageView>(R.id.iv_toast_icon)!!
            val textTv = toastLayout.findViewById<TextView>(R.id.tv_toast_msg)!!
            iconIv.setImageResource(leftIcon)
            // The background goes on the root of the inflated layout, so it sits behind both the
            // icon and the text.
            toastLayout.background = ContextCompat.getDrawable(Utils.getApp().applicationContext, bgResource)
            textTv.text = msg
            textTv.setTextColor(textColor)

            val toast = Toast(Utils.getApp().applicationContext)
            toast.view = toastLayout
            // The toast sits at the bottom of the screen, with an 80dp upward offset converted to
            // pixels.
            toast.setGravity(Gravity.BOTTOM, 0, DimenUtil.dp2pxInt(80))
            toast.duration = if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            toast.show()
        }
    }
}
