/*
 * Drives a CameraX session for a photo screen. One Preview and one ImageCapture use case are built
 * once, then bound to a lifecycle owner on the selected lens, and the preview's surface requests
 * are published through a StateFlow for the UI to render. The nullable camera field is the state
 * the other methods check. Binding and release run as coroutines in the view model scope and clear
 * that field, so callers see the camera as released until a bind completes. A capture suspends
 * until the image is decoded, rotated, mirrored for the front lens, optionally cropped to a 4:3
 * band and saved as PNG, yielding the path or null.
 */
package com.quanotra.photoeditor.ui.privario

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import app.util.Logger
import java.io.File
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * 管理相机预览和拍照功能的ViewModel
 */
class CameraPreviewViewModel: ViewModel() {
    // Camera use case objects
    private val preview: Preview
    /**
     * Bound alongside preview so stills come from the same camera; the same instance is reused
     * across every bind and capture.
     */
    private val imageCapture: ImageCapture
    private var camera: Camera? = null
    /**
     * Set when the last bind threw; it is reset at the start of each bind and read by
     * isCameraServiceAvailable.
     */
    private var bindFailed = false

    // MutableStateFlow来存储SurfaceRequest
    private val _surfaceRequests = MutableStateFlow<SurfaceRequest?>(null)
    /**
     * Read-only view of the latest request; it stays null until CameraX asks for a surface after a
     * bind.
     */
    val surfaceRequest: StateFlow<SurfaceRequest?> = _surfaceRequests
    /**
     * Front by default and changed only by setToFrontCamera and switchCamera; it is read both when
     * binding and when deciding whether a captured photo is mirrored.
     */
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    init {
        // Both use cases ask for 1080x1440 and, if the device lacks that size, take the closest
        // larger size before any smaller one.
        preview = Preview.Builder().setResolutionSelector(ResolutionSelector.Builder().setResolutionStrategy(
            ResolutionStrategy(
                Size(1080,1440),
                ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)).build()
        ).build()
        // Each new surface request replaces the previous one in the flow, so collectors render
        // onto the newest surface.
        preview.setSurfaceProvider {
            request -> _surfaceRequests.update { request }
        }
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setResolutionSelector(ResolutionSelector.Builder().setResolutionStrategy(ResolutionStrategy(
                Size(1080,1440),
                ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER)).build()
            ).build()
    }

    /**
     * Launches Preview use case to show the current camera pipe
     * through a [SurfaceRequest].
     */
    fun bindToCamera(appContext: Context, lifecycleOwner: LifecycleOwner,rememberFlashOn:Boolean=false) {
        viewModelScope.launch {
            try {
                // Cleared first so a failure from an earlier attempt does not linger once a new
                // bind starts.
                bindFailed=false
                val cameraProvider = ProcessCameraProvider.awaitInstance(appContext)
                // Nulled before unbinding, so if bindToLifecycle throws, the field stays null
                // rather than pointing at an unbound camera.
                camera=null
                // Unbinding everything first lets the same preview and capture instances be bound
                // again, for example after the lens changes.
                cameraProvider.unbindAll()
                camera = cameraProvider.bindToLifecycle(lifecycleOwner, lensFacing, preview,imageCapture)
                // The torch is re-enabled only after the new camera exists, since
                // controlFlashLight needs it.
                if(rememberFlashOn){
                    controlFlashLight(true)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Any bind failure, such as no camera matching the selector, leaves camera null
                // and marks the service unavailable.
                bindFailed=true
            }
        }
    }


    /**
     * Returns true when a torch change was requested on a camera with a flash unit, and false when
     * unbound or without flash; the future from enableTorch is not awaited, so true does not
     * confirm the torch state.
     */
    fun controlFlashLight(on: Boolean):Boolean{
        if(camera == null)
            return false
        if (camera!!.cameraInfo.hasFlashUnit()) {
            camera!!.cameraControl.enableTorch(on)
            return true
        }
        return false
    }


     fun isCameraReleased(): Boolean = camera == null

     /**
      * True only after a bind succeeded and before a release or rebind clears the camera.
      */
     fun isCameraServiceAvailable(): Boolean = !bindFailed && camera != null


    /**
     * Clears the camera field before unbinding, so state checks read released even if obtaining
     * the provider fails.
     */
    fun release(appContext: Context){
        viewModelScope.launch {
            camera=null
            try {
                val cameraProvider = ProcessCameraProvider.awaitInstance(appContext)
                cameraProvider.unbindAll()
            }catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * Rebinds only when no camera is held; a bound camera is left untouched and nothing is logged.
     */
    fun resumeCameraIfRelease(context: Context, lifecycleOwner: LifecycleOwner,rememberFlashOn:Boolean) {
        if (camera == null) {
            bindToCamera(context, lifecycleOwner,rememberFlashOn)
            Logger.d( "resumeCameraIfRelease rememberFlashOn=$rememberFlashOn")
        }
    }

    /**
     * Only changes the selector; it takes effect at the next bind.
     */
    fun setToFrontCamera() {
        lensFacing = CameraSelector.DEFAULT_FRONT_CAMERA
    }

    /**
     * Flips between front and back, then rebinds without rememberFlashOn, so the torch is not
     * turned back on.
     */
    fun switchCamera(appContext: Context,  lifecycleOwner: LifecycleOwner) {
        lensFacing = if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        // bindToCamera returns as soon as its coroutine is launched; binding errors are handled
        // inside it and surface through bindFailed.
        try{
            bindToCamera(appContext, lifecycleOwner)
        }catch (ex: Exception){
            ex.printStackTrace()
        }

    }


    /**
     * Returns null at once when unbound; otherwise it suspends until the capture callback resumes
     * with filePath after a successful save, or with null on failure.
     */
    suspend fun takePhoto(context: Context, filePath: String,offsetRatio:Float): String? {
        if(camera == null) {
            return null
        }
        val file = File(filePath)
        // Ensures the target file exists before capture, creating it on the IO dispatcher.
        if(!file.exists()){
            withContext(Dispatchers.IO){
                FileUtils.createOrExistsFile(file)
            }
        }
        return suspendCancellableCoroutine<String?> { cont ->
            imageCapture.takePicture(
                ContextCompat.getMainExecutor(context),
                object : ImageCapture.OnImageCapturedCallback() {

                    override fun onCaptureSuccess(image: ImageProxy) {
                        // The callback arrives on the main executor, so decoding and saving move
                        // to IO; the finally block closes the ImageProxy so the capture pipeline
                        // can deliver further images.
                        viewModelScope.launch(Dispatchers.IO) {
                            try {
                                val mediaImage = image.image
                                if (mediaImage != null) {
                                    // The first plane holds the encoded JPEG that ImageCapture
                                    // delivers by default, so its bytes are decoded directly.
                                    val buffer = mediaImage.planes[0].buffer
                                    val bitmapBytes = ByteArray(buffer.remaining())
                                    buffer.get(bitmapBytes)
                                    val rotation = image.imageInfo.rotationDegrees

                                    val options = android.graphics.BitmapFactory.Options()
                                    options.inSampleSize = 1
                                    val bitmap = android.graphics.BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size, options)


                                    val matrix = Matrix()
                                    // Rotation is applied first and the flip after it, so
                                    // mirroring happens in the upright orientation.
                                    matrix.postRotate(rotation.toFloat())

                                    // 前置摄像头时镜像图像
                                    if (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) {
                                        matrix.postScale(-1f, 1f) // 水平翻转
                                    }
                                    // The short and long sides of the decoded image; when the
                                    // rotation is 90 or 270 degrees, these match the upright width
                                    // and height used for cropping.
                                    val wFlipRotate = min(bitmap.width, bitmap.height)
                                    val hFlipRotate = max(bitmap.width, bitmap.height)
                                    val bitmapFlipRotate = android.graphics.Bitmap.createBitmap(
                                        bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
                                    )
                                    // createBitmap can return its source unchanged for an identity
                                    // transform, so the original is recycled only when a new
                                    // bitmap was made.
                                    if (bitmapFlipRotate !== bitmap) bitmap.recycle()

                                    // A zero offset saves the full rotated image; any other value
                                    // crops a 4:3 band starting at that fraction of the long side.
                                    if(offsetRatio == 0f){
                                        val saveSuccess = ImageUtils.save(bitmapFlipRotate, filePath, Bitmap.CompressFormat.PNG,100,true)
                                        cont.resume(if(saveSuccess) filePath else null)
                                    }else{
                                        // For a 1080x1440 upright image, h is 810 and the latest
                                        // start is 630; offsetRatio 0.2 gives startPy 288, kept as
                                        // is, while 0.6 gives 864, clamped to 630.
                                        val startPy = (offsetRatio * hFlipRotate).toInt()
                                        val h = (wFlipRotate*3f/4).toInt()
                                        // 裁剪起点: 负值取0, 超出范围取最大可用偏移
                                        val topY = if (startPy < 0) {
                                            0
                                        } else if (startPy > (hFlipRotate - h)) {
                                            hFlipRotate - h
                                        } else {
                                            startPy
                                        }
                                        try {
                                            // Takes the full width from topY, with no extra
                                            // transform or filtering.
                                            val cropBitmap = Bitmap.createBitmap(bitmapFlipRotate, 0, topY, wFlipRotate, h,null,false)
                                            bitmapFlipRotate.recycle()
                                            val saveSuccess = ImageUtils.save(cropBitmap, filePath, Bitmap.CompressFormat.PNG,100,true)
                                            cont.resume(if(saveSuccess) filePath else null)
                                        }catch (ex:Exception){
                                            // If the crop throws, the uncropped bitmap is saved
                                            // instead.
                                            ex.printStackTrace()
                                            val saveSuccess = ImageUtils.save(bitmapFlipRotate, filePath, Bitmap.CompressFormat.PNG,100,true)
                                            cont.resume(if(saveSuccess) filePath else null)
                                        }
                                    }

                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Any decoding or saving error resumes with null.
                                cont.resume(null)
                            } finally {
                                image.close()
                            }
                        }
                    }

                    // Capture failures resume with null, matching the unbound case.
                    override fun onError(exception: ImageCaptureException) {
                        super.onError(exception)
                        cont.resume(null)
                    }
                }
            )
        }
    }
}
