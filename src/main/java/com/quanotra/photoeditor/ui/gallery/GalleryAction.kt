/*
 * The outcomes of the gallery's storage permission request: granted (fully or, on API 34 and up,
 * for the photos the user picked), denied with a rationale to show, or denied for good.
 */
package com.quanotra.photoeditor.ui.gallery

enum class GalleryAction {
    PermissionGranted, PermissionRationale, PermissionDenied
}
