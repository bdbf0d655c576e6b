/*
 * Lets the user pick photos and a collage layout, then opens the stitching editor with both. The
 * chosen aspect ratio, picked from a row of chips built in initView, decides which layout icons
 * LayoutIconProvider supplies, and the current photo count from MediaSelector narrows them to
 * layouts whose gridNum equals that count. Two adapters show the same layout list, one as a
 * three-column grid and one as a horizontal strip, and they are swapped when the bottom panel
 * settles on an anchor. Thumbnails loaded for each added photo are shared between both adapters'
 * fillBitmaps lists under a name or URI key, and are recycled on delete, delete-all and destroy.
 */
package com.quanotra.photoeditor.ui.template

import app.ratio.Ratio
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import graphic.LayoutIconProvider
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityGalleryWithLayoutBinding
import com.live.wallpapercollage.databinding.LayoutScaleBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.GridSpacingDecoration
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.mapRatio
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.gallery.GalleryFragment
import com.quanotra.photoeditor.widget.AnchoredBottomFloatLayout
import analytics.Analytics
import app.util.BitmapLoader
import app.util.DimenUtil
import app.util.DimenUtil.Companion.dp
import com.blankj.utilcode.util.ScreenUtils
import app.util.Logger
import app.util.ToastHelper
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.gallery.Album
import app.gallery.Media
import adapters.MediaAdapter
import adapters.PhotoAdapter
import adapters.RatioAdapter
import selection.MediaSelector
import app.canvas.LayoutEntity

/**
 * Acts as the gallery fragment's selection provider and media listener, so photo add and remove
 * events arrive here and drive the layout lists.
 */
class SelectPhotoAndLayoutActivity : BaseActivity<ActivityGalleryWithLayoutBinding>(),
    GalleryFragment.SelectedMediaProvider, MediaAdapter.OnMediaActionListener {
    /**
     * Read from the intent in initView; the values 1 and 2 turn on multiple selection in
     * MediaSelector.
     */
    private var collectionType = 1
    private var selectedRatio: Ratio? = null
    private var entrance = ""

    /**
     * Anchor the bottom panel last settled on; it starts at a value other than 0.26f, so the first
     * settle on that anchor still switches the list.
     */
    private var lastAnchor: Float = 0.5f
    /**
     * Lazy because getString needs the activity's resources. Each Ratio's first argument equals
     * its list position, which selectRatio uses as the chip's child index in linearLayout. Line
     * breaks in the name strings become spaces, and the fifth argument picks which side of the
     * chip stays fixed when it is sized.
     */
    private val ratios: List<Ratio> by lazy {
        listOf(
            Ratio(0, getString(R.string.E0).replace('\n', ' '), R.drawable.M0, "1x1", false),
            Ratio(1, "", R.drawable.t1, "3x4", false),
            Ratio(2, "", R.drawable.t1, "4x3", true),
            Ratio(3, "", R.drawable.t1, "2x3", false),
            Ratio(4, "", R.drawable.t1, "3x2", true),
            Ratio(5, getString(R.string.F0).replace('\n', ' '), R.drawable.M0, "9x16", false),
            Ratio(6, getString(R.string.a3), R.drawable.d2, "16x9", true),
            Ratio(7, getString(R.string.N1), R.drawable.V0, "375x812", false),
        )
    }
    /**
     * Grid adapter. Its data is what ratioAdapter is refilled with, and openStitching reads the
     * clicked item from it.
     */
    private val photoAdapter: PhotoAdapter by lazy {
        PhotoAdapter()
    }
    private val ratioAdapter: RatioAdapter by lazy {
        RatioAdapter()
    }

    override fun initViewBinding(): ActivityGalleryWithLayoutBinding {
        return ActivityGalleryWithLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Defaults match the defaults used when reading the intent in initView.
     */
    private var minSelectCount: Int = 0
    private var maxSelectCount: Int = 9
    private var mediaSelector: MediaSelector? = null

    override fun initData() {}

    /**
     * Both adapters send item clicks to openStitching, which always reads from photoAdapter; the
     * positions line up because ratioAdapter is refilled with photoAdapter.data whenever the list
     * changes.
     */
    override fun initListener() {
        binding.imageView.setOnClickListener(this)
        photoAdapter.setOnItemClickListener { _, _, position ->
            openStitching(position)
        }
        ratioAdapter.setOnItemClickListener { _, _, position ->
            openStitching(position)
        }

        binding.bottomFloatLayout.scrollerListener = object :
            AnchoredBottomFloatLayout.ScrollerListener {
            override fun onScrolling(dy: Float) {}
            // Runs each time the panel settles; the lastAnchor check skips the work when it
            // settles on the same anchor again.
            override fun onAttachToAnchor(anchor: Float) {
                if (anchor != lastAnchor) {
                    // 0.26f is the anchor added in initView; there the ratio chips hide and the
                    // layouts move to a horizontal strip.
                    if (anchor == 0.26f) {
                        binding.horizontalScrollView.gone()
                        binding.recyclerView.layoutManager =
                            LinearLayoutManager(
                                this@SelectPhotoAndLayoutActivity,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        binding.recyclerView.adapter = ratioAdapter
                        ratioAdapter.setNewInstance(photoAdapter.data)
                        // The list keeps exactly one decoration: initView adds the grid spacing,
                        // and every switch removes index 0 and then adds one back. The empty
                        // decoration here keeps that slot filled so the next removal has something
                        // to take.
                        binding.recyclerView.removeItemDecorationAt(0)
                        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
                    } else {
                        // Rebuilds only when coming back from the strip, so settling between other
                        // anchors keeps the existing grid.
                        if (binding.recyclerView.layoutManager !is GridLayoutManager) {
                            binding.horizontalScrollView.visible()
                            binding.recyclerView.adapter = photoAdapter
                            binding.recyclerView.layoutManager = GridLayoutManager(
                                this@SelectPhotoAndLayoutActivity,
                                3,
                                GridLayoutManager.VERTICAL,
                                false
                            )
                            binding.recyclerView.removeItemDecorationAt(0)
                            binding.recyclerView.addItemDecoration(
                                GridSpacingDecoration(
                                    3,
                                    11.dp,
                                    11.dp
                                )
                            )
                        }
                    }
                }

                lastAnchor = anchor
            }
        }
    }

    /** The state the screen was created with, read by initView inside super.onCreate. */
    private var instanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        instanceState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    var screenHeight: Int = 0
    /**
     * Runs inside super.onCreate, so the intent extras and the bundle kept in instanceState are
     * read here before any chip or list is built.
     */
    override fun initView() {
        minSelectCount = intent.getIntExtra("min_select_count", 0)
        maxSelectCount = intent.getIntExtra("max_select_count", 9)
        collectionType = intent.getIntExtra("state_collection_type", 1)
        entrance = intent.getStringExtra("entrance") ?: ""

        // A saved selection, if any, is restored through onCreate with the bundle that
        // onSaveInstanceState wrote.
        mediaSelector = MediaSelector(
            this, minSelectCount, maxSelectCount,
            allowMultiple = collectionType == 1 || collectionType == 2
        )
        mediaSelector!!.onCreate(instanceState)
        val minWith = DimenUtil.dp2pxInt(32)
        val itemSpacing = DimenUtil.dp2pxInt(24)
        selectedRatio = ratios[0]
        // Each chip frame keeps one side at 32dp. Ratios with isHorizontal keep the height at
        // minWith and scale the width by the mapped ratio; the others keep the width and divide
        // for the height. If mapRatio gave 1.5 for a horizontal ratio, the frame would be 1.5
        // times minWith wide, rounded, and minWith tall.
        for (ratio in ratios) {
            val bindingItem = LayoutScaleBinding.inflate(LayoutInflater.from(this))
            val layoutParams = bindingItem.frameLayout.layoutParams
            val mapRatio = ratio.ratio.mapRatio()
            layoutParams.width =
                if (ratio.isHorizontal) (minWith * mapRatio).roundToInt() else minWith
            layoutParams.height =
                if (ratio.isHorizontal) minWith else (minWith / mapRatio).roundToInt()
            val marginLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                69.dp
            )
            marginLayoutParams.marginEnd = itemSpacing
            bindingItem.root.layoutParams = marginLayoutParams

            bindingItem.root.setOnClickListener {
                selectRatio(ratio)
            }
            bindingItem.primaryText.text = ratio.name
            // Ratios without a name hide the primary text and show the ratio string in a different
            // colour.
            bindingItem.primaryText.visibility =
                if (ratio.name.isEmpty()) View.GONE else View.VISIBLE
            bindingItem.secondaryText.text = ratio.ratio
            bindingItem.secondaryText.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (ratio.name.isEmpty()) R.color.s else R.color.z
                )
            )
            bindingItem.imageView.setImageResource(ratio.imgResId)
            binding.linearLayout.addView(bindingItem.root)
            // Only the first ratio starts selected, which matches selectedRatio set above.
            bindingItem.frameLayout.isSelected = ratio == selectedRatio
        }

        screenHeight = ScreenUtils.getScreenHeight()

        binding.recyclerView.layoutManager =
            GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                3,
                11.dp,
                11.dp
            )
        )
        binding.recyclerView.adapter = photoAdapter
        // The first list shows every layout of the first ratio, since no photo is counted yet.
        val layoutIconsForScaleType =
            LayoutIconProvider.getLayoutIconByCategory(ratios[0].ratio)
        photoAdapter.setNewInstance(layoutIconsForScaleType.toMutableList())
        binding.bottomFloatLayout.addAnchor(anchor = 0.26f)

        // The gallery gets fixed limits of 1 and 10, whatever the extras this screen was started
        // with.
        supportFragmentManager.beginTransaction()
            .add(
                binding.frameLayout.id,
                GalleryFragment.newInstance(
                    minSelectCount = 1, maxSelectCount = 10,
                    showDelete = true, showAddNum = true, navType = 2,
                ), "GalleryFragment"
            )
            .commitAllowingStateLoss()
        // Returning false removes the idle handler after its first run, so the panel animates in
        // once, when the message queue first goes idle.
        Looper.myQueue().addIdleHandler {
            binding.bottomFloatLayout.showPanelWithAnimation()
            false
        }
    }

    override fun setViewBindingRootStatusBarPadding(): Boolean {
        return false
    }

    /**
     * Does nothing for the chip already selected. Otherwise it clears the old chip, marks the new
     * one and reloads that ratio's layouts filtered by the photo count. For example, with 2 photos
     * only icons with gridNum 2 remain, and with none every icon of the ratio shows.
     */
    fun selectRatio(ratio: Ratio) {
        if (ratio == selectedRatio) {
            return
        }
        selectedRatio?.let {
            // The child index equals Ratio.index because the chips were added in the order of
            // ratios.
            val viewGroup =
                binding.linearLayout.getChildAt(it.index)
            viewGroup?.let {
                viewGroup.isSelected = false
                val selectBg = viewGroup.findViewById<FrameLayout>(R.id.A1)
                selectBg?.isSelected = false
            }
        }

        // 选比例
        selectedRatio = ratio

        val curViewGroup =
            binding.linearLayout.getChildAt(
                ratio.index
            )
        curViewGroup?.let {
            curViewGroup.isSelected = true
            val selectBg = curViewGroup.findViewById<FrameLayout>(R.id.A1)
            selectBg?.isSelected = true
        }

        // 更新布局列表
        val layoutIcons =
            LayoutIconProvider.getLayoutIconByCategory(ratio.ratio)
        // Without a selector the count is 0, which lists every layout.
        var count = mediaSelector?.count() ?: 0
        if (count > 0) {
            val showList = mutableListOf<LayoutEntity>()
            for (icon in layoutIcons) {
                if (icon.gridNum == count) {
                    showList.add(icon)
                }
            }
            photoAdapter.setNewInstance(showList)
        } else
            photoAdapter.setNewInstance(layoutIcons.toMutableList())
        // Scrolls back so the new list starts at its first item.
        binding.recyclerView.scrollToPosition(0)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.I2) {
            finish()
        }
    }

    /**
     * Refuses with a warning when the selection is empty. If mediaSelector is null the check
     * passes and null medias are handed on. The chosen layout is stored in EditorHolder before the
     * editor starts, using CLEAR_TOP when this screen came from a result page and SINGLE_TOP
     * otherwise.
     */
    fun openStitching(pos: Int) {
        if (mediaSelector != null && mediaSelector!!.count() == 0) {
            ToastHelper.showTipWarning(R.string.A1)
            return
        }
        val layoutEntity = photoAdapter.getItem(pos)
        EditorHolder.instance.layoutCollage(layoutEntity)
        StitchingMakeActivity.start(
            this, mediaSelector?.medias(),
            flag = if (intent.getBooleanExtra("from_result_page", false)) Intent.FLAG_ACTIVITY_CLEAR_TOP else Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
    }

    override fun provideSelectedMediaCollection(): MediaSelector? {
        return mediaSelector
    }

    /**
     * Removes the photo, rebuilds the layout list for the new count (all layouts of the ratio when
     * the count reaches zero), drops the stored thumbnail and refills both adapters.
     */
    override fun onMediaDeleteClick(media: Media, adapterPosition: Int) {
        if (mediaSelector == null) return
        mediaSelector!!.remove(media)
        var icons = mutableListOf<LayoutEntity>()
        if (mediaSelector!!.count() == 0) {
            icons = LayoutIconProvider.getLayoutIconByCategory(selectedRatio!!.ratio).toMutableList()
        } else {
            val layoutIcons =
                LayoutIconProvider.getLayoutIconByCategory(selectedRatio!!.ratio)
            val showList = mutableListOf<LayoutEntity>()
            for (icon in layoutIcons) {
                if (icon.gridNum == mediaSelector!!.count()) {
                    showList.add(icon)
                }
            }
            icons = showList.toMutableList()
        }
        // Uses the same key rule as onMediaClick: the media name, or the URI string when the name
        // is empty. The keys must match for the lookup below to find the thumbnail.
        var key = media.name
        if (key.isEmpty()) {
            key = media.uri.toString()
        }

        Logger.d("remove bitmap at " + key)

        // The pair sits in both adapters' lists and holds one shared bitmap, so it is removed from
        // both and recycled once; only the first match is handled.
        photoAdapter.fillBitmaps.iterator().apply {
            while (hasNext()) {
                val next = next()
                if (next.first == key) {
                    remove()
                    next.second.recycle()
                    ratioAdapter.fillBitmaps.remove(next)
                    break
                }
            }
        }

        photoAdapter.setNewInstance(icons)
        ratioAdapter.setNewInstance(photoAdapter.data)
    }

    /**
     * Adds the photo and narrows the layouts to the new count at once, then loads a thumbnail on
     * the IO dispatcher and refreshes both lists when it arrives.
     */
    override fun onMediaClick(album: Album?, media: Media, adapterPosition: Int) {
        if (mediaSelector == null) return
        mediaSelector!!.add(media)
        val layoutIcons =
            LayoutIconProvider.getLayoutIconByCategory(selectedRatio!!.ratio)

        val layouts = mutableListOf<LayoutEntity>()
        for (icon in layoutIcons) {
            if (icon.gridNum == mediaSelector!!.count()) {
                layouts.add(icon)
            }
        }
        photoAdapter.setNewInstance(layouts.toMutableList())

        ratioAdapter.setNewInstance(photoAdapter.data)

        this.lifecycleScope.launch(Dispatchers.IO) {
            // Thumbnail size follows the selected ratio: 113dp wide, and the width divided by the
            // mapped ratio, truncated to an int, for the height.
            val reqWidth = DimenUtil.dp2pxInt(113)
            val reqHeight = (reqWidth / selectedRatio!!.ratio.mapRatio()).toInt()
            val bitmap = BitmapLoader.loadUriBitmap(
                this@SelectPhotoAndLayoutActivity,
                media.uri, reqWidth, reqHeight
            )
            if (bitmap != null) {
                var key = media.name
                if (key.isEmpty()) {
                    key = media.uri.toString()
                }

                // One pair object goes into both lists, so later removal and recycling can treat
                // the two lists together.
                val pair = Pair(key, bitmap)
                try {

                    photoAdapter.fillBitmaps.add(pair)
                    ratioAdapter.fillBitmaps.add(pair)

                    // Adapter refreshes run on the main thread, hence the switch away from the IO
                    // dispatcher.
                    withContext(Dispatchers.Main) {
                        photoAdapter.notifyDataSetChanged()
                        ratioAdapter.notifyDataSetChanged()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * The selection is written into the same bundle, so initView can restore it through
     * MediaSelector.onCreate on re-creation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mediaSelector?.onSaveInstanceState(outState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // start() puts clear_select as true unless told otherwise, so an instance that receives a
        // new intent drops its selection; the listener is invoked before removeAll.
        if (intent.getBooleanExtra("clear_select", false)) {
            mediaSelector?.onSelectionDeletedAllListener?.invoke()
            mediaSelector?.removeAll()
        }
    }

    override fun onDeleteAll() {
        // The bitmaps are first copied out and both lists cleared and refreshed with the "remove"
        // payload. With no photo left, every layout of the ratio is listed again. Recycling happens
        // last, after neither adapter list holds the bitmaps.
        val copy = mutableListOf<Pair<String, Bitmap>>()

        photoAdapter.fillBitmaps.iterator().apply {
            while (hasNext()) {
                val next = next()
                copy.add(next)
            }
        }

        photoAdapter.fillBitmaps.clear()
        ratioAdapter.fillBitmaps.clear()

        photoAdapter.notifyItemRangeChanged(0, photoAdapter.itemCount, "remove")
        ratioAdapter.notifyItemRangeChanged(0, ratioAdapter.itemCount, "remove")

        photoAdapter.setNewInstance(
            LayoutIconProvider.getLayoutIconByCategory(
                selectedRatio!!.ratio
            ).toMutableList()
        )
        ratioAdapter.setNewInstance(photoAdapter.data)

        for (bm in copy) {
            bm.second.recycle()
        }
    }

    /**
     * Recycles every thumbnail through photoAdapter's list. ratioAdapter holds the same pairs, so
     * its list is only cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        photoAdapter.fillBitmaps.iterator().apply {
            while (hasNext()) {
                val next = next()
                next.second.recycle()
            }
        }
        ratioAdapter.fillBitmaps.clear()
    }

    companion object {
        /**
         * Packs the options into extras and starts the screen; clearSelect also adds CLEAR_TOP.
         * The two analytics events are sent only when an entrance is given.
         */
        fun start(
            context: Context,
            minSelectCount: Int = 1,
            maxSelectCount: Int = 10,
            mode: Int = 1,
            showDelete: Boolean = false,
            showAddNum: Boolean = false,
            clearSelect: Boolean = true,
            entrance: String? = null,
            fromResultPage: Boolean = false
        ) {
            val intent = Intent(context, SelectPhotoAndLayoutActivity::class.java)
            intent.putExtra("from_result_page", fromResultPage)
            intent.putExtra("min_select_count", minSelectCount)
            intent.putExtra("max_select_count", maxSelectCount)
            intent.putExtra("state_collection_type", mode)
            intent.putExtra("show_delete", showDelete)
            intent.putExtra("show_add_num", showAddNum)
            intent.putExtra("nav_type", 2)
            intent.putExtra("clear_select", clearSelect)
            intent.putExtra("entrance", entrance)
            if (clearSelect) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
            entrance?.let {
                Analytics.logEvent("layout_page_show", mapOf("entrance" to it))
                Analytics.logEvent("select_photo_show", mapOf("entrance" to it))
            }
        }
    }
}
