/*
 * Told once when a single file download ends: complete, or failed with its error.
 */
package download

class DownloadError(val message: String?)

interface DownloadListener {
    fun onDownloadComplete()

    fun onError(error: DownloadError)
}
