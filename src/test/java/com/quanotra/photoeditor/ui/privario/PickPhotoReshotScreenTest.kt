/*
 * Renders PickPhotoReshotScreen alone with four photo paths for layout 1x4, taps Photo 3 and then
 * Photo 1, and presses "y2 2". onClickReshot must then receive [0, 2]. Content descriptions count
 * from 1 while the callback's indices count from 0, and the list arrives in index order rather
 * than tap order.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Retaking shots: the photos tapped in the strip come back in order. */
@RunWith(RobolectricTestRunner::class)
class PickPhotoReshotScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun tappedPhotosAreRetakenInOrder() {
        var retake: List<Int>? = null
        compose.setContent {
            PickPhotoReshotScreen(
                layout = "1x4", photos = List(4) { "/photo_$it.png" },
                onClickClose = {}, onClickReshot = { retake = it }, onClickSkip = {}
            )
        }
        compose.onNodeWithContentDescription("Photo 3").performClick()
        compose.onNodeWithContentDescription("Photo 1").performClick()
        compose.onNodeWithText("y2 2").performClick()
        assertEquals(listOf(0, 2), retake)
    }
}
