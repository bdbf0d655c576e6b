/*
 * Shows an image crop screen as a dialog. The factory packs an optional fixed aspect ratio, the
 * source and destination URIs and a chessboard flag into arguments. initView and initData read
 * these back to set up the ratio picker, the overlay and the crop image view, and to start loading
 * the image. Choosing a ratio retargets the overlay and re-fits the image, and every rotate, scale
 * or translate of the image realigns the chessboard. Completing crops to a PNG and sends a
 * CropResult to the listener that onAttach found, which is the parent fragment or the host
 * context; URI and load problems go to the same listener as error results.
 */
package ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.Logger
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogImageCropBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.mapRatio
import com.quanotra.photoeditor.common.ucrop.LiCoWaTransformImageView
import com.yalantis.ucrop.callback.BitmapCropCallback

open class ImageCropDialog : BaseBindingDialog<DialogImageCropBinding>(){
    /**
     * Set in onAttach. It stays null when neither the parent fragment nor the context implements
     * ImageCropListener, and then every result is dropped by the safe calls.
     */
    private var callback: ImageCropListener? = null

    /**
     * Read in initView. The factory stores -1 when no ratio is given, so a positive value means a
     * locked ratio.
     */
    private var fixRatio: Float? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogImageCropBinding {
        return DialogImageCropBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        val inputUri = arguments?.getParcelable<Uri>("com.yalantis.ucrop.InputUri")
        val outputUri = arguments?.getParcelable<Uri>("com.yalantis.ucrop.OutputUri")
        // Both URIs must be present. If either is missing, an error result is reported instead of
        // loading the image.
        if (inputUri != null && outputUri != null) {
            try {
                // An exception thrown while starting the load becomes an error result through
                // errorResult.
                binding.cropView.cropImageView.setImageUri(inputUri, outputUri)
            } catch (e: Exception) {
                callback?.onCropFinish(errorResult(e))
            }
        } else {
            callback?.onCropFinish(errorResult(NullPointerException(getString(R.string.crop_uri_missing))))
        }
    }

    override fun initListener() {
        // "origin" uses fixed mode with target ratio 0 on both the overlay and the image view.
        // "free" only switches the overlay to freestyle mode and keeps the current ratio. Any
        // other value goes through mapRatio and is applied to the overlay alone. After every case,
        // the image is re-fitted to the new crop bounds.
        binding.ratioPicker.onRatioSelect = {
            val ratio = it.ratio
            if (ratio == "origin") {
                binding.cropView.overlayView.setFreestyleCropMode(0)
                val targetRatio = 0f
                binding.cropView.overlayView.setTargetAspectRatio(targetRatio)
                binding.cropView.cropImageView.setTargetAspectRatio(targetRatio)
            }else if ( ratio == "free"){
                binding.cropView.overlayView.setFreestyleCropMode(1)
            } else {
                binding.cropView.overlayView.setFreestyleCropMode(0)
                binding.cropView.overlayView.setTargetAspectRatio(it.ratio.mapRatio())
            }
            binding.cropView.cropImageView.setImageToWrapCropBounds()
        }
        // Each transform moves the chessboard matrix along with it, so the background stays
        // aligned with the image.
        binding.cropView.cropImageView.setTransformImageListener(object : LiCoWaTransformImageView.TransformImageListener {
            override fun onRotate(currentAngle: Float) {
                binding.cropView.updateChessboardImageMatrix()
            }

            override fun onScale(currentScale: Float) {
                binding.cropView.updateChessboardImageMatrix()
            }

            override fun onLoadComplete(drawableWidth : Int , drawableHeight : Int ) {
                // Removing the divider lets taps reach the crop view now that the drawable is
                // ready.
                binding.divider.gone()
            }

            override fun onLoadFailure(e: Exception) {
            }

            override fun onTranslate(dx: Float, dy: Float) {
                binding.cropView.updateChessboardImageMatrix()
            }
        })
        // Consumes clicks until the image has loaded
        binding.divider.setOnClickListener { }
    }

    override fun initView() {
        binding.ratioPicker.ensureContent()
        binding.ratioPicker.ivClose?.setOnClickListener(this)
        binding.ratioPicker.ivComplete?.setOnClickListener(this)
        // getFloat returns 0 when the key is absent, so the ?: fallbacks below run only when there
        // are no arguments at all.
        fixRatio = arguments?.getFloat("key_fix_ratio")
        fixRatio?.let {
            // A positive ratio, for example 1.5 for 3:2, selects onlyCrop. The -1 that the factory
            // stores for "no ratio", and also 0, select cropWithRatio.
            if (it > 0f) {
                binding.ratioPicker.onlyCrop()
            } else {
                binding.ratioPicker.cropWithRatio()
            }
        } ?: binding.ratioPicker.cropWithRatio()
        binding.cropView.overlayView.apply {
            setShowCropGrid(false)
            fixRatio?.let {
                // -1 gives the overlay a target of 0. Any other value, for example 0.75, is set on
                // both the overlay and the image view so that the two agree.
                if (it == -1f){
                    setTargetAspectRatio(0f)
                }else{
                    setTargetAspectRatio(it)
                    binding.cropView.cropImageView.setTargetAspectRatio(it)
                }
            } ?: setTargetAspectRatio(0f)
        }

        // Sets maxBitmapSize to 960 × 960 = 921,600.
        binding.cropView.cropImageView.maxBitmapSize = 960 * 960
        // A top padding equal to the stored status bar height keeps the content below the status
        // bar.
        binding.root.setPadding(0, AppPrefs.statusBarHeight, 0, 0)
        // Compared with == true because arguments may be null, which gives false.
        binding.cropView.showChessboard = arguments?.getBoolean("key_show_chess_board", false) == true
    }

    private fun cropAndSaveImage() {
        // Tells the listener to show progress before the asynchronous crop starts.
        callback?.loadingProgress(true)
        // On success the dialog is dismissed first, and then the listener gets RESULT_OK with the
        // result URI under the same OutputUri key that initData reads.
        binding.cropView.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 85, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                this@ImageCropDialog.dismissAllowingStateLoss()
                callback?.onCropFinish(CropResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("com.yalantis.ucrop.OutputUri", resultUri)
                }))
            }

            override fun onCropFailure(t: Throwable) {
                callback?.onCropFinish(errorResult(t))
            }
        })
    }

    /**
     * Puts the throwable in an Intent under the Error extra, with result code 96. Every error
     * report in this dialog is built here.
     */
    fun errorResult(throwable: Throwable) : CropResult {
        val data = Intent().putExtra("com.yalantis.ucrop.Error", throwable)
        return CropResult(96, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the host context. With neither, only a log
        // line is written.
        if (parentFragment is ImageCropListener) {
            callback = parentFragment as ImageCropListener
        } else if (context is ImageCropListener) {
            callback = context
        } else {
            Logger.e("must implement UCropFragmentCallback")
        }
    }

    override fun onClick(view: View?) {
        // Only the picker's close and complete icons are registered for this handler, in initView.
        // Close dismisses without reporting a result.
        when (view){
            binding.ratioPicker.ivClose -> {
                dismissAllowingStateLoss()
            }
            binding.ratioPicker.ivComplete -> {
                cropAndSaveImage()
            }
        }
    }

    companion object {

        /**
         * A null fixRatio is stored as -1 so that initView can tell "no fixed ratio" apart from a
         * given one.
         */
        fun newInstance(fixRatio : Float? = null, inputUri: Uri, outputUri: Uri, showChessboard: Boolean = false): ImageCropDialog {
            val args = Bundle()
            args.putFloat("key_fix_ratio", fixRatio ?: -1f)
            args.putParcelable("com.yalantis.ucrop.InputUri", inputUri)
            args.putParcelable("com.yalantis.ucrop.OutputUri", outputUri)
            args.putBoolean("key_show_chess_board", showChessboard)
            val fragment = ImageCropDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
