/*
 * Callback contract for image loads; every hook defaults to doing nothing.
 */
package app.image.target

import android.graphics.drawable.Drawable

interface ImageListener {
    fun onSuccess(result: Drawable) {}
    fun onError(error: Drawable?) {}
    fun onStart(placeholder: Drawable?) {}
}
