/*
 * Lists the photo booth frames (module 948) of the layout chosen on the landing screen, every
 * category's frames in server order. A tapped frame's package is downloaded from the CDN unless it
 * is cached; its config's photo masks then become the cells of the strip that the shooting screen
 * fills.
 */
package com.quanotra.photoeditor.ui.privario

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grid.StripeGridLookup
import app.model.PrivaRioFrameRow2
import app.model.PrivaRioResourceTableRow
import com.bumptech.glide.Glide
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityChoosePrivaRioTemplateBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import download.Task
import kotlinx.coroutines.launch

class ChoosePrivaRioTemplateActivity : BaseActivity<ActivityChoosePrivaRioTemplateBinding>(), LoadingCallback {

    private val viewModel by lazy(KoinViewModelLazy(this, null, null, null))
    private val frames = mutableListOf<PrivaRioFrameRow2>()
    private var pendingUrl: String? = null

    override fun initViewBinding() = ActivityChoosePrivaRioTemplateBinding.inflate(layoutInflater)

    override fun initView() {
        binding.titleBar.tvTitle.setText(R.string.photo_booth_template_title)
        binding.titleBar.ivBack.setOnClickListener { finish() }
        binding.templateList.layoutManager = GridLayoutManager(this, 3)
        binding.templateList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = frames.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.width / 3 * 3 / 2)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val frame = frames[position]
                Glide.with(holder.itemView).load(frame.preview).into(holder.itemView as ImageView)
                holder.itemView.setOnClickListener { chooseFrame(frame) }
            }
        }
    }

    override fun initListener() = FilterCacheChecker.registerListener(this)

    override fun initData() {
        viewModel.initLayout(intent)
        lifecycleScope.launch {
            viewModel.templates.collect { categories ->
                frames.clear()
                categories?.forEach { category ->
                    category.resourceTable.rows.forEach { frames.add((it as PrivaRioResourceTableRow).frame) }
                }
                binding.templateList.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        FilterCacheChecker.unregisterListener(this)
        super.onDestroy()
    }

    private fun chooseFrame(frame: PrivaRioFrameRow2) {
        if (FilterCacheChecker.hasTemplateCache(frame.template)) {
            onTemplateDownloaded(frame.template)
        } else {
            pendingUrl = frame.template
            showLoading(false)
            FilterCacheChecker.downloadTemplate(frame.template, frame.id.toString())
        }
    }

    fun onTemplateDownloaded(url: String) {
        lifecycleScope.launch {
            val mask = viewModel.prepareTemplateMaskRect(FilterCacheChecker.getTemplateConfigPath(url))
            PrivaRioShootingActivity.start(
                this@ChoosePrivaRioTemplateActivity,
                intent.getStringExtra(KEY_LAYOUT) ?: "1x4",
                StripeGridLookup(mask.width, mask.height, mask.masks)
            )
        }
    }

    override fun onStart(task: Task) = Unit
    override fun onProgress(task: Task, progress: Float) = Unit

    override fun onFinish(task: Task) {
        if (task.url != pendingUrl) return
        pendingUrl = null
        hideLoading()
        ResourceLoadLogger(task, this).log()
    }

    override fun onError(task: Task, msg: String?) {
        if (task.url != pendingUrl) return
        pendingUrl = null
        hideLoading()
    }

    override fun onClick(view: View?) = Unit

    companion object {
        private const val KEY_LAYOUT = "chosen_layout"

        fun start(context: Context, layout: String) {
            context.startActivity(Intent(context, ChoosePrivaRioTemplateActivity::class.java).putExtra(KEY_LAYOUT, layout))
        }
    }
}
