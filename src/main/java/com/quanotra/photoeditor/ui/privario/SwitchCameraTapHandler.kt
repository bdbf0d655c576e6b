/*
 * Handles a tap on the camera-switch control. It flips the front/back flag at once and clears the
 * flash flag. It then runs the view model's camera switch in a coroutine.
 */
package com.quanotra.photoeditor.ui.privario

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Toggles the camera face unless busy or counting down, turns the flash off
// and then switches the camera in a coroutine.
class SwitchCameraTapHandler(
    private val isBusy: MutableState<Boolean>,
    private val countdown: MutableIntState,
    private val isFrontCamera: MutableState<Boolean>,
    private val flashOn: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val viewModel: CameraPreviewViewModel?,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Unlike the flash handler, an ongoing capture alone does not block this.
        if (isBusy.value || countdown.intValue != 0) return
        isFrontCamera.value = !isFrontCamera.value
        // Flash is reset on every switch, so the new camera starts with the flag off.
        flashOn.value = false
        // The switch is given the application context, not the context passed in.
        scope.launch { viewModel!!.switchCamera(context.applicationContext, lifecycleOwner) }
    }
}
