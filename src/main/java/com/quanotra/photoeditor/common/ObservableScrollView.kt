/*
 * The scroll view of the pages that watch their scrolling; callers use it as a plain ScrollView.
 */
package com.quanotra.photoeditor.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs)

