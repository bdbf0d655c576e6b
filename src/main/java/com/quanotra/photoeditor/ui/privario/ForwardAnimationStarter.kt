/*
 * Starts a 3000 ms tween from the current float value toward the positive target and copies each
 * frame's value back into the float state. The new Animatable is stored in the shared animState,
 * where a stop action can reach it.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ForwardAnimationStarter(
    private val animState: MutableState<Animatable<Float, AnimationVector1D>?>,
    private val floatState: MutableFloatState,
    private val scope: CoroutineScope,
    private val targetState: MutableFloatState
) : () -> Unit {

    override fun invoke(): Unit {
        animState.value = Animatable(floatState.floatValue)
        scope.launch {
            animState.value?.animateTo(
                targetValue = targetState.floatValue,
                animationSpec = tween(3000)
            ) {
                // Reading animState instead of a captured instance means frames stop being copied
                // once that state is cleared to null.
                animState.value?.let { anim ->
                    floatState.floatValue = anim.value
                }
            }
        }
    }
}
