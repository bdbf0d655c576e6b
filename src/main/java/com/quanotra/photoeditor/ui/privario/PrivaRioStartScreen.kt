/*
 * Builds the photo booth landing screen in Jetpack Compose: a looping intro video from app assets
 * at the top, an overlaid panel with three entry tiles and an animated preview button, and a back
 * button drawn above everything. Three pieces of local state (frame code dialog open, layout
 * picker open, and which action opened the picker) decide which overlay is shown and where the
 * picker's choice is sent, either onLayoutSelect or onFrameSelect. The video player's life is tied
 * both to the composition and to the host lifecycle. EntranceItem draws one tile, and the preview
 * renders the screen with empty callbacks.
 */
package com.quanotra.photoeditor.ui.privario

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.base.Space
import com.quanotra.photoeditor.base.player.ExoPlayerView
import com.quanotra.photoeditor.component.compose.UIAdaptedScreen
import app.video.VideoPlayer

/**
 * All callbacks except onClickSearch are optional and invoked with ?.invoke, so a null callback
 * only drops the report to the caller; the local dialog and picker state still change. hideVideo
 * leaves the top area without a player.
 */
@Composable
fun PrivaRioStartScreen(
    onBackClick: (() -> Unit)? = null,
    onCameraClick: (() -> Unit)? = null,
    onClickSearch: (String) -> Unit,
    onGalleryClick: (() -> Unit)? = null,
    onPhotoClick: (() -> Unit)? = null,
    onPreviewClick: (() -> Unit)? = null,
    onLayoutSelect: ((String) -> Unit)? = null,
    onFrameSelect: ((String) -> Unit)? = null,
    hideVideo: Boolean = false,
    ) {
    var showFrameCodeDialog by remember { mutableStateOf(false) }

    // layoutTarget is written just before showLayoutPicker is set, and reset to 0 after a
    // selection. Dismissing the picker leaves it unchanged, but every path that reopens the picker
    // writes it again first.
    var showLayoutPicker by remember { mutableStateOf(false) }
    // 0: none, 2: gallery, 3: preview
    var layoutTarget by remember { mutableIntStateOf(0) }

    //全屏背景
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFF0D0D0D))
            .blur(if (showLayoutPicker) 25.dp else 0.dp)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart,
    ) {
        // The width-to-height ratio fixes the video area's height from the screen width, for
        // example 360dp wide gives about 531dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.6775862f)
                .background(Color.Blue),
            contentAlignment = Alignment.TopStart
        ) {
            if (!hideVideo) {
                val context = LocalContext.current
                val lifecycleOwner = LocalLifecycleOwner.current

                // 独立于 ViewModel 的播放器实例
                val player = remember {
                    // The player is remembered without keys, so one instance lives as long as this
                    // branch stays in composition.
                    VideoPlayer(context)
                }

                // 只读取本地 asset：file:///android_asset/<相对路径>
                LaunchedEffect(Unit) {
                    // This runs once when the branch enters composition: it turns on looping,
                    // prepares the bundled asset and starts playback.
                    player.isLoop(true)
                    val assetUri = "file:///android_asset/photo_booth_start_new.mp4"
                    player.prepare(assetUri)
                    player.start()
                }

                // 绑定生命周期
                DisposableEffect(lifecycleOwner) {
                    // Playback resumes on ON_RESUME and pauses only on ON_STOP, so the video keeps
                    // playing while the screen is visible but partly covered.
                    val observer = LifecycleEventObserver { _, event ->
                        when (event) {
                            Lifecycle.Event.ON_RESUME -> player.start()
                            Lifecycle.Event.ON_STOP -> player.pause()
                            Lifecycle.Event.ON_DESTROY -> {
                                player.setListener(null)
                                player.release()
                            }
                            else -> {}
                        }
                    }
                    // Removing the observer in onDispose keeps the lifecycle from holding this
                    // player after the screen leaves composition.
                    lifecycleOwner.lifecycle.addObserver(observer)
                    onDispose {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                        player.setListener(null)
                        player.release()
                    }
                }

                // 视频容器
                AndroidView(
                    factory = { ctx ->
                        val inflated = LayoutInflater.from(ctx).inflate(R.layout.k1, null)
                        inflated.findViewById<ExoPlayerView>(R.id.H0)?.setVideoPlayer(player)
                        inflated
                    },
                    modifier = Modifier.matchParentSize()
                )
            }
        }

        // The 436dp top padding makes this 421dp panel overlap the lower part of the video area.
        // Because it comes later in the parent Box, it is drawn over the video.
        Box(
            modifier = Modifier
                .padding(top = 436.dp)
                .fillMaxWidth()
                .height(421.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = painterResource(R.drawable.r),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillWidth
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The 90dp gap keeps the tiles below the top edge of the panel's background image.
                Space(height = 90.dp)

                // Three 115dp tiles plus two 8dp gaps make a row 361dp wide.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    //相机
                    EntranceItem(
                        icon = R.drawable.d1,
                        title = stringResource(R.string.s0),
                        onClick = {
                                showFrameCodeDialog = true
                                onCameraClick?.invoke()
                        }
                    )
                    //照片
                    Space(width = 8.dp)
                    // When onPhotoClick is null an empty lambda is passed, because EntranceItem
                    // needs a non-null handler.
                    EntranceItem(
                        icon = R.drawable.e1,
                        title = stringResource(R.string.H),
                        onClick = onPhotoClick ?: {}
                    )
                    //图库
                    Space(width = 8.dp)
                    // The gallery tile reports the tap, then opens the layout picker in mode 2,
                    // whose selection later goes to onLayoutSelect.
                    EntranceItem(
                        icon = R.drawable.f1,
                        title = stringResource(R.string.N),
                        onClick = {
                                onGalleryClick?.invoke()
                                layoutTarget = 2
                                showLayoutPicker = true
                        }
                    )
                }

                Space(height = 48.dp)

                // This fixed 265x56dp area is the tap target for the preview action. The Glide
                // image fills it and the label is drawn on top.
                Box(
                    modifier = Modifier
                        .size(265.dp, 56.dp)
                        .pointerInput(onPreviewClick) {
                            detectTapGestures {
                                onPreviewClick?.invoke()
                                // 预览选择相框
                                layoutTarget = 3
                                // Mode 3 makes the picker show its frame-selection text and send
                                // the selection to onFrameSelect.
                                showLayoutPicker = true
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    AndroidView(
                        factory = { ctx ->
                            ImageView(ctx).apply {
                                layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                                // optionalTransform applies the wrapped transformation only when
                                // the loaded resource is a WebpDrawable (animated WebP). Any other drawable
                                // type loads without it.
                                val req = Glide
                                    .with(this)
                                    .load(R.drawable.f)
                                    .optionalTransform(
                                        WebpDrawable::class.java,
                                        WebpDrawableTransformation(FitCenter())
                                    )

                                req.into(this)
                            }
                        },
                        modifier = Modifier.matchParentSize(),
                    )

                    // Declared after the AndroidView, so the label is drawn over the loaded image.
                    Text(
                        text = stringResource(R.string.s),
                        color = Color.White,
                        fontSize = 18.sp,
                    )
                }
            }
        }

        //返回按钮
        Box(
            modifier = Modifier
                .padding(start = 20.dp, top = 58.dp)
                .size(36.dp)
                .pointerInput(onBackClick) {
                    // Padding comes before size and pointerInput in the chain, so only the 36dp
                    // square reacts to taps, not the 20dp and 58dp offsets.
                    detectTapGestures {
                        // 处理点击事件
                        onBackClick?.invoke()
                    }
                }
                .background(Color(0x660D0D0D), RoundedCornerShape(10.dp))
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.1f),
                    shape = RoundedCornerShape(10.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.V),
                contentDescription = "go back",
                modifier = Modifier.size(24.dp)
            )
        }
    }

    // The frame code dialog is checked first, so if both flags were set it would hide the layout
    // picker until it is dismissed. Both overlays sit outside the blurred Box, so they are never
    // blurred themselves.
    if (showFrameCodeDialog) {
        FrameCodeEnterDialog(
            onClickCancel = { showFrameCodeDialog = false },
            onClickConfirm = onClickSearch
        )
    } else if (showLayoutPicker) {
        // The picker's text depends on the mode; any mode other than 2 or 3 gives an empty string.
        val text = when (layoutTarget) {
            2 -> "直接开拍"
            3 -> "选择相框"
            else -> ""
        }
        // After any selection both the mode and the picker flag are cleared, so a later dismissal
        // cannot send a stale mode.
        ChooseLayoutScreen(
            entrance = text,
            onClickClose = { showLayoutPicker = false },
            onClickLayout = { layout ->
                when (layoutTarget) {
                    // In mode 0 neither callback is invoked, and the picker still closes.
                    2 -> onLayoutSelect?.invoke(layout)
                    3 -> onFrameSelect?.invoke(layout)
                }
                layoutTarget = 0
                showLayoutPicker = false
            },
        )
    }
}

/**
 * One square entry tile: a translucent white rounded background, a 32dp icon above a centered
 * title, and a tap handler over the whole 115x110dp area.
 */
@Composable
fun EntranceItem(
    @DrawableRes icon: Int,
    title: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(115.dp, 110.dp)
            .background(
                color = Color.White.copy(alpha = 0.1f),
                shape = RoundedCornerShape(8.dp)
            )
            .pointerInput(onClick) {
                // detectTapGestures calls onClick after a completed tap, not on press, so a drag
                // that starts on the tile does not trigger it.
                detectTapGestures {
                    onClick()
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
            )
            Space(height = 12.dp)
            Text(
                text = title,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
@Preview
fun PrivaRioStartScreenPreview() {
    // onLayoutSelect is left at its null default here, so a mode-2 selection in the preview
    // invokes nothing. hideVideo stays false, so the video branch is composed too.
    UIAdaptedScreen(
        content = {
            PrivaRioStartScreen(
                onBackClick = {},
                onCameraClick = {},
                onPhotoClick = {},
                onGalleryClick = {},
                onPreviewClick = {},
                onFrameSelect = {} ,
                onClickSearch = {}

            )
        }
    )
}
