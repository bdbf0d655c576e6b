/*
 * After a one-second delay, has the view model build a Lottie image-asset file and hands it to the
 * editor view. It then hides loading and calls showAnimationView(true).
 */
package com.quanotra.photoeditor.ui.editor

import java.io.File
import kotlinx.coroutines.delay

internal class TemplateApplyCoroutine(private val activity: StitchingMakeActivity) {
    suspend fun run() {
        delay(1000)
        val file: File = activity.viewModel.updateLottieImageAssets(activity)
        activity.binding.stitchingView
            .updateLottieImageAssets(file)
        activity.hideLoading()
        activity.binding.stitchingView.showAnimationView(true)
    }
}
