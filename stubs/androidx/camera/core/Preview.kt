/*
 * Stand-in for CameraX's Preview use case and SurfaceRequest (camera-core, not served here): a
 * bind hands the surface provider one request of the selected resolution.
 */
package androidx.camera.core

import android.util.Size
import androidx.camera.core.resolutionselector.ResolutionSelector

class SurfaceRequest internal constructor(val resolution: Size)

class Preview private constructor(private val selector: ResolutionSelector?) : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    private var provider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider) {
        this.provider = provider
    }

    internal fun requestSurface() {
        provider?.onSurfaceRequested(SurfaceRequest(selector.boundSize()))
    }

    class Builder {
        private var selector: ResolutionSelector? = null
        fun setResolutionSelector(selector: ResolutionSelector) = apply { this.selector = selector }
        fun build() = Preview(selector)
    }
}
