/*
 * Stand-in for BlurView's BlurViewFacade (eightbitlab.com.blurview, not served here): the chained
 * settings returned by BlurView.setupWith.
 */
package eightbitlab.com.blurview

import android.graphics.drawable.Drawable

interface BlurViewFacade {
    fun setFrameClearDrawable(drawable: Drawable?): BlurViewFacade
    fun setBlurRadius(radius: Float): BlurViewFacade
}
