/*
 * Base of the app's custom containers that draw over their own background and place their
 * children themselves: drawing is switched on (a ViewGroup skips onDraw by default), and the
 * default layout leaves the children where they are, for the subclass to lay them out after
 * calling super.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

open class AdvanceViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    init {
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}
}
