/*
 * A blank gap in Compose layouts: a fixed width and/or height (callers name them width/height or
 * w/h), or in a Row a weighted share of the leftover width.
 */
package com.quanotra.photoeditor.base

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Space(width: Dp = 0.dp, height: Dp = 0.dp, w: Dp = width, h: Dp = height) {
    Spacer(Modifier.size(w, h))
}

@Composable
fun RowScope.Space(weight: Float) {
    Spacer(Modifier.weight(weight))
}
