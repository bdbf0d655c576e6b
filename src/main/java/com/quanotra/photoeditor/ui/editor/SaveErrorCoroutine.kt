/*
 * Hides the activity's loading indicator, then shows an error toast from the w2 string resource.
 */
package com.quanotra.photoeditor.ui.editor

import com.live.wallpapercollage.R
import app.util.ToastHelper

internal class SaveErrorCoroutine(private val activity: StitchingMakeActivity) {

    suspend fun run() {
        activity.hideLoading()
        ToastHelper.showError(R.string.w2)
    }
}
