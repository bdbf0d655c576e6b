/*
 * Shows a bottom-sheet style confirmation panel with a title and Cancel/Confirm buttons inside
 * DialogBox. A local visible flag drives both the slide-in on first display and the slide-out
 * before either callback runs. The caller gets onClickCancel or onClickConfirm only after the 300
 * ms exit animation has finished, so it can remove the dialog without cutting the animation short.
 */
package com.quanotra.photoeditor.component.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ConfirmDialog(
    title: String,
    cancelText: String = stringResource(R.string.q),
    confirmText: String = stringResource(R.string.C),
    onClickCancel: () -> Unit,
    onClickConfirm: () -> Unit
) {
    // Starts false so that AnimatedVisibility sees a false-to-true change and plays the enter
    // slide; starting true would show the panel without animating.
    var visible = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once per entry into composition. The 50 ms pause lets a hidden
    // frame draw before visible flips to true.
    LaunchedEffect(Unit) {
        delay(50)
        visible.value = true
    }

    // Click handlers need this scope to call the suspend delay. Leaving composition cancels it, so
    // a pending callback never runs if the dialog is removed during the 300 ms wait.
    val scope = rememberCoroutineScope()

    DialogBox {
        // The offset lambdas return the full height, so the panel enters from and exits to just
        // below its bottom edge. For example, a panel 300 px tall starts 300 px lower and slides
        // up linearly over 300 ms.
        AnimatedVisibility(
            visible = visible.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                animationSpec = tween(300, easing = LinearEasing),
                { full -> full }),
            exit = slideOutVertically(
                animationSpec = tween(300, easing = LinearEasing)
            ) { full -> full }
        ) {
            // Only the top corners are rounded because the panel sits against the bottom edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        Color.White,
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Space(height = 40.dp)
                Text(
                    text = title,
                    color = MAIN_BG,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium
                )
                Space(height = 40.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(
                        modifier = Modifier.size(164.dp, 48.dp)
                            .border(
                                1.dp,
                                MAIN_BG.copy(0.2f),
                                RoundedCornerShape(24.dp)
                            ),
                        onClick = {
                            if (visible.value) scope.launch(start = CoroutineStart.UNDISPATCHED) {
                                // Hiding first starts the exit slide. The 300 ms delay matches the
                                // exit tween, so the callback fires once the panel is off screen.
                                visible.value = false
                                delay(300)
                                onClickCancel.invoke()
                            }
                        }
                    ) {
                        Text(cancelText, color = MAIN_BG.copy(0.7f))
                    }
                    // A 16 dp gap between two 164 dp buttons gives a 344 dp row, centred by
                    // Arrangement.Center.
                    Space(width = 16.dp)
                    TextButton(
                        modifier = Modifier.size(164.dp, 48.dp)
                            .background(color = Color(0xFFFF2442), shape = RoundedCornerShape(24.dp)),
                        onClick = {
                            if (visible.value) scope.launch(start = CoroutineStart.UNDISPATCHED) {
                                // Same order as cancel: slide out, wait for the tween, then notify
                                // the caller.
                                visible.value = false
                                delay(300)
                                onClickConfirm.invoke()
                            }
                        }
                    ) {
                        Text(
                            confirmText,
                            color = Color.White
                        )
                    }
                }
                Space(height = 40.dp)
            }
        }
    }
}

@Preview
@Composable
fun ConfirmDialogPreview() {
    // Passes all five arguments by position, in the order title, cancel text, confirm text, then
    // no-op callbacks, overriding the string-resource defaults.
    ConfirmDialog("提示", "取消", "确定", {}, {})
}
