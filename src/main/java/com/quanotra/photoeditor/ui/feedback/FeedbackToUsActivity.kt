/*
 * The feedback screen the low-rating path opens: a description, an e-mail address and screenshots
 * picked from the gallery go to FeedbackViewModel.submit, which uploads the screenshots, sends the
 * report and remembers the address. The screen closes once the report is sent.
 */
package com.quanotra.photoeditor.ui.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gallery.Media
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityFeedbackBinding
import com.live.wallpapercollage.databinding.ItemFeedbackScreenshotBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.ui.gallery.GallerySelectPhotoActivity
import feedback.FeedbackViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackToUsActivity : BaseActivity<ActivityFeedbackBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackToUsActivity::class.java))
        }
    }

    /**
     * The view model comes from Koin, tied to this activity.
     */
    private val viewModel: FeedbackViewModel by viewModel()

    /**
     * The pick list the strip shows and submit sends; picks are added and never removed here.
     */
    private val screenshots = ArrayList<Media>()

    /**
     * Registered while the activity is being constructed, because the Activity Result API refuses
     * registration once the activity is started.
     */
    private val pickScreenshots = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val picked = result.data?.let {
            // The extra comes back as a Parcelable array, so each item is cast to Media below.
            IntentCompat.getParcelableArrayExtra(it, GallerySelectPhotoActivity.KEY_RESULT, Media::class.java)
        }
        // A cancelled pick or a missing extra leaves the list as it was; each new pick is appended
        // to the earlier ones, so choosing a photo again adds it a second time.
        if (result.resultCode == Activity.RESULT_OK && picked != null) {
            screenshots.addAll(picked.map { it as Media })
            // The whole strip is rebound, since the appended items are not tracked by position.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun initViewBinding(): ActivityFeedbackBinding = ActivityFeedbackBinding.inflate(layoutInflater)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = ScreenshotAdapter()
    }

    override fun initData() {
        lifecycleScope.launch {
            // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
            viewModel.uiState.collect { state ->
                when (state) {
                    is EditorEvent.LoadingState -> showLoading()
                    is EditorEvent.Success<*> -> {
                        hideLoading()
                        // Success carries a value that is not read here; the screen simply closes.
                        finish()
                    }
                    is EditorEvent.Error -> {
                        hideLoading()
                        // Every Error shows the same network message, and the screen stays open so
                        // the user can submit again.
                        Toast.makeText(this@FeedbackToUsActivity, R.string.network_error, Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)
        binding.downloadButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.titleBar.ivBack -> finish()
            // returnResult makes the gallery hand its pick back under KEY_RESULT instead of
            // opening the collage editor, and minCount 1 refuses an empty pick.
            binding.imageView -> pickScreenshots.launch(
                GallerySelectPhotoActivity.getIntent(this, minCount = 1, returnResult = true)
            )
            // Both fields are read at tap time, with null text sent as an empty string, together
            // with the list as it is now.
            binding.downloadButton -> viewModel.submit(
                this,
                binding.inputEditText1.text?.toString().orEmpty(),
                binding.inputEditText2.text?.toString().orEmpty(),
                screenshots
            )
        }
    }

    private inner class ScreenshotAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                ItemFeedbackScreenshotBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The item binding is rebuilt from itemView on each bind, as the holder keeps no
            // reference to it.
            val item = ItemFeedbackScreenshotBinding.bind(holder.itemView)
            // The photo's uri is loaded into the cell, cropped to fill it.
            Glide.with(item.screenshot).load(screenshots[position].uri).centerCrop().into(item.screenshot)
        }

        override fun getItemCount(): Int = screenshots.size
    }
}
