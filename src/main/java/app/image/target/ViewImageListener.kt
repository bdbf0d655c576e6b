/*
 * Binds image-load callbacks to a view of type T, and implementers must supply all three
 * callbacks.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.view.View

interface ViewImageListener<T : View> : ImageListener {
    val view: T

    override fun onSuccess(result: Drawable)
    override fun onStart(placeholder: Drawable?)
    override fun onError(error: Drawable?)
}
