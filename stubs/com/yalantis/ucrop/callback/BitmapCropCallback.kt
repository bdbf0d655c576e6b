/*
 * Stand-in for uCrop's BitmapCropCallback (com.github.yalantis:ucrop, not served here): the result
 * of CropImageView.cropAndSaveImage, the written file's Uri with the crop's offset and size in the
 * shown bitmap's pixels, or the failure.
 */
package com.yalantis.ucrop.callback

import android.net.Uri

interface BitmapCropCallback {
    fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int)

    fun onCropFailure(t: Throwable)
}
