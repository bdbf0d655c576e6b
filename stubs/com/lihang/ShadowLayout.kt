/*
 * Stand-in for ShadowLayout (com.lihang, not served here): the app uses it only as the root of two
 * panels, a FrameLayout that holds their children.
 */
package com.lihang

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
