/*
 * The app's button for download and confirm actions in dialogs and result pages. Callers only set
 * a click listener and its alpha, so it is a plain text button.
 */
package com.quanotra.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class AppDownloadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
