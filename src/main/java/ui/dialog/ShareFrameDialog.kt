/*
 * Shares a frame that got its code: the frame's preview, its code "fr<id>" (a tap on the code row
 * copies it) and the share targets; a target gets the code as text, with the preview when it is
 * a local file.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.ShareAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ToastHelper
import com.blankj.utilcode.util.ClipboardUtils
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogShareFrameBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import share.defaultShareSource

class ShareFrameDialog : BaseBindingDialog<DialogShareFrameBinding>() {

    private val uriOrPath: String by lazy { arguments?.getString("uri_or_path") ?: "" }
    private val frameCode: String by lazy { "fr${arguments?.getInt("share_work_id") ?: 0}" }
    private val shareAdapter by lazy { ShareAdapter() }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogShareFrameBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.secondTextView.text = frameCode
        Glide.with(this).load(uriOrPath).into(binding.imageView)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = shareAdapter
        shareAdapter.setNewInstance(defaultShareSource.toMutableList())
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.secondImageView.setOnClickListener(this)
        binding.linearLayout.setOnClickListener(this)
        shareAdapter.setOnItemClickListener { _, _, position ->
            ShareBottomSheet.share(requireContext(), uriOrPath, shareAdapter.getItem(position), frameCode)
        }
    }

    override fun onClick(v: View) {
        if (v == binding.secondImageView) {
            dismissDialog()
        } else if (v == binding.linearLayout) {
            ClipboardUtils.copyText(frameCode)
            ToastHelper.showSuccess(R.string.F)
        }
    }

    companion object {
        fun newInstance(uriOrPath: String, fenreLioId: Int) = ShareFrameDialog().apply {
            arguments = Bundle().apply {
                putString("uri_or_path", uriOrPath)
                putInt("share_work_id", fenreLioId)
            }
        }
    }
}
