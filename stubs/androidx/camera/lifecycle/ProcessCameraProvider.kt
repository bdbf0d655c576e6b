/*
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served
 * here): one provider per process; a bind makes a computed camera for the selected lens and
 * attaches the use cases to it (the preview gets its surface request), unbindAll detaches them.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.BoundCamera
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera {
        val camera = BoundCamera(selector)
        useCases.forEach {
            it.camera = camera
            bound.add(it)
            (it as? Preview)?.requestSurface()
        }
        return camera
    }

    fun unbindAll() {
        bound.forEach { it.camera = null }
        bound.clear()
    }

    companion object {
        private val instance = ProcessCameraProvider()
        suspend fun awaitInstance(context: Context): ProcessCameraProvider = instance
    }
}
