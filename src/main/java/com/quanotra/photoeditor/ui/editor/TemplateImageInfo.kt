package com.quanotra.photoeditor.ui.editor

import android.net.Uri

/**
 * Data class để lưu thông tin ảnh template
 */
data class TemplateImageInfo(
    val index: Int,           // Vị trí ảnh trong template (0, 1, 2, ...)
    val originalUri: Uri?,    // Uri ảnh gốc
    val replaceUri: Uri?      // Uri ảnh thay thế (từ gallery/camera)
)
