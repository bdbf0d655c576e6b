/*
 * The home feed: a banner (photo booth and share code pages), the six entrance buttons, the DIY
 * live wallpaper strip and the template feed with its ratio chips. The clickable views get the
 * ids the home screen routes child clicks by; template taps and ratio chips go to their own
 * listeners. A payload "4" tells the feed row that the outer list reached its end, so its inner
 * list scrolls on; "0" that it left it.
 */
package adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.multitype.MultiItemTypeAdapter
import app.canvas.WallpaperItem
import app.model.TemplateRow
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ItemDynamicWallpaperBinding
import com.live.wallpapercollage.databinding.ItemHomeBannerBinding
import com.live.wallpapercollage.databinding.ItemHomeDiyDynamicWallpaperBinding
import com.live.wallpapercollage.databinding.ItemHomeEntranceBinding
import com.live.wallpapercollage.databinding.ItemHomeTemplateFlowBinding

/**
 * Each row is bound by its WallpaperItem subtype; view types 10, 11, 21 and 31 pick the layouts,
 * and the banner, DIY and feed rows reuse the binding stored in the item view's tag instead of
 * binding again.
 */
class HomeAdapter : MultiItemTypeAdapter<WallpaperItem, BaseViewHolder>() {

    /**
     * Both listeners stay null until set, and the ?.invoke calls below do nothing until then.
     */
    private var onRatioClick: ((String) -> Unit)? = null
    private var onTemplateClick: ((TemplateRow) -> Unit)? = null
    /**
     * Shared by every feed row and kept across rebinds; it starts as "9x16", a chip tap changes
     * it, and convert marks the chips from it.
     */
    private var selectedRatio = RATIOS[0]
    /**
     * An index into BANNERS (0 or 1), kept here so a rebind shows the same page.
     */
    private var bannerPage = 0

    init {
        addItemType(10, R.layout.item_home_banner)
        addItemType(11, R.layout.item_home_entrance)
        addItemType(21, R.layout.item_home_diy_dynamic_wallpaper)
        addItemType(31, R.layout.item_home_template_flow)
    }

    fun setOnRatioClickListener(listener: (String) -> Unit) {
        onRatioClick = listener
    }

    fun setOnTemplateClickListener(listener: (TemplateRow) -> Unit) {
        onTemplateClick = listener
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // The ids are set before the base adapter looks its child-click views up by id, so each
        // row keeps the binding made here in its tag.
        when (viewType) {
            // K2 is the id of BANNERS[0], which matches bannerPage 0 at start; bindBanner switches
            // the id later.
            10 -> ItemHomeBannerBinding.bind(holder.itemView).also { holder.itemView.tag = it }.banner.id = R.id.K2
            11 -> ItemHomeEntranceBinding.bind(holder.itemView).run {
                // zip pairs the six entrance views with the six ENTRANCES in order and stops at
                // the shorter list, so an extra entry on either side would be dropped.
                listOf(entranceItem1, entranceItem2, entranceItem3, entranceItem4, entranceItem5, entranceItem6)
                    .zip(ENTRANCES).forEach { (item, entrance) ->
                        item.id = entrance.first
                        // The label is added as a child once per holder, so a rebind never adds a
                        // second label.
                        item.addView(TextView(parent.context).apply { setText(entrance.second) })
                    }
            }
            21 -> ItemHomeDiyDynamicWallpaperBinding.bind(holder.itemView).run {
                holder.itemView.tag = this
                title.id = R.id.p6
                list.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            }
            31 -> ItemHomeTemplateFlowBinding.bind(holder.itemView).run {
                holder.itemView.tag = this
                recyclerView.layoutManager = GridLayoutManager(parent.context, 2)
                // The chips are built once per holder, not on each bind, so each chip's click
                // lambda holds this holder's container.
                RATIOS.forEach { ratio ->
                    container.addView(TextView(parent.context).apply {
                        text = ratio
                        // These paddings are raw pixels, not dp.
                        setPadding(24, 12, 24, 12)
                        setTextColor(ContextCompat.getColorStateList(parent.context, R.color.tab_label))
                        setOnClickListener {
                            // Only this row's chips are re-marked at once; another feed row shows
                            // the new ratio only when it is rebound.
                            selectedRatio = ratio
                            // Only the tapped chip ends up selected; e.g. tapping "1x1" deselects
                            // "9x16".
                            for (i in 0 until container.childCount) {
                                container.getChildAt(i).isSelected = container.getChildAt(i) == this
                            }
                            onRatioClick?.invoke(ratio)
                        }
                    })
                }
            }
        }
        return holder
    }

    override fun convert(holder: BaseViewHolder, item: WallpaperItem) {
        when (item) {
            is WallpaperItem.BannerItem -> bindBanner(holder.itemView.tag as ItemHomeBannerBinding)
            is WallpaperItem.EntranceItem -> Unit
            is WallpaperItem.DIYDynamicWallpaperItem -> (holder.itemView.tag as ItemHomeDiyDynamicWallpaperBinding).run {
                title.setText(R.string.home_diy_more)
                // A fresh tile adapter is made on each bind; a null list gives an empty strip, and
                // true shows the play icon on each tile.
                list.adapter = TemplateTiles(item.list.orEmpty(), true)
            }
            is WallpaperItem.TemplateFlowItem -> (holder.itemView.tag as ItemHomeTemplateFlowBinding).run {
                titleText.setText(R.string.home_templates)
                for (i in 0 until container.childCount) {
                    // The ratios are distinct, so at most one chip matches selectedRatio.
                    container.getChildAt(i).isSelected = (container.getChildAt(i) as TextView).text == selectedRatio
                }
                // The frame is visible only while the list is null or empty and is hidden as soon
                // as the list has a row.
                frame.visibility = if (item.list.isNullOrEmpty()) View.VISIBLE else View.GONE
                recyclerView.adapter = TemplateTiles(item.list.orEmpty(), false)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: WallpaperItem, payloads: List<Any>) {
        // Only the last payload counts.
        val payload = payloads.lastOrNull()
        // "4" turns the inner list's nested scrolling on and "0" turns it off; any other payload,
        // or any other item type, falls back to a full bind.
        if (item is WallpaperItem.TemplateFlowItem && (payload == "4" || payload == "0")) {
            (holder.itemView.tag as ItemHomeTemplateFlowBinding).recyclerView.isNestedScrollingEnabled = payload == "4"
        } else {
            convert(holder, item)
        }
    }

    /** The banner shows one page at a time; a dot picks the page, and the image's id says which. */
    private fun bindBanner(binding: ItemHomeBannerBinding) {
        val view = binding.root
        // Setting the id to the page's id lets the child-click routing tell which page was tapped:
        // K2 for page 0, P3 for page 1.
        binding.banner.id = BANNERS[bannerPage].first
        binding.banner.setImageResource(BANNERS[bannerPage].second)
        // The dots are rebuilt on each call, one per banner page.
        binding.dotsContainer.removeAllViews()
        BANNERS.indices.forEach { page ->
            binding.dotsContainer.addView(View(view.context).apply {
                // Each dot is 24 px square with a 12 px end margin.
                layoutParams = FrameLayout.LayoutParams(24, 24).apply { marginEnd = 12 }
                setBackgroundResource(R.drawable.home_banner_dot)
                isSelected = page == bannerPage
                setOnClickListener {
                    bannerPage = page
                    // The dot rebinds the same binding directly, without notifying the adapter.
                    bindBanner(binding)
                }
            })
        }
    }

    /**
     * An inner class so tile clicks can reach onTemplateClick; it is read at click time, so a
     * listener set later still applies.
     */
    private inner class TemplateTiles(val rows: List<TemplateRow>, val dynamic: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tile = ItemDynamicWallpaperBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(tile.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val tile = ItemDynamicWallpaperBinding.bind(holder.itemView)
            tile.playIcon.visibility = if (dynamic) View.VISIBLE else View.GONE
            // The badge is always hidden here.
            tile.badge.visibility = View.GONE
            Glide.with(tile.thumbnail).load(row.template.preview).into(tile.thumbnail)
            holder.itemView.setOnClickListener { onTemplateClick?.invoke(row) }
        }
    }

    companion object {
        /** The ratio chips of the template feed; the first is the one shown at start. */
        val RATIOS = listOf("9x16", "3x4", "1x1", "4x3", "16x9")

        /**
         * The order matches entranceItem1 to entranceItem6: the first id goes to the first view.
         */
        private val ENTRANCES = listOf(
            R.id.q1 to R.string.home_photo_booth,
            R.id.D1 to R.string.home_share_code,
            R.id.u1 to R.string.home_layout,
            R.id.n1 to R.string.home_free_creation,
            R.id.E1 to R.string.home_long_collage,
            R.id.f1 to R.string.my_drafts
        )

        /**
         * Each pair is a click id and its image; bannerPage indexes this list.
         */
        private val BANNERS = listOf(
            R.id.K2 to R.drawable.home_banner_photo_booth,
            R.id.P3 to R.drawable.home_banner_share_code
        )
    }
}
