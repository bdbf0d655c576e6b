/*
 * Routes media returned from a picker by the activity's pendingAction. A single item can be
 * cropped, shown in an import dialog or sent for background removal. Several items can be added as
 * stickers or swapped into existing photo slots. Any other value matches no branch and does
 * nothing.
 */
package com.quanotra.photoeditor.ui.editor

import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.lifecycleScope
import app.gallery.Media
import ui.dialog.ImportImageOptionDialog
import kotlinx.coroutines.launch
import kotlin.random.Random

internal class ImportMediaCoroutine(
    private val activity: StitchingMakeActivity,
    private val parcelables: Array<Parcelable>,
) {

    suspend fun run() {
        // Handles the picked media according to the action that opened the picker
        when (activity.pendingAction) {
            1 -> {
                // Reads only the first element, cast to Media. An empty array or a non-Media
                // Parcelable throws here, and the same holds in cases 7 and 14.
                activity.startImageCrop((parcelables[0] as Media).uri)
            }

            2 -> {
                parcelables.forEach {
                    val imageMedia = (it as Media)
                    // Each sticker key is the media name, the current millis and a random 0–99
                    // suffix. For example, cat with 42 gives cat_<millis>_42. The same string is
                    // passed as both id and name.
                    val time = Random.nextInt(0, 100)
                    val stickerKey = "${imageMedia.name}_${System.currentTimeMillis()}_$time"
                    activity.binding.stitchingView.addSticker(
                        stickerKey,
                        stickerKey,
                        imageMedia.uri,
                        imageMedia.width,
                        imageMedia.height,
                        mightDeleteLater = false,
                        objTag = "image",
                    )
                }
                // Only this branch changes exitOnBack; the other branches leave it as it was.
                activity.exitOnBack = false
            }

            7 -> {
                ImportImageOptionDialog.newInstance(parcelables[0] as Media)
                    .showDialog(activity.supportFragmentManager, "ImportImageOptionDialog")
            }

            14 -> {
                activity.optionsController.removeBg(
                    activity,
                    "",
                    (parcelables[0] as Media).uri.toString(),
                    System.currentTimeMillis(),
                )
            }

            11 -> {
                val uriList = mutableListOf<Uri>().also {
                    parcelables.forEach { parcelable ->
                        val imageMedia = (parcelable as Media)
                        it.add(imageMedia.uri)
                    }
                }
                // uriList keeps the pick order, and ReplaceImagesCoroutine pairs it index by index
                // with the names read after updateAll.
                activity.replacePhotoPicker.updateAll(uriList)
                activity.replacePhotoPicker.getNameList().also { nameList ->
                    activity.lifecycleScope.launch {
                        // This is launched on lifecycleScope rather than awaited, so run returns
                        // before the replacements finish. The work is cancelled with the
                        // activity's lifecycle.
                        ReplaceImagesCoroutine(nameList, uriList, activity).run()
                    }
                }
            }
        }
    }
}
