/*
 * Shows a full-screen dialog where the user picks a photo booth layout from two side-by-side
 * cards, "1x4" and "2x2". When the screen enters composition it logs a page-show analytics event
 * tagged with the caller's entrance value. The close icon hands control back through onClickClose.
 * Each card passes its layout key to onClickLayout, and the caller decides what happens next,
 * including dismissing the dialog.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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

import analytics.Analytics
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import com.quanotra.photoeditor.component.compose.DialogBox
import com.quanotra.photoeditor.component.compose.MainButton

/**
 * entrance is used only as an analytics tag. onClickLayout only ever receives "1x4" or "2x2", and
 * a card tap and its button send the same key.
 */
@Composable
fun ChooseLayoutScreen(
    entrance: String,
    onClickClose: () -> Unit,
    onClickLayout: (String) -> Unit,
) {
    // Keyed on Unit, so this runs once each time the screen enters composition. A recomposition
    // with a different entrance does not log a second show event.
    LaunchedEffect(Unit) {
        Analytics.instance.logEvent(
            "photo_booth_layout_page_show",
            mapOf("entrance" to entrance)
        )
    }
    DialogBox {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Space(h = 54.dp)
            // Modifier order sets the hit area. The start padding of 16dp is applied outside a
            // 44dp box. The inner 10dp padding then leaves 24dp (44 − 2×10) for both the drawn
            // icon and the pointerInput that follows. Align Start overrides the column's centre
            // alignment for this icon only.
            Image(
                painterResource(R.drawable.ic_close), "close", modifier = Modifier
                    .padding(start = 16.dp)
                    .size(44.dp)
                    .padding(10.dp)
                    .align(Alignment.Start)
                    .pointerInput(Unit) {
                        detectTapGestures {
                            onClickClose()
                        }
                    })
            Space(h = 32.dp)
            Text(
                stringResource(R.string.choose_layout_title), color = Color.White, fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )
            Space(h = 12.dp)
            Text(
                stringResource(R.string.choose_layout_subtitle),
                modifier = Modifier.padding(horizontal = 56.dp),
                color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp,
                fontWeight = FontWeight.Medium, textAlign = TextAlign.Center
            )
            Space(h = 32.dp)
            // Two 160dp cards plus a 25dp gap give a 345dp-wide row. The parent Column's centre
            // alignment centres the row, not this arrangement.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Background and border share the same 16dp rounded shape so the fill and outline
                // match. A tap anywhere on the card calls onClickLayout("1x4") directly and logs
                // no click event; only the button below logs one.
                Column(
                    modifier = Modifier
                        .size(width = 160.dp, height = 399.dp)
                        .background(
                            Color.Black.copy(alpha = 0.5f),
                            RoundedCornerShape(16.dp)
                        )
                        .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                        .pointerInput(Unit) { detectTapGestures { onClickLayout("1x4") } },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Space(h = 20.dp)
                    // The 132dp-wide preview leaves 14dp on each side of the 160dp card. Its 256dp
                    // height is most of the card's fixed 399dp height.
                    Image(
                        painterResource(R.drawable.img_stripe_1x4), "Stripe 1x4", modifier =
                            Modifier.size(width = 132.dp, height = 256.dp)
                    )
                    Space(h = 8.dp)
                    Text(
                        stringResource(R.string.layout_stripe_1x4), color = Color.White, fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // The photo count is passed as the fixed format argument 4. The −4dp offset
                    // moves the drawn text up without changing its measured slot, so the 8dp space
                    // below is still measured from the unshifted position.
                    Text(
                        stringResource(
                            R.string.photo_count, 4
                        ), modifier = Modifier.offset(y = (-4).dp),
                        color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp
                    )
                    Space(h = 8.dp)
                    // The click handler calls onClickLayout before logging. The logged "click"
                    // value is its own label and differs from the key passed to the callback.
                    MainButton(
                        modifier = Modifier.size(width = 120.dp, height = 40.dp),
                        text = stringResource(R.string.layout_select),
                        cornerRadius = 20.dp,
                    ) {
                        onClickLayout("1x4")
                        Analytics.instance.logEvent(
                            "photo_booth_layout_page_click",
                            mapOf("entrance" to entrance, "click" to "1x4布局")
                        )
                    }
                }
                Space(w = 25.dp)
                // This card mirrors the first one and differs only in its drawable, title string
                // and the "2x2" key. Its count text also passes 4.
                Column(
                    modifier = Modifier
                        .size(width = 160.dp, height = 399.dp)
                        .background(
                            Color.Black.copy(alpha = 0.5f),
                            RoundedCornerShape(16.dp)
                        )
                        .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(16.dp))
                        .pointerInput(Unit) { detectTapGestures { onClickLayout("2x2") } },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Space(h = 20.dp)
                    Image(
                        painterResource(R.drawable.img_stripe_2x2), "Stripe 2x2", modifier =
                            Modifier.size(width = 132.dp, height = 256.dp)
                    )
                    Space(h = 8.dp)
                    Text(
                        stringResource(R.string.layout_stripe_2x2), color = Color.White, fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        stringResource(
                            R.string.photo_count, 4
                        ), modifier = Modifier.offset(y = (-4).dp),
                        color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp
                    )
                    Space(h = 8.dp)
                    MainButton(
                        modifier = Modifier.size(width = 120.dp, height = 40.dp),
                        text = stringResource(R.string.layout_select),
                        cornerRadius = 20.dp,
                    ) {
                        // As in the first card, the callback runs before the analytics event, with
                        // a click label separate from the key.
                        onClickLayout("2x2")
                        Analytics.instance.logEvent(
                            "photo_booth_layout_page_click",
                            mapOf("entrance" to entrance, "click" to "2x2布局")
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview
fun ChooseLayoutScreenPreview() {
    // The preview passes an empty entrance and no-op lambdas, so taps in the preview have no
    // effect beyond the screen itself.
    ChooseLayoutScreen("", {}, {})
}
