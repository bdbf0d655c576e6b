/*
 * Stops whatever animation animState holds, then clears it to null; the work runs in a launched
 * coroutine because stop is a suspend function.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnimationStopAction(
    private val scope: CoroutineScope,
    private val animState: MutableState<Animatable<Float, AnimationVector1D>?>
) : () -> Unit {

    override fun invoke(): Unit {
        scope.launch {
            animState.value?.stop()
            // With the state null, the starters' frame callbacks skip their copy, and a repeat
            // stop does nothing.
            animState.value = null
        }
    }
}
