/*
 * The strip and HD film pages of My photo booth: each lists one of the activity's collections in a
 * RecyclerView, newest first as the DAOs give them, and redraws the list whenever the collection
 * changes. A tap on a strip or on one HD picture shows it in its detail dialog, whose delete
 * removes it.
 */
package com.quanotra.photoeditor.ui.privario.myphotobooth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.entity.PbHDPhotoEntity
import app.entity.StripeEntity
import app.privario.viewmodel.MyPrivaRioViewModel
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.live.wallpapercollage.databinding.FragmentRecyclerviewBinding
import com.live.wallpapercollage.databinding.ItemDraftBinding
import com.live.wallpapercollage.databinding.ItemPbHdPhotosBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.dialog.HdPhotoDetailDialog
import ui.dialog.StripeDetailDialog

/**
 * T is the row type and B the view binding of one row. Subclasses supply the flow, the layout
 * manager and how a row is inflated and bound. This base owns the RecyclerView, its adapter and
 * the collection.
 */
abstract class PhotoBoothListFragment<T, B : ViewBinding> : Fragment() {

    /**
     * This is the only list the adapter reads. Each emission replaces it whole and it is never
     * changed in place. It starts empty, so the list shows no rows until the first emission
     * arrives.
     */
    private var items: List<T> = emptyList()

    /**
     * It is read when collection starts inside repeatOnLifecycle, which is after the view exists.
     * The subclasses return an activity-scoped view model's flow through a getter, so they need
     * the activity by then.
     */
    abstract val source: Flow<List<T>>

    abstract fun layoutManager(): RecyclerView.LayoutManager

    abstract fun inflateItem(parent: ViewGroup): B

    abstract fun bindItem(binding: B, item: T)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)
        // layoutManager() is called for each new view, so every RecyclerView gets its own manager.
        // One manager cannot be attached to two RecyclerViews.
        binding.recyclerView.layoutManager = layoutManager()
        // The adapter is made per view and captured by the collector below. A view recreated from
        // the back stack therefore never updates an old adapter.
        val adapter = object : RecyclerView.Adapter<Holder<B>>() {
            override fun getItemCount() = items.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflateItem(parent))
            override fun onBindViewHolder(holder: Holder<B>, position: Int) = bindItem(holder.binding, items[position])
        }
        binding.recyclerView.adapter = adapter
        // Using viewLifecycleOwner ties the collection to the view, not the fragment. It ends when
        // the view is destroyed, so the closure never touches a dead adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            // Below STARTED the collect is cancelled. On return it is launched again and collects
            // source afresh, which sets items and refreshes the list again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                source.collect {
                    items = it
                    // There is no diffing, so every visible row is rebound. In the film page that
                    // also rebuilds each row's inner picture list.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        return binding.root
    }

    /**
     * The holder only keeps the binding, so bindItem gets typed access to the row's views.
     */
    class Holder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}

class PrivaRioStripFragment : PhotoBoothListFragment<StripeEntity, ItemDraftBinding>() {
    /**
     * activityViewModel gives the instance scoped to the activity, so both photo booth pages share
     * one view model.
     */
    private val viewModel: MyPrivaRioViewModel by activityViewModel()
    override val source get() = viewModel.myStripesDraft
    override fun layoutManager() = GridLayoutManager(requireContext(), 2)
    override fun inflateItem(parent: ViewGroup) = ItemDraftBinding.inflate(layoutInflater, parent, false)
    override fun bindItem(binding: ItemDraftBinding, item: StripeEntity) {
        Glide.with(binding.thumbnail).load(item.previewPath).into(binding.thumbnail)
        // updateTime is formatted as epoch milliseconds and shows the date only.
        binding.label.text = TimeUtils.millis2String(item.updateTime, "yyyy.MM.dd")
        // A "1x4" strip is 1:3, the others 2:3 (see Stripe).
        binding.root.setOnClickListener {
            // The match on layout is exact, so every value other than "1x4" gets the "560x840"
            // size.
            StripeDetailDialog.newInstance(item.previewPath, if (item.layout == "1x4") "280x840" else "560x840").apply {
                // The row is not removed here. It disappears when the view model's flow emits a
                // list without it.
                onClickDelete = { viewModel.deleteStripe(item.id, item.previewPath) }
            }.showDialog(childFragmentManager, "StripeDetailDialog")
        }
    }

    companion object {
        fun newInstance() = PrivaRioStripFragment()
    }
}

/**
 * There is one vertical row per HD record, and each row holds a horizontal list of that record's
 * pictures.
 */
class PrivaRioFilmFragment : PhotoBoothListFragment<PbHDPhotoEntity, ItemPbHdPhotosBinding>() {
    private val viewModel: MyPrivaRioViewModel by activityViewModel()
    override val source get() = viewModel.myHDPhotos
    override fun layoutManager() = LinearLayoutManager(requireContext())
    override fun inflateItem(parent: ViewGroup) = ItemPbHdPhotosBinding.inflate(layoutInflater, parent, false)
    override fun bindItem(binding: ItemPbHdPhotosBinding, item: PbHDPhotoEntity) {
        binding.messageText.text = TimeUtils.millis2String(item.updateTime, "yyyy.MM.dd HH:mm")
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous record's pictures.
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = item.pics.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    // Each picture cell is three quarters as wide as it is tall. When the inner
                    // list has no height yet, 240 is used: height 400 gives width 300, and height
                    // 0 gives 240 * 3 / 4 = 180.
                    layoutParams = RecyclerView.LayoutParams(parent.height.coerceAtLeast(240) * 3 / 4, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // itemView is always the ImageView built in onCreateViewHolder, so this cast
                // holds.
                Glide.with(holder.itemView).load(item.pics[position]).into(holder.itemView as ImageView)
                holder.itemView.setOnClickListener {
                    HdPhotoDetailDialog.newInstance(item.pics[position]).apply {
                        // The record and the picture index, both as they were at bind time, are
                        // passed to the view model. The list updates through source.
                        onClickDelete = { viewModel.deletePhotoOrRecord(item, position) }
                    }.showDialog(childFragmentManager, "HdPhotoDetailDialog")
                }
            }
        }
    }

    companion object {
        fun newInstance() = PrivaRioFilmFragment()
    }
}
