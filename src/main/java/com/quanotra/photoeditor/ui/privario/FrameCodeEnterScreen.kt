/*
 * Shows a fixed-size dialog with a numeric keypad for typing a code, which is built digit by
 * digit. The typed digits live in one Compose state string that only this dialog changes. Each
 * keypad cell's tap handler changes that string, and the display text recomposes from it. The
 * cancel box hands control to the caller unchanged. The confirm button passes the digits to the
 * caller, but only when at least one digit has been entered. Nothing here closes the dialog, so
 * dismissing it after either callback is up to the caller.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import com.quanotra.photoeditor.component.compose.DialogBox
import com.quanotra.photoeditor.component.compose.MAIN_BG
import com.quanotra.photoeditor.component.compose.MainButton

/**
 * Keeps the code as a digit string rather than a number, so leading zeros survive: pressing 0 then
 * 5 gives "05", not 5. The confirm callback receives only these digits, without the "fr" text
 * shown in front of them.
 */
@Composable
fun FrameCodeEnterDialog(
    onClickCancel: () -> Unit,
    onClickConfirm: (String) -> Unit
) {
    DialogBox {
        // Local delegated state, so the tap lambdas read the current value through the state
        // holder rather than a copy taken at composition, even though their pointerInput key never
        // changes.
        var modifiedWord by remember { mutableStateOf("") }
        // Box stacks its children, so the header image and the Column are drawn over the same
        // top-left origin, with the Column on top.
        Box(
            Modifier
                .size(312.dp, 574.dp)
                .background(Color.White, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painterResource(id = R.drawable.j),
                contentDescription = null,
                modifier = Modifier.width(312.dp)
            )
            Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.CenterHorizontally) {
                Space(height = 20.dp)
                Text(
                    stringResource(id = R.string.p1),
                    color = MAIN_BG,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Space(height = 20.dp)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Fixed prefix drawn beside the typed digits; it is never part of
                    // modifiedWord.
                    Text(
                        text = "fr",
                        color = Color(0x660D0D0D),
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Space(4.dp)
                    // The minimum size keeps the underlined field visible and a stable width while
                    // the code is still empty.
                    Text(
                        text = modifiedWord,
                        modifier = Modifier
                            .sizeIn(minWidth = 120.dp, minHeight = 34.dp)
                            .drawBehind {
                                // The line is centred 1sp above the bottom edge with a 2dp stroke,
                                // so it sits along the text's lower edge instead of being half
                                // clipped below it.
                                drawLine(
                                    color = Color(0x660D0D0D),
                                    start = androidx.compose.ui.geometry.Offset(
                                        x = 0f,
                                        y = size.height - 1.sp.toPx()
                                    ),
                                    end = androidx.compose.ui.geometry.Offset(
                                        x = size.width,
                                        y = size.height - 1.sp.toPx(),
                                    ),
                                    strokeWidth = 2.dp.toPx()
                                )
                            },
                        color = MAIN_BG,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Space(height = 28.dp)
                // Three fixed columns over twelve items give four rows of three cells.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .padding(horizontal = 36.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Index to key mapping: 0 to 8 are digits 1 to 9, 9 clears, 10 is digit 0 and
                    // 11 deletes the last digit. The tap handler and the label below must keep
                    // this mapping in step.
                    items(12) {
                        Box(
                            modifier = Modifier
                                .size(72.dp)
                                .background(Color.White, CircleShape)
                                .pointerInput(Unit) {
                                    // Digit keys use index 0 to 8 (value it + 1) or index 10
                                    // (value 0). Index 9 clears the code, and the only index left,
                                    // 11, deletes a digit.
                                    detectTapGestures { _ ->
                                        if (it < 9 || it == 10) {
                                            if (it == 10) {
                                                // The zero key appends the literal 0 here, not it +
                                                // 1, which would give 11.
                                                val tmpWord = "$modifiedWord${0}"
                                                try {
                                                    // The parse only tests that the longer code still
                                                    // fits in an Int; its result is thrown away. For
                                                    // example, "214748364" plus 8 gives "2147483648",
                                                    // which is above 2147483647, so the parse throws and
                                                    // the code stays at nine digits. Every nine-digit
                                                    // code fits, so codes of up to nine digits are
                                                    // always accepted.
                                                    tmpWord.toInt()
                                                    modifiedWord = tmpWord
                                                } catch (_: Exception) {
                                                    // codes that no longer fit in an Int are rejected
                                                }
                                            } else {
                                                // Index 0 maps to digit 1 and index 8 to digit 9,
                                                // matching the labels drawn below.
                                                val tmpWord = "$modifiedWord${it + 1}"
                                                try {
                                                    tmpWord.toInt()
                                                    modifiedWord = tmpWord
                                                } catch (_: Exception) {
                                                    // codes that no longer fit in an Int are rejected
                                                }
                                            }
                                        } else if (it == 9) {
                                            // Clear drops the whole code in one tap.
                                            modifiedWord = ""
                                        } else {
                                            // On an empty code dropLast returns an empty string,
                                            // so backspace does nothing there.
                                            modifiedWord = modifiedWord.dropLast(1)
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The labels follow the same index mapping as the tap handler above.
                            if (it < 9) {
                                Text(
                                    "${it + 1}",
                                    color = MAIN_BG,
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            } else if (it == 9) {
                                Text(
                                    "C",
                                    color = Color(0x660D0D0D),
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            } else if (it == 10) {
                                Text(
                                    "0",
                                    color = MAIN_BG,
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            } else {
                                // The last cell, index 11, shows an icon instead of text; its tap
                                // removes one digit.
                                Image(
                                    painter = painterResource(id = R.drawable.H0),
                                    contentDescription = null,
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                        }
                    }
                }
                Space(height = 48.dp)
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel is a plain bordered box with its own tap detection. It calls
                    // onClickCancel without reading or resetting the typed code.
                    Box(
                        Modifier
                            .size(90.dp, 48.dp)
                            .border(1.dp, Color(0x1A0D0D0D), RoundedCornerShape(24.dp))
                            .pointerInput(Unit) {
                                detectTapGestures {
                                    onClickCancel()
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = stringResource(id = R.string.q), color = Color(0x660D0D0D), fontSize = 16.sp)
                    }
                    Space(16.dp)
                    // Its lambda runs when the button is clicked, and it sends the current digit
                    // string to the caller.
                    MainButton(
                        Modifier.size(158.dp, 48.dp),
                        text = stringResource(id = R.string.C),
                        cornerRadius = 24.dp
                    ) {
                        // An empty code is ignored, so the caller never receives an empty string.
                        // No other check is made, so "0" or "007" go through as typed.
                        if (modifiedWord.isNotEmpty()) {
                            onClickConfirm(modifiedWord)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the dialog with no-op callbacks, so the keypad can be tried in the preview without any
 * caller behind it.
 */
@Preview
@Composable
fun FrameCodeEnterDialogPreview() {
    FrameCodeEnterDialog({}, {})
}
