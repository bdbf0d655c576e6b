/*
 * Stand-in for CameraX's camera (androidx.camera:camera-core, not served here): a bound camera, its
 * info (a flash unit on the back camera only, as on most phones) and control (the torch state is
 * kept; there is no light to turn on), the front/back selectors, and the use-case base that a bind
 * attaches to the camera.
 */
package androidx.camera.core

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

interface CameraInfo {
    fun hasFlashUnit(): Boolean
}

interface CameraControl {
    fun enableTorch(torch: Boolean)
}

class CameraSelector private constructor(internal val front: Boolean) {
    companion object {
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(true)
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(false)
    }
}

abstract class UseCase {
    internal var camera: BoundCamera? = null
}

/** The camera a bind makes: counts its shots so each computed picture differs. */
internal class BoundCamera(val selector: CameraSelector) : Camera, CameraInfo, CameraControl {
    var torch = false
    var shots = 0
    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    override fun hasFlashUnit() = !selector.front
    override fun enableTorch(torch: Boolean) { this.torch = torch }
}

internal fun androidx.camera.core.resolutionselector.ResolutionSelector?.boundSize() =
    this?.resolutionStrategy?.boundSize ?: android.util.Size(640, 480)
