/*
 * Callback contract for crop results, loader visibility and finished generation output.
 */
package ui.dialog

interface ImageCropListener {
    fun onCropFinish(result: CropResult?)
    fun loadingProgress(showLoader: Boolean)
    fun onAIGenerateFinish(objName: String?, res: String?)
}
