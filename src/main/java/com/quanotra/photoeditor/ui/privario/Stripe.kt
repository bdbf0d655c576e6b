/*
 * A photo strip drawn from its photos: "1x4" stacks the four cells in a 1:3 strip, any other type
 * puts them two by two in a 2:3 strip. Each cell shows its photo with its face drawn over it; the
 * logo and the end title close the strip, and hideDivide drops the gaps between the cells. With
 * canSelect a tap on a cell toggles its selection, marked by a border, and reports the cell's
 * index and whether it is now selected.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.quanotra.photoeditor.component.compose.MAIN_COLOR

@Composable
fun Stripe(
    modifier: Modifier,
    type: String,
    face1: String? = null,
    face2: String? = null,
    face3: String? = null,
    face4: String? = null,
    endTitle: String? = null,
    logo: String? = null,
    photos: List<String>? = null,
    hideDivide: Boolean = false,
    canSelect: ((Int, Boolean) -> Unit)? = null,
) {
    val faces = listOf(face1, face2, face3, face4)
    val selected = remember { mutableStateListOf<Int>() }
    val columns = if (type == "1x4") 1 else 2
    val gap = if (hideDivide) 0.dp else 4.dp
    Column(
        modifier = modifier
            .aspectRatio(columns / 3f)
            .background(Color.White)
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(gap)
    ) {
        repeat(4 / columns) { row ->
            Row(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalArrangement = Arrangement.spacedBy(gap)
            ) {
                repeat(columns) { column ->
                    val index = row * columns + column
                    val isSelected = index in selected
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .background(Color.LightGray)
                            .border(if (isSelected) 3.dp else 0.dp, if (isSelected) MAIN_COLOR else Color.Transparent)
                            .then(if (canSelect == null) Modifier else Modifier.clickable {
                                if (isSelected) selected.remove(index) else selected.add(index)
                                canSelect(index, !isSelected)
                            })
                    ) {
                        photos?.getOrNull(index)?.let {
                            AsyncImage(model = it, contentDescription = "Photo ${index + 1}", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        }
                        faces[index]?.let {
                            AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                        }
                    }
                }
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().height(24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            logo?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(20.dp)) }
            endTitle?.let { Text(text = it, color = Color.Black, fontSize = 12.sp) }
        }
    }
}
