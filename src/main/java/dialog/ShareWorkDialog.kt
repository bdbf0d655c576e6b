/*
 * Shows a work whose review has passed, written from its caller (the share-code detail screen):
 * the preview at the work's ratio, its share code ("wo" + id), a card that hands the code to the
 * system share sheet and a close button.
 */
package dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.live.wallpapercollage.databinding.DialogFenreLioBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.common.mapRatio

class ShareWorkDialog : BaseBindingDialog<DialogFenreLioBinding>() {

    companion object {
        fun newInstance(previewUrl: String, iconId: Int, ratio: String) = ShareWorkDialog().apply {
            arguments = Bundle().apply {
                putString("preview_url", previewUrl)
                putInt("icon_id", iconId)
                putString("ratio", ratio)
            }
        }
    }

    private val code get() = "wo${requireArguments().getInt("icon_id")}"

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFenreLioBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.textView.text = code
        val preview = binding.secondImageView
        preview.post {
            preview.layoutParams = preview.layoutParams.apply {
                height = (preview.width / requireArguments().getString("ratio").mapRatio()).toInt()
            }
        }
        Glide.with(this).load(requireArguments().getString("preview_url")).into(preview)
    }

    override fun initData() {}

    override fun initListener() {
        binding.imageView.setOnClickListener(this)
        binding.cardView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.imageView -> dismissDialog()
            binding.cardView -> startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, code), null)
            )
        }
    }
}
