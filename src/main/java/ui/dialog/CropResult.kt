/*
 * Holds a result code together with its Intent from an image crop step.
 */
package ui.dialog

import android.content.Intent

class CropResult(
    var resultCode: Int,
    var resultData: Intent,
)
