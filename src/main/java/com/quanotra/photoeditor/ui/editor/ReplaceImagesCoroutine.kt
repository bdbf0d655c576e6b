/*
 * Replaces editor images one at a time, pairing each name with the uri at the same index, then
 * asks the activity to show its guide.
 */
package com.quanotra.photoeditor.ui.editor

import android.net.Uri
import kotlinx.coroutines.delay

internal class ReplaceImagesCoroutine(
    private val names: List<String>,
    private val uris: List<Uri>,
    private val activity: StitchingMakeActivity,
) {

    suspend fun run() {
        // Names beyond the end of uris are skipped, and extra uris are ignored. Each replacement
        // is followed by a 50 ms pause.
        names.forEachIndexed { index, s ->
            uris.getOrNull(index)?.also {
                activity.binding.stitchingView.replace(
                    it.toString(),
                    name = s,
                )
                delay(50)
            }
        }
        activity.showGuideIfNeeded()
    }
}
