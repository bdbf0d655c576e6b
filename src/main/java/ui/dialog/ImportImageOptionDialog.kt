/*
 * Offers two ways to import a chosen gallery Media item: as the original image, or as a cutout
 * made through GraphicRepository and then downloaded. initView reads the media argument and shows
 * a preview, and taps on the option views go through onClick. startCutout checks connectivity and
 * shows a cancellable loading dialog on the host BaseActivity. It then runs the cutout request in
 * a lifecycle coroutine, keeps the result URL and downloads it through FilterCacheChecker. The
 * download listener passes the downloaded path to the ImageCropListener and closes the dialog,
 * while failures and cancellation hide the loading dialog and may show a toast.
 */
package ui.dialog

import analytics.Analytics
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.gallery.Media
import app.util.Logger
import app.util.ToastHelper
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogImportImageOptionBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.FilterCacheChecker
import download.DownloadError
import download.DownloadListener
import graphic.GraphicRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImportImageOptionDialog : BaseBindingDialog<DialogImportImageOptionBinding>() {
    private var callback: ImageCropListener? = null
    private var media: Media? = null
    /**
     * Kept across calls. Once a cutout returns a URL, later startCutout calls skip the request and
     * only download again.
     */
    private var resultUrl: String? = null
    /**
     * Cancelled by the loading dialog's cancel action, together with the running
     * FilterCacheChecker tasks.
     */
    private var cutoutJob: Job? = null
    private var pendingJob: Job? = null
    private var cancelled = false // 是否有用户取消了抠图操作

    /**
     * The repository is only created when the first cutout request needs it.
     */
    private val helperLazy = lazy { GraphicRepository() }
    private val helper by helperLazy

    /**
     * Nullable so that onDestroyView can drop it. Both callbacks return early once the fragment is
     * detached, because requireActivity would throw there.
     */
    private var downloadListener: DownloadListener? = object : DownloadListener {
        override fun onDownloadComplete() {
            if (!isAdded) return
            (requireActivity() as BaseActivity<*>).hideLoading()
            // The path comes from FilterCacheChecker.getDownloadFilePath for the same URL that was
            // downloaded. The first argument is null, as in the original-image branch.
            callback?.onAIGenerateFinish(null, FilterCacheChecker.getDownloadFilePath(resultUrl ?: ""))
            dismissAllowingStateLoss()
            Analytics.logEvent("single_pic_replace_import", mapOf("import_method" to "智能抠图后导入"))
        }

        override fun onError(error: DownloadError) {
            if (!isAdded) return
            (requireActivity() as BaseActivity<*>).hideLoading()
            ToastHelper.showError(R.string.network_error)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogImportImageOptionBinding {
        return DialogImportImageOptionBinding.inflate(inflater, container, false)
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.optionCard.setOnClickListener(this)
        binding.optionContainer.setOnClickListener(this)
        binding.titleBar.ivBack.setOnClickListener(this)
    }

    override fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 added the typed getParcelable overload, and older versions use the deprecated
            // untyped one.
            media = arguments?.getParcelable("key_media", Media::class.java)
        } else {
            @Suppress("DEPRECATION")
            media = arguments?.getParcelable("key_media")
        }
        binding.titleBar.tvTitle.text = getString(R.string.import_image_title)
        media?.let {
            Glide.with(this).load(it.uri).centerInside().into(binding.optionImage)
        }
    }

    fun startCutout() {
        // Returns early when detached, because the loading dialog and the coroutine need the host
        // activity.
        if (context == null) {
            return
        }

        if (!NetworkUtils.isConnected()) {
            ToastHelper.showError(R.string.network_error)
            return
        }

        // Reset on each attempt. The cancel action sets it to true, and while it is true the catch
        // block below shows no toast.
        cancelled = false
        (requireActivity() as BaseActivity<*>).showLoading(
            title = getString(R.string.cutout_loading),
            cancel = {
                cancelled = true
                cutoutJob?.cancel()
                pendingJob?.cancel()
                FilterCacheChecker.stopRunningTasks()
            }
        )

        // Runs in the fragment's lifecycleScope. Cancelling raises a CancellationException, which
        // the catch below receives as an Exception.
        cutoutJob = lifecycleScope.launch {
            try {
                // A URL that is already cached skips the request.
                if (resultUrl == null && isAdded) {
                    val cutRsp = helper.startCutout(requireContext(), media!!.uri.toString(), media!!.name)
                    // A null response or lost connectivity skips this branch. resultUrl is then
                    // taken from the response if there is one, and a null URL ends in the network
                    // error below.
                    if (cutRsp != null && NetworkUtils.isConnected() && !cutRsp.isSuccess()) {
                        (requireActivity() as BaseActivity<*>).hideLoading()
                        ToastHelper.showError(R.string.cutout_failed)
                        return@launch
                    }

                    resultUrl = cutRsp?.data?.resultUrl
                }
                // From here on, downloadListener is responsible for hiding the loading dialog and
                // reporting the outcome.
                resultUrl?.let { url ->
                    FilterCacheChecker.downloadFile(url, url, downloadListener!!)
                } ?: run {
                    (context as BaseActivity<*>?)?.let {
                        // The nullable cast of context means a detached fragment skips this UI
                        // work.
                        it.hideLoading()
                        ToastHelper.showError(R.string.network_error)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                (context as BaseActivity<*>?)?.hideLoading()
                if (!cancelled) {
                    ToastHelper.showError(R.string.network_error)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is ImageCropListener) {
            callback = parentFragment as ImageCropListener
        } else if (context is ImageCropListener) {
            callback = context
        } else {
            Logger.e("must implement UCropFragmentCallback")
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.optionCard -> {
                // The original-image import hands the media URI string straight to the listener,
                // without a cutout.
                callback?.onAIGenerateFinish(null, media?.uri?.toString())
                dismissAllowingStateLoss()
                Analytics.logEvent("single_pic_replace_import", mapOf("import_method" to "原图导入"))
            }

            binding.optionContainer -> {
                startCutout()
            }

            binding.titleBar.ivBack -> {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // References are dropped once the view is gone. Later download callbacks are guarded by
        // isAdded, and the callback uses safe calls.
        downloadListener = null
        callback = null
    }

    companion object {
        /**
         * media may be null, and then initView shows no preview.
         */
        fun newInstance(media: Media?): ImportImageOptionDialog {
            return ImportImageOptionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("key_media", media)
                }
            }
        }
    }
}
