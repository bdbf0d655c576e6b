/*
 * Handles a tap on the flash control. It flips the on-screen flash flag and asks the view model to
 * drive the light. It copies the value into a second flag only when that call reports success.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.util.ToastHelper
import com.live.wallpapercollage.R

// Toggles the flashlight unless capturing, busy or counting down. On success it
// shows a confirmation and copies the new state into [flashSaved]; otherwise it
// shows a warning.
class ToggleFlashTapHandler(
    private val isCapturing: MutableState<Boolean>,
    private val isBusy: MutableState<Boolean>,
    private val countdown: MutableIntState,
    private val flashOn: MutableState<Boolean>,
    private val viewModel: CameraPreviewViewModel?,
    private val flashSaved: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (isCapturing.value || isBusy.value || countdown.intValue != 0) return
        val newFlash = !flashOn.value
        // flashOn is written before the light call. On a false result, flashOn keeps the new value
        // while flashSaved keeps the old one.
        flashOn.value = newFlash
        if (!viewModel!!.controlFlashLight(newFlash)) {
            ToastHelper.MessageHelper.showTipWarning(R.string.flash_unavailable)
        } else {
            ToastHelper.MessageHelper.showTipGood(if (newFlash) R.string.flash_on else R.string.flash_off)
            flashSaved.value = newFlash
        }
    }
}
