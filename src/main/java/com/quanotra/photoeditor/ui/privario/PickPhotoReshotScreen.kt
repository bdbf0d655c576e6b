/*
 * Shows a full-screen dialog where the user taps photos in a photo-strip preview to choose which
 * shots to retake, then either retakes the chosen ones or skips. The strip reports each tap
 * through its selection callback, which updates a remembered set of chosen indices and a state
 * counter kept equal to that set's size. The counter is what redraws the button labels and
 * colours. The retake button sends the sorted chosen indices, the skip button works only while
 * nothing is chosen, and the close icon leaves the screen.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import com.quanotra.photoeditor.component.compose.MAIN_COLOR
import com.quanotra.photoeditor.component.compose.DialogBox

@Composable
fun PickPhotoReshotScreen(
    layout: String,
    text1: String? = null,
    text2: String? = null,
    text3: String? = null,
    text4: String? = null,
    text5: String? = null,
    photos: List<String>? = null,
    text6: String? = null,
    onClickClose: () -> Unit,
    onClickReshot: (MutableList<Int>) -> Unit,
    onClickSkip: () -> Unit,
) {
    // A plain set, so changing it does not redraw anything by itself. Being a set, selecting the
    // same id twice keeps a single entry. Both remembers have no key, so the selection lasts
    // across redraws but starts empty each time the screen enters composition.
    val selected = remember { mutableSetOf<Int>() }
    // Observable copy of the set's size. Writing it after each change redraws the screen, and that
    // redraw is also when the retake button reads selected.isEmpty() again for its alpha.
    val selectedCount = remember { mutableIntStateOf(0) }
    DialogBox {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Space(height = 54.dp)

            // The size is set before the inner padding, so the icon draws at 24dp inside a 44dp
            // tap area.
            Image(
                painter = painterResource(R.drawable.Z0),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = 6.dp)
                    .size(44.dp)
                    .padding(10.dp)
                    .pointerInput(Unit) {
                        detectTapGestures(
                            onTap = {
                                onClickClose.invoke()
                            }
                        )
                    }
            )
            Space(height = 12.dp)
            Text(text = stringResource(id = R.string.A), color = Color.White, fontSize = 16.sp)
            Space(height = 20.dp)
            // weight(1f) gives the strip all the height left over by the fixed spacers, title and
            // button row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // A "1x4" strip fills the height of the box and takes the width that results. Any
                // other layout string, such as the "560x840" preview, gets a fixed 345dp width.
                val stripModifier = if (layout == "1x4") {
                    Modifier
                        .fillMaxHeight()
                } else {
                    Modifier.width(345.dp)
                }
                // hideDivide is set here, and the canSelect hook turns this strip into a picker
                // instead of a plain display.
                Stripe(
                    modifier = stripModifier,
                    type = layout,
                    face1 = text1,
                    face2 = text2,
                    face3 = text3,
                    face4 = text4,
                    endTitle = text5,
                    logo = text6,
                    photos = photos,
                    hideDivide = true,
                    canSelect = { pointerId, selectedItem ->
                        if (selectedItem) {
                            // Example: tapping items 2 and then 0 gives the set {2, 0} and a count
                            // of 2. Tapping 2 again to deselect it leaves {0} and a count of 1.
                            selected.add(pointerId)
                        } else {
                            selected.remove(pointerId)
                        }
                        selectedCount.intValue = selected.size
                    }
                )
            }
            Space(height = 32.dp)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(
                    modifier = Modifier
                        .size(width = 164.dp, height = 48.dp)
                        .background(
                            color = MAIN_COLOR.copy(alpha = if (selected.isEmpty()) 0.8f else 1f),
                            shape = RoundedCornerShape(24.dp)
                        ),
                    onClick = {
                        if (selected.isNotEmpty()) {
                            // The set is copied into a new list and sorted, so {2, 0} is sent as
                            // [0, 2]. The caller gets ascending order no matter what order the
                            // taps came in.
                            onClickReshot.invoke(selected.toMutableList().apply { sort() })
                        }
                    },
                    content = {
                        Text(
                            text = if (selectedCount.intValue == 0) {
                                // With nothing chosen, the label and text alpha show the retake
                                // button as inactive, and its click does nothing.
                                stringResource(R.string.y1)
                            } else {
                                // Once something is chosen, the count is passed as the format
                                // argument of the label.
                                stringResource(R.string.y2, selectedCount.intValue)
                            },
                            color = if (selectedCount.intValue == 0) {
                                Color.White.copy(alpha = 0.6f)
                            } else {
                                Color.White
                            }
                        )
                    }
                )
                Space(width = 16.dp)
                // This button works only when the retake button does not: a tap calls onClickSkip
                // only while the count is zero. Its white background dims to 0.8 alpha once any
                // photo is chosen.
                TextButton(
                    modifier = Modifier
                        .size(width = 164.dp, height = 48.dp)
                        .background(
                            color = if (selectedCount.intValue == 0) {
                                Color.White
                            } else {
                                Color.White.copy(alpha = 0.8f)
                            },
                            shape = RoundedCornerShape(24.dp)
                        ),
                    onClick = {
                        if (selectedCount.intValue == 0) {
                            onClickSkip.invoke()
                        }
                    },
                    content = {
                        Text(text = stringResource(R.string.z2))
                    }
                )
            }
            Space(height = 56.dp)
        }
    }
}

@Preview
@Composable
fun PickPhotoReshotScreenPreview() {
    // Passes no texts or photos, so the strip renders with its null defaults in the tall "1x4"
    // layout.
    PickPhotoReshotScreen(
        layout = "1x4",
        onClickClose = {},
        onClickReshot = {},
        onClickSkip = {},
    )
}

@Preview
@Composable
fun PickPhotoReshotScreen1Preview() {
    // Same preview with a layout string other than "1x4", so the strip takes the fixed-width
    // branch.
    PickPhotoReshotScreen(
        layout = "560x840",
        onClickClose = {},
        onClickReshot = {},
        onClickSkip = {},
    )
}
