/*
 * Waits one second, then starts Lottie playback; cancelling the caller during the wait prevents
 * playback.
 */
package com.quanotra.photoeditor.widget.editor

import kotlinx.coroutines.delay

class PlayAnimationDelayCoroutine(
  private val view: LiCoWaStitchingView
) {
  suspend fun play() {
    delay(1000)
    view.lottieAnimationView.playAnimation()
  }
}
