/*
 * Shared Compose pieces of the app's own dialogs and screens: the main and background colours, a
 * dialog box (a dimmed full-screen layer that takes every touch and centres its content), the
 * main rounded button, and a screen scaled to the 375 dp wide design.
 */
package com.quanotra.photoeditor.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

val MAIN_COLOR = Color(0xFFFF4D6A)

val MAIN_BG = Color(0xFF0D0D0D)

@Composable
fun DialogBox(content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .pointerInput(Unit) { detectTapGestures { } },
        contentAlignment = Alignment.Center,
        content = content
    )
}

@Composable
fun MainButton(modifier: Modifier, text: String, cornerRadius: Dp, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .background(MAIN_COLOR, RoundedCornerShape(cornerRadius))
            .pointerInput(onClick) { detectTapGestures { onClick() } },
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
fun UIAdaptedScreen(content: @Composable () -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val density = LocalDensity.current
        val scaled = Density(density.density * maxWidth.value / 375f, density.fontScale)
        CompositionLocalProvider(LocalDensity provides scaled) { content() }
    }
}
