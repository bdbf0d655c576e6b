/*
 * The photo pick screen. It hosts GalleryFragment with the intent's limits (the fragment reads
 * the same extras), keeps the pick in a MediaSelector it shares with the fragment, and shows the
 * picked photos in the strip with their count; a picked photo's check icon in the strip drops
 * it. The button hands the pick on: back to the caller as the Parcelable array "gallery_result"
 * when a result is asked for ("back_with_result" or returnResult), otherwise into the collage
 * editor (StitchingMakeActivity), which reads the same key. Fewer photos
 * than the minimum are refused with a message. In sticker style the first tap hands the photo on
 * at once.
 */
package com.quanotra.photoeditor.ui.gallery

import adapters.MediaAdapter
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.Album
import app.gallery.Media
import app.util.ToastHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityGalleryBinding
import com.live.wallpapercollage.databinding.ItemGallerySelectedBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import selection.MediaSelector

class GallerySelectPhotoActivity : BaseActivity<ActivityGalleryBinding>(),
    GalleryFragment.SelectedMediaProvider, MediaAdapter.OnMediaActionListener {

    companion object {
        const val KEY_RESULT = "gallery_result"
        private const val BACK_WITH_RESULT = "back_with_result"

        fun getIntent(
            context: Context,
            minCount: Int = 1,
            maxCount: Int = 9,
            from: String? = null,
            returnResult: Boolean = false,
            pickStyleSticker: Boolean = false,
            fromResultPage: Boolean = false
        ): Intent = Intent(context, GallerySelectPhotoActivity::class.java)
            .putExtra("min_select_count", minCount)
            .putExtra("max_select_count", maxCount)
            .putExtra("return_result", returnResult || from == BACK_WITH_RESULT)
            .putExtra("pick_style_sticker", pickStyleSticker)
            .putExtra("from_result_page", fromResultPage)

        fun start(
            context: Context,
            minCount: Int = 1,
            maxCount: Int = 9,
            from: String? = null,
            fromResultPage: Boolean = false,
            entrance: String? = null
        ) {
            context.startActivity(
                getIntent(context, minCount, maxCount, from, fromResultPage = fromResultPage)
            )
            entrance?.let { Analytics.logEvent("select_photo_show", mapOf("entrance" to it)) }
        }
    }

    private val minCount by lazy { intent.getIntExtra("min_select_count", 1) }
    private val maxCount by lazy { intent.getIntExtra("max_select_count", 9) }
    private val mediaSelector by lazy { MediaSelector(this, minCount, maxCount) }

    private val selectedAdapter = object :
        BaseQuickAdapter<Media, BaseViewHolder>(R.layout.item_gallery_selected) {
        override fun convert(holder: BaseViewHolder, item: Media) {
            val binding = ItemGallerySelectedBinding.bind(holder.itemView)
            Glide.with(binding.image).load(item.uri).centerCrop().into(binding.image)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pick is back before the restored fragment asks for it.
        mediaSelector.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun initViewBinding(): ActivityGalleryBinding = ActivityGalleryBinding.inflate(layoutInflater)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = selectedAdapter
        selectedAdapter.addChildClickViewIds(R.id.selected_check_icon)
        if (supportFragmentManager.findFragmentByTag("GalleryFragment") == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.frameLayout.id, GalleryFragment.newInstance(intent), "GalleryFragment")
                .commitNow()
        }
        updateSelected()
    }

    override fun initData() {}

    override fun initListener() {
        binding.button.setOnClickListener(this)
        selectedAdapter.setOnItemChildClickListener { _, _, position ->
            onMediaDeleteClick(selectedAdapter.getItem(position), position)
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.button) {
            handOn()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mediaSelector.onSaveInstanceState(outState)
    }

    override fun provideSelectedMediaCollection(): MediaSelector = mediaSelector

    override fun onMediaClick(album: Album?, media: Media, adapterPosition: Int) {
        mediaSelector.add(media)
        updateSelected()
        if (intent.getBooleanExtra("pick_style_sticker", false)) {
            handOn()
        }
    }

    override fun onMediaDeleteClick(media: Media, adapterPosition: Int) {
        mediaSelector.remove(media)
        updateSelected()
    }

    override fun onDeleteAll() {
        updateSelected()
    }

    private fun updateSelected() {
        selectedAdapter.setNewInstance(ArrayList(mediaSelector.medias()))
        binding.textView1.text = "${mediaSelector.count()}/$maxCount"
    }

    private fun handOn() {
        val medias = mediaSelector.medias()
        if (medias.size < minCount) {
            ToastHelper.showTipWarning(R.string.A1)
            return
        }
        if (intent.getBooleanExtra("return_result", false)) {
            setResult(Activity.RESULT_OK, Intent().putExtra(KEY_RESULT, medias.toTypedArray()))
        } else {
            val flag = if (intent.getBooleanExtra("from_result_page", false)) {
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            } else {
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            StitchingMakeActivity.start(this, medias, flag = flag)
        }
        finish()
    }
}
