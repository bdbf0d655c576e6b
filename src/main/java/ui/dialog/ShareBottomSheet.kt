/*
 * The share sheet of a saved file: the share targets in a row at the bottom; a tap sends the file
 * with ACTION_SEND through the app's FileProvider ("<package>.provider") to the chosen app, or to
 * any app for More. A tap outside the row closes the sheet.
 */
package ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adapter.ShareAdapter
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ToastHelper
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentShareBottomSheetBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import share.ShareTarget
import share.defaultShareSource
import java.io.File

class ShareBottomSheet : BaseBindingDialog<FragmentShareBottomSheetBinding>() {

    private val filePath: String by lazy { arguments?.getString("file_path") ?: "" }
    private val shareAdapter by lazy { ShareAdapter() }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShareBottomSheetBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = shareAdapter
        shareAdapter.setNewInstance(defaultShareSource.toMutableList())
    }

    override fun initData() {
    }

    override fun initListener() {
        binding.root.setOnClickListener(this)
        shareAdapter.setOnItemClickListener { _, _, position ->
            share(requireContext(), filePath, shareAdapter.getItem(position))
            dismissDialog()
        }
    }

    override fun onClick(v: View) {
        if (v == binding.root) dismissDialog()
    }

    companion object {
        fun newInstance(filePath: String) = ShareBottomSheet().apply {
            arguments = Bundle().apply { putString("file_path", filePath) }
        }

        /** Sends the file at path (and text, if any) to the target's app; false when it could not. */
        fun share(context: Context, path: String, target: ShareTarget, text: String? = null): Boolean {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                val file = File(path)
                if (file.exists()) {
                    intent.type = if (path.endsWith("mp4")) "video/*" else "image/*"
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.provider", file))
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    intent.type = "text/plain"
                }
                text?.let { intent.putExtra(Intent.EXTRA_TEXT, it) }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (target.packageName.isNotEmpty()) intent.setPackage(target.packageName)
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    return true
                }
                ToastHelper.showTipWarning(context.getString(R.string.share_app_not_installed, target.name))
            } catch (e: Exception) {
                e.printStackTrace()
                ToastHelper.showError(R.string.share_failed)
            }
            return false
        }
    }
}
