/*
 * Renders the photo booth shooting controls: a strip thumbnail that shows either a captured photo
 * with its sticker or a slot number, and a bottom bar with a shutter button, a countdown area and
 * a two-option shot type selector. Both composables keep selection and tap state in Compose state
 * objects and report user intent through callbacks, leaving the caller to change what is selected.
 * In the thumbnail, a tap count shared with the caller through clickCount decides whether a tap is
 * a first tap or a confirming tap. The selector measures its two labels once and slides the label
 * row so the chosen label is centered over a fixed dot. Over the preview, CameraControls (flash,
 * camera switch) and LensPanel hand their taps to the package's tap handlers and lens actions.
 */
package com.quanotra.photoeditor.ui.privario

import android.graphics.Bitmap
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ClickUtils
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import com.quanotra.photoeditor.component.compose.MAIN_COLOR

/**
 * One slot of the photo strip. Taps count only in reshot mode. selectedIndex and clickCount belong
 * to the caller, which is expected to move selectedIndex to the tapped index so that a second tap
 * on the same slot can register as a confirmation.
 */
@Composable
fun PhotoItem(
    modifier: Modifier,
    index: Int,
    selectedIndex: State<Int>,
    bitmap: Bitmap? = null,
    sticker: String? = null,
    isReshotMode: State<Boolean>,
    clickCount: MutableIntState,
    onClick: (Boolean, Int) -> Unit
) {
    Box(
        modifier = modifier
            .size(84.dp, 63.dp)
            .clip(RoundedCornerShape(4.dp))
            .border(
                1.dp,
                if (selectedIndex.value == index) MAIN_COLOR else Color.White.copy(alpha = 0.2f),
                RoundedCornerShape(4.dp)
            )
            .pointerInput(Unit) {
                // The gesture block is keyed on Unit, so it is set up once. It reads
                // selectedIndex, isReshotMode and clickCount through their State holders, so it
                // sees their current values after recomposition.
                detectTapGestures { _ ->
                    if (ClickUtils.isFastDoubleClick300()) return@detectTapGestures
                    // Outside reshot mode every tap is ignored and clickCount is left unchanged.
                    if (isReshotMode.value) {
                        // Tapping the selected slot again advances the count. For example, 1
                        // becomes 2 and onClick gets true for that tap; a further tap gives 3 and
                        // false.
                        if (selectedIndex.value == index) {
                            clickCount.intValue = clickCount.intValue + 1
                        } else {
                            // A tap on another slot restarts the count at 1, so onClick gets false
                            // and the caller can treat it as a selection rather than a
                            // confirmation.
                            clickCount.intValue = 1
                        }
                        onClick(clickCount.intValue == 2, index)
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // With a captured bitmap, the photo fills the slot, cropped to its 84 by 63 dp shape, and
        // the sticker, if any, is drawn over it.
        if (bitmap != null){
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(bitmap)
                    .build(),
                contentDescription = "Photo ${index + 1}",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            sticker?.let {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(sticker)
                        .build(),
                    contentDescription = "sticker ${index + 1}",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            // The dimmed overlay and its label show only after a single tap on the selected slot;
            // at a count of 2 or more they disappear again.
            if (selectedIndex.value == index && clickCount.intValue == 1){
                Box(modifier = Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.4f)))
                Text(
                    text = stringResource(R.string.x),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // An empty slot shows only the sticker and its one-based position, so index 0 shows 1.
            sticker?.let {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(sticker)
                        .build(),
                    contentDescription = "sticker ${index + 1}",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
            Text(
                text = (index + 1).toString(),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Preview
@Composable
fun PhotoItemPreview(){
    // selectedIndex 1 differs from index 0, so this preview shows the unselected border.
    val selectedIndex = remember { mutableIntStateOf(1) }

    // Reshot mode is off, so taps in the previews do nothing.
    val isReshotMode = remember { mutableStateOf(false) }
    val clickCount = remember { mutableIntStateOf(0) }
    PhotoItem(
        modifier = Modifier,
        index = 0,
        selectedIndex = selectedIndex,
        isReshotMode = isReshotMode,
        clickCount = clickCount,
        onClick = { _, _ ->

        }
    )
}

@Preview
@Composable
fun PhotoItemSelectedPreview(){
    // selectedIndex equals index here, so the border uses MAIN_COLOR; with no bitmap, no overlay
    // appears.
    val selectedIndex = remember { mutableIntStateOf(0) }

    val isReshotMode = remember { mutableStateOf(false) }
    val clickCount = remember { mutableIntStateOf(0) }
    PhotoItem(
        modifier = Modifier,
        index = 0,
        selectedIndex = selectedIndex,
        isReshotMode = isReshotMode,
        clickCount = clickCount,
        onClick = { _, _ ->

        }
    )
}

/**
 * Bottom shooting bar. countdown only fills the text of the countdown label. showCountdown hides
 * the icon and text, but the right-hand column still takes taps and calls onClickLens. While
 * lockShotType is true, taps on the shot type labels are ignored and the current choice stays.
 */
@Composable
fun ShootingAction(
    lockShotType: State<Boolean>,
    countdown: Int = 3,
    showCountdown: Boolean = true,
    onClickShot: () -> Unit,
    onClickLens: () -> Unit,
    onShotTypeChanged: (Int) -> Unit
){
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The leading weighted space and the weighted right column share the leftover width
            // equally, which keeps the 72 dp shutter centered in the row.
            Space(weight = 1f)
            Box(modifier = Modifier.size(72.dp).border(4.dp, MAIN_COLOR, CircleShape).pointerInput(Unit
            ){
                detectTapGestures(onTap = {
                    onClickShot()
                })

            }, contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier.size(56.dp).clip(CircleShape).background(Brush.verticalGradient(listOf(Color.White.copy(alpha = 0.2f), Color.Transparent)))
                )
            }

            Column(
                modifier = Modifier.weight(1f).pointerInput(Unit){
                    detectTapGestures(onTap = {
                        onClickLens()
                    })
                },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,

            ) {
                if (showCountdown) {
                    Image(
                        painter = painterResource(R.drawable.O),
                        contentDescription = "Camera count down",
                        modifier = Modifier.size(32.dp)
                    )
                    Space(height = 8.dp)
                    Text(
                        text = stringResource(R.string.q1, countdown),
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
        }

        Space(height = 19.dp)

        // Label widths in pixels, recorded on first layout. 0 means not yet measured, so each
        // width is stored once and later size changes are not picked up.
        val dragWidth1 = remember { mutableIntStateOf(0) }
        val dragWidth2 = remember { mutableIntStateOf(0) }
        // Horizontal row offset in whole dp; toInt drops any fractional part, truncating toward
        // zero.
        val transIndex = remember { mutableIntStateOf(0) }

        // animateDpAsState eases to each new transIndex value, so the labels slide instead of
        // jumping.
        val transX by animateDpAsState(transIndex.intValue.dp.value.dp, label = "shotTypeTransX")

        // Local choice that drives label brightness. It starts at 0 without calling
        // onShotTypeChanged.
        var shotTypeIndex by remember { mutableIntStateOf(0) }

        val density = LocalDensity.current

        // The row is shifted so that the selected label sits above the indicator dot
        Row(
            modifier = Modifier.offset(x = transX),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.r0),
                modifier = Modifier.onGloballyPositioned {
                    if (dragWidth1.intValue == 0){
                        dragWidth1.intValue = it.size.width
                    }
                }.pointerInput(Unit){
                    detectTapGestures(onTap = {
                        if (!lockShotType.value){
                            shotTypeIndex = 0
                            // The row is centered in the column, so the first label's center lies
                            // W/2 - w1/2 left of the dot, where W = w1 + 16 + w2. For example, w1
                            // of 40 dp and w2 of 60 dp give W of 116 and an offset of 58 - 20 = 38
                            // dp to the right.
                            transIndex.intValue = with(density) { ((dragWidth1.intValue.toDp() + 16.dp + dragWidth2.intValue.toDp()) / 2f - dragWidth1.intValue.toDp() / 2f).value.toInt() }
                            onShotTypeChanged(0)
                        }
                    })
                },
                color = if (shotTypeIndex == 0) Color.White else Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
            Space(width = 16.dp)
            Text(
                text = stringResource(R.string.u2),
                modifier = Modifier.onGloballyPositioned {
                    if (dragWidth2.intValue == 0){
                        dragWidth2.intValue = it.size.width
                        // Once the second label is measured, the row moves to the first-label
                        // position so option 0 starts under the dot. The result uses whatever
                        // width dragWidth1 holds at that moment.
                        transIndex.intValue = with(density) { ((dragWidth1.intValue.toDp() + 16.dp + dragWidth2.intValue.toDp()) / 2f - dragWidth1.intValue.toDp() / 2f).value.toInt() }
                    }
                }.pointerInput(Unit){
                    detectTapGestures(onTap = {
                        if (!lockShotType.value){
                            shotTypeIndex = 1
                            // Mirror of the first case: the second label's center lies W/2 - w2/2
                            // right of the row center, so the row moves left by that amount. With
                            // the same 40 and 60 dp widths this gives -(58 - 30) = -28 dp.
                            transIndex.intValue = with(density) { -((dragWidth1.intValue.toDp() + 16.dp + dragWidth2.intValue.toDp()) / 2f - dragWidth2.intValue.toDp() / 2f).value.toInt() }
                            onShotTypeChanged(1)
                        }
                    })
                },
                color = if (shotTypeIndex == 1) Color.White else Color.White.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
        }

        Space(height = 4.dp)
        // Fixed dot centered in the column; the animated offset moves the labels, not the dot.
        Box(modifier = Modifier.size(4.dp).background(Color.White, CircleShape).align(Alignment.CenterHorizontally))

        Space(height = 10.dp)
    }
}

/** The lens value's limit either way: +LENS_MAX frames the top of the picture, -LENS_MAX its bottom. */
const val LENS_MAX = 100f

/**
 * The flash and camera-switch controls over the preview: the flash shows whether it is on, the
 * switch which camera is in use; taps go to the given handlers.
 */
@Composable
fun CameraControls(
    flashOn: State<Boolean>,
    frontCamera: State<Boolean>,
    onTapFlash: (Offset) -> Unit,
    onTapSwitch: (Offset) -> Unit
) {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        ControlText(stringResource(if (flashOn.value) R.string.flash_on else R.string.flash_off), flashOn.value,
            Modifier.pointerInput(Unit) { detectTapGestures(onTap = onTapFlash) })
        ControlText(stringResource(if (frontCamera.value) R.string.camera_front else R.string.camera_back), false,
            Modifier.pointerInput(Unit) { detectTapGestures(onTap = onTapSwitch) })
    }
}

/**
 * The lens panel: down and up step the lens value by 10 within ±LENS_MAX, and held they glide
 * toward the limit until let go; reset closes the panel, apply closes it and hands the value on.
 */
@Composable
fun LensPanel(modifier: Modifier, lens: MutableFloatState, visible: MutableState<Boolean>, onApply: () -> Unit) {
    val maxLens = remember { mutableFloatStateOf(LENS_MAX) }
    val anim = remember { mutableStateOf<Animatable<Float, AnimationVector1D>?>(null) }
    val scope = rememberCoroutineScope()
    Column(
        modifier = modifier.fillMaxWidth().background(Color.Black.copy(alpha = 0.6f)).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            LensStep(R.string.lens_down, ZoomOutStep(lens, maxLens), ReverseAnimationStarter(anim, lens, scope, maxLens), AnimationStopAction(scope, anim))
            Text(lens.floatValue.toInt().toString(), Modifier.width(64.dp), Color.White, textAlign = TextAlign.Center)
            LensStep(R.string.lens_up, ZoomInStep(lens, maxLens), ForwardAnimationStarter(anim, lens, scope, maxLens), AnimationStopAction(scope, anim))
        }
        Space(height = 16.dp)
        Row {
            Image(painterResource(R.drawable.ic_panel_cancel), "Reset lens", Modifier.size(32.dp).pointerInput(Unit) {
                detectTapGestures(onTap = CallbackTapHandler(LensResetAction(visible)))
            })
            Space(width = 64.dp)
            Image(painterResource(R.drawable.ic_panel_confirm), "Apply lens", Modifier.size(32.dp).pointerInput(Unit) {
                detectTapGestures(onTap = CallbackTapHandler(LensApplyAction(visible, onApply, lens)))
            })
        }
    }
}

/** A tap steps once; a long press starts the glide, which stops when the finger lifts. */
@Composable
private fun LensStep(text: Int, step: () -> Unit, glide: () -> Unit, stop: () -> Unit) {
    ControlText(stringResource(text), false, Modifier.pointerInput(Unit) {
        detectTapGestures(
            onPress = { tryAwaitRelease(); stop() },
            onLongPress = CallbackTapHandler(glide),
            onTap = CallbackTapHandler(step)
        )
    })
}

/** A control's word on a rounded box, MAIN_COLOR while it is on; modifier takes its taps. */
@Composable
private fun ControlText(text: String, on: Boolean, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier
            .background(if (on) MAIN_COLOR else Color.Black.copy(alpha = 0.5f), RoundedCornerShape(16.dp))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = Color.White,
        fontSize = 12.sp
    )
}

@Preview
@Composable
fun ShotPreview() {
    // Unlocked, with the default countdown of 3 and the countdown label shown.
    val lockShotType = remember { mutableStateOf(false) }
    ShootingAction(
        lockShotType = lockShotType,
        onClickShot = {},
        onClickLens = {},
        onShotTypeChanged = {}
    )
}
