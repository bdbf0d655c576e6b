/*
 * A shared work found by its code that the editor does not open (a package made on iOS): its
 * preview from the search result, animated webp or picture, on the share-work screen's layout.
 */
package com.quanotra.photoeditor.ui.fenrelio

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityFenreLioDetailBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.ui.editor.EditorHolder

class FenreLioPreviewActivity : BaseActivity<ActivityFenreLioDetailBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are sent; the screen reads the work from EditorHolder, so
            // searchResultEntity must be set before this is called.
            context.startActivity(Intent(context, FenreLioPreviewActivity::class.java))
        }
    }

    override fun initViewBinding(): ActivityFenreLioDetailBinding = ActivityFenreLioDetailBinding.inflate(layoutInflater)

    override fun initView() {
        binding.titleBar.tvTitle.setText(getString(R.string.q2))
        // Only the title bar and the preview frame stay visible; the share screen's content,
        // scroll area and download button do not apply here.
        binding.contentLayout.gone()
        binding.scrollView.gone()
        binding.downloadButton.gone()
    }

    override fun initData() {
        // With no stored search result the screen shows only its title bar.
        val work = EditorHolder.instance.searchResultEntity ?: return
        // Full width, the height following the preview's own ratio.
        val imageView = ImageView(this).apply { adjustViewBounds = true }
        binding.frameContainer.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        // One FitCenter is used for plain images and, wrapped in WebpDrawableTransformation, for
        // animated webp, so both kinds fit the same way; optionalTransform lets a resource type
        // with no matching transformation load untransformed instead of failing.
        val fitCenter = FitCenter()
        Glide.with(this)
            .load(work.previewUrl)
            .optionalTransform(fitCenter)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(fitCenter))
            .into(imageView)
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The back button is the only control this screen handles.
        if (v == binding.titleBar.ivBack) finish()
    }
}
