/*
 * Runs as a plain function: it launches on scope, waits for the suspending stop, then empties the
 * shared holder so later reads see null.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Stops the running animation and clears the animatable state.
class LaunchStopAnimationAction(
    private val scope: CoroutineScope,
    private val animState: MutableState<Animatable<Float, AnimationVector1D>?>
) : () -> Unit {
    override fun invoke() {
        // The holder is cleared only after stop returns, so until then readers still see the old
        // animatable.
        scope.launch { animState.value?.stop(); animState.value = null }
    }
}
