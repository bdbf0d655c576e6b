/*
 * Builds the dialog shown when camera permission is missing: a fixed-width white card with an
 * icon, a top-right close control, a message and one action button. The two callbacks are the only
 * outputs, so the caller decides what "open" and "close" do and whether the dialog stays shown.
 * The card's height is not fixed; it grows to fit its content.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import com.quanotra.photoeditor.component.compose.DialogBox
import com.quanotra.photoeditor.component.compose.MAIN_BG
import com.quanotra.photoeditor.component.compose.MainButton

/**
 * The default for buttonText is read from resources during composition, so callers can change only
 * the button label and keep the rest.
 */
@Composable
fun NoCameraPermissionDialog(
    buttonText: String = stringResource(id = R.string.open),
    onClickOpen: () -> Unit,
    onClickClose: () -> Unit
) {

    DialogBox(
        content = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .width(313.dp)
                    .background(
                        Color.White,
                        RoundedCornerShape(16.dp)
                    )
            ) {
                // Icon sits 32dp from the top; the column below starts at 92dp, which leaves 60dp
                // for the icon's height and the gap under it.
                Image(
                    painter = painterResource(id = R.drawable.ic_no_camera_permission),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .width(40.dp)
                        .align(Alignment.TopCenter)
                )
                // Close button: a tap anywhere on it dismisses the dialog
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .pointerInput(Unit) {
                            // The 10dp padding around the 24dp icon gives a 44dp square tap target
                            // at the card's top-right corner.
                            detectTapGestures(
                                onTap = {
                                    onClickClose()
                                }
                            )
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(10.dp)
                            .size(24.dp)
                    )
                }

                // Top padding keeps the text clear of the icon; fillMaxWidth lets the centered
                // children center across the full 313dp card.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .padding(top = 92.dp)
                        .fillMaxWidth()
                ) {
                    // Horizontal padding of 24dp on each side leaves 265dp for the message to wrap
                    // within.
                    val text = stringResource(id = R.string.no_camera_permission_message)
                    Text(
                        text = text,
                        color = MAIN_BG,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                    )
                    Space(h = 30.dp)
                    // A corner radius of 24dp is half the 48dp height, which gives the button
                    // fully rounded ends.
                    MainButton(
                        modifier = Modifier.size(177.dp, 48.dp),
                        text = buttonText,
                        cornerRadius = 24.dp,
                        onClick = onClickOpen
                    )
                    // This trailing space is the card's bottom margin, because the card's height
                    // comes only from its content.
                    Space(h = 30.dp)
                }

            }

        })

}

@Composable
@Preview
fun NoCameraPermissionDialogPreview() {
    // The preview passes no-op callbacks and relies on the default button label.
    NoCameraPermissionDialog(
        onClickOpen = {},
        onClickClose = {}
    )
}
