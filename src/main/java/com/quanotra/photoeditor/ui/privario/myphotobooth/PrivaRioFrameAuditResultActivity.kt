/*
 * Shows the result screen for one frame. start() packs an id, an image path and an auto-share flag
 * into the Intent, and initView reads them back, falling back to 0, "" and false. initData asks
 * FenreLioDetailViewModel for the detail only when the id is nonzero. initListener hands the view
 * model's uiState to UiStateCollector, which adjusts the views and then calls
 * observePreviewLayout. That method waits for layout, sizes the preview, loads the image and may
 * press the download button on its own. Taps on the back icon, the content area and the download
 * button are all routed through onClick.
 */
package com.quanotra.photoeditor.ui.privario.myphotobooth

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityPrivaRioFrameAuditResultBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.mapRatio
import app.fenrelio.FenreLioDetailViewModel
import app.util.ToastHelper
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dialog.ShareFrameDialog
import com.blankj.utilcode.util.ClipboardUtils

class PrivaRioFrameAuditResultActivity : BaseActivity<ActivityPrivaRioFrameAuditResultBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context,fenreLioId:Int,uriOrPath:String, autoClickShare: Boolean = false) {
            val intent = Intent(context, PrivaRioFrameAuditResultActivity::class.java).apply {
                putExtra("share_work_id",fenreLioId)
                putExtra("uri_or_path",uriOrPath)
                putExtra("auto_click_share",autoClickShare)
            }
            context.startActivity(intent)
        }
    }
    private val fenreLioViewModel: FenreLioDetailViewModel by viewModel()

    /**
     * Stays 0 when the extra is missing, and initData then makes no request.
     */
    private var fenreLioId: Int = 0

    private var uriOrPath: String = ""

    private var autoClickShare: Boolean = false

    override fun initViewBinding(): ActivityPrivaRioFrameAuditResultBinding {
        return ActivityPrivaRioFrameAuditResultBinding.inflate(layoutInflater)
    }

    override fun initView() {
        fenreLioId = intent.getIntExtra("share_work_id",0)
        uriOrPath = intent.getStringExtra("uri_or_path")?:""
        autoClickShare = intent.getBooleanExtra("auto_click_share",false)
        binding.titleBar.tvTitle.text = ""
        binding.titleBar.ivRight.setImageResource(R.drawable.a1)
        // Shows the same "fr"-prefixed text that copyFrameCode puts on the clipboard.
        binding.textDescription.text = "fr$fenreLioId"
    }

    override fun initData() {
        if (fenreLioId != 0){
            fenreLioViewModel.getDetail(fenreLioId, resourceType = "jigsaw_photo_frame")
        }
    }

    override fun initListener() {
        // Collecting in lifecycleScope ends when the activity is destroyed, and each state goes to
        // UiStateCollector in order.
        lifecycleScope.launch {
            fenreLioViewModel.uiState.collect(UiStateCollector(this@PrivaRioFrameAuditResultActivity))
        }
        // The activity is the single click listener, and onClick tells the views apart by
        // reference.
        binding.contentLayout.setOnClickListener(this)
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.downloadButton.setOnClickListener(this)
    }

    /**
     * 需要等待预览生效才能处理
     */
    fun observePreviewLayout() {
        binding.previewImage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes each registration run only once, so repeated
                // layout passes do not resize the view again or reload the image.
                binding.previewImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val ratio = "280x840".mapRatio()
                // The width is the measured height scaled by the mapRatio result and truncated by
                // toInt. For example, a height of 901 and a factor of 0.5 give 450.
                val w = (binding.previewImage.measuredHeight * ratio).toInt()
                val lp = binding.previewImage.layoutParams
                lp.width = w
                binding.previewImage.layoutParams = lp
                Glide.with(this@PrivaRioFrameAuditResultActivity).load(uriOrPath).into(binding.previewImage)
                // The auto-share click fires only if the download button is still visible, so the
                // branch of UiStateCollector that hides it suppresses the dialog.
                if (autoClickShare && binding.downloadButton.visibility == View.VISIBLE) {
                    binding.downloadButton.performClick()
                }
            }
        })
    }

    /**
     * 复制框码
     */
    fun copyFrameCode() {
        // Copies the "fr" prefix followed by the id. An id of 0 copies "fr0".
        ClipboardUtils.copyText("fr$fenreLioId")
        ToastHelper.MessageHelper.showSuccess(R.string.F)
    }

    override fun onClick(v: View?) {
        if (v == binding.titleBar.ivBack) {
            finish()
        } else if (v == binding.contentLayout) {
            copyFrameCode()
        }else if (v == binding.downloadButton){
            // Opens the share dialog with the same path and id that were used for the preview.
            ShareFrameDialog.newInstance(uriOrPath,fenreLioId).showDialog(supportFragmentManager,"ShareFrameDialog")
        }
    }
}
