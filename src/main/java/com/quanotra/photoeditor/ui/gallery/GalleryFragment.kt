/*
 * Shows a media picker as a dialog: it reads selection limits and a display mode from its
 * arguments, asks for permission to read media, then lists albums in a horizontal strip and the
 * chosen album's media in a three-column grid. Albums arrive through AlbumPresenter into
 * cursorCallback, which builds the album list with an aggregate album at index 0, selects it and
 * asks AlbumMediaCollection for its media. Media then arrive in this class's own onLoadFinished
 * and are swapped into MediaAdapter. Selection lives in a MediaSelector that the host activity
 * provides or that initView creates, shared with MediaAdapter; taps are forwarded to the host
 * through OnMediaActionListener, and the count label is refreshed after each change. Permission
 * outcomes go to an activity-scoped GalleryViewModel, whose event flow is collected back into this
 * fragment.
 */
package com.quanotra.photoeditor.ui.gallery

import adapters.AlbumAdapter
import adapters.MediaAdapter
import analytics.Analytics
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumLoadCallback
import app.album.AlbumMediaCollection
import app.album.AlbumPresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentGalleryBinding
import com.live.wallpapercollage.databinding.LayoutGalleryEmptyBinding
import app.gallery.Album
import app.gallery.Media
import app.gallery.MimeType
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.base.GridSpacingDecoration
import app.picker.PickerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import selection.GalleryViewModel
import selection.MediaSelector
import app.util.DimenUtil
import app.util.Logger
import util.PermissionUtil
import app.util.ToastHelper
import com.blankj.utilcode.util.ClickUtils

/**
 * The fragment is itself the AlbumLoadCallback for media loads, while album loads report to the
 * separate cursorCallback, so the two cursors never go through the same method.
 */
class GalleryFragment : BaseBindingDialog<FragmentGalleryBinding>(), AlbumLoadCallback {

    companion object {
        fun newInstance(activityIntent: Intent): GalleryFragment {
            // Reads the same keys that the other overload writes. The max default here is 9,
            // whereas that overload and the field default to 10, so an intent without the extra
            // yields 9.
            val max = activityIntent.getIntExtra(
                "max_select_count",
                9
            )
            val min = activityIntent.getIntExtra(
                "min_select_count",
                1
            )
            val mode = activityIntent.getIntExtra(
                "state_collection_type",
                1
            )
            val showDelete = activityIntent.getBooleanExtra(
                "show_delete",
                false
            )
            val showAddNum = activityIntent.getBooleanExtra(
                "show_add_num",
                false
            )
            val type = activityIntent.getIntExtra(
                "nav_type",
                1
            )
            // Arguments are passed by position with min before max, matching the overload's
            // parameter order.
            return newInstance(min, max, mode, showDelete,showAddNum, type)
        }

        /**
         * Stores every option in the arguments Bundle, which initView reads back, so the values
         * survive the fragment being recreated by the framework.
         */
        fun newInstance(
            minSelectCount: Int = 1,
            maxSelectCount: Int = 10,
            mode: Int = 1,
            showDelete: Boolean = false,
            showAddNum:Boolean = false,
            navType:Int = 1
        ): GalleryFragment {
            val arguments = Bundle()
            arguments.putInt("max_select_count", maxSelectCount)
            arguments.putInt("min_select_count", minSelectCount)
            arguments.putInt("state_collection_type", mode)
            arguments.putBoolean("show_delete", showDelete)
            arguments.putBoolean("show_add_num", showAddNum)
            arguments.putInt("nav_type", navType)
            val fragment = GalleryFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Implemented by the host activity so that it and this fragment work on one shared selection.
     */
    interface SelectedMediaProvider {
        fun provideSelectedMediaCollection(): MediaSelector?
    }

    private var selectedPosition = 0
    private var mediaProvider: SelectedMediaProvider? = null
    /**
     * Set in onAttach from the host, or created in initView, and cleared in onDestroyView.
     */
    private var selectedMediaCollection: MediaSelector? = null
    private var albums: MutableList<Album>? = null
    private var emptyBinding: LayoutGalleryEmptyBinding? = null
    private var mediaClickListener: MediaAdapter.OnMediaActionListener? = null
    private var showDelete = false
    private var showAddNum = false
    private var minSelectCount = 1
    private var maxSelectCount = 10
    private var collectionType = 1
    private var type = 1
    private var allAlbum: Album? = null
    /**
     * The selector the lazy adapter was built with. The adapter outlives the view, so after
     * onDestroyView clears selectedMediaCollection, initView falls back to this one and the
     * fragment and adapter keep sharing a single selector.
     */
    private var adapterSelector: MediaSelector? = null

    /**
     * The first access must come after selectedMediaCollection is non-null, or the !! throws.
     */
    private val mediaAdapter by lazy {
        MediaAdapter(selectedMediaCollection!!.also { adapterSelector = it })
    }
    private val albumAdapter by lazy {
        AlbumAdapter()
    }
    private val albumLoader by lazy {
        AlbumMediaCollection()
    }

    private val albumPresenter by lazy {
        AlbumPresenter()
    }
    private var cursor: Cursor? = null
    /**
     * Receives the album cursor. On delivery it builds the list, selects the aggregate album,
     * starts loading that album's media and then releases the presenter; buildAlbumList returns
     * early once the list is filled, so a repeated delivery adds no duplicates.
     */
    private val cursorCallback: AlbumLoadCallback = object : AlbumLoadCallback {
        override fun onLoadStart() {}
        override fun onReset() {}
        override fun onLoadFinished(cursor: Cursor) {
            this@GalleryFragment.cursor = cursor
            buildAlbumList(cursor)
            selectFirstAlbum()
            allAlbum?.let { onAlbumSelected(it) }
            albumPresenter.onDestroyed()
        }
    }

    /**
     * Registered while the fragment is being constructed, because Activity Result launchers must
     * be registered before the fragment is started.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            object : ActivityResultCallback<Map<String, Boolean>> {
                override fun onActivityResult(result: Map<String, Boolean>) {
                    onPermissionResult(result)
                }
            }
        )

    private val viewModel: GalleryViewModel by activityViewModels()

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGalleryBinding {
        return FragmentGalleryBinding.inflate(inflater, container, false)
    }

    override fun initData() {}

    override fun initListener() {
        mediaAdapter.setOnItemClickListener { adapter, view, position ->
            onMediaItemClick(adapter, view, position)
        }

        mediaAdapter.setOnItemChildClickListener { adapter, view, position ->
            onMediaItemChildClick(adapter, view, position)
        }

        albumAdapter.setOnItemClickListener { adapter1, view, position ->
            onAlbumItemClick(adapter1, view, position)
        }

        emptyBinding?.titleText?.setOnClickListener(this)
        ClickUtils.expandClickArea(binding.backButton, 24)
        binding.backButton.setOnClickListener(this)
        binding.selectedCountText.setOnClickListener(this)

        // Runs in lifecycleScope, so collection stops when the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.eventFlow.collect(GalleryActionCollector(this@GalleryFragment))
        }
    }

    override fun initView() {
        val arguments = requireArguments()
        maxSelectCount = arguments.getInt("max_select_count", maxSelectCount)
        minSelectCount = arguments.getInt("min_select_count", minSelectCount)
        collectionType = arguments.getInt("state_collection_type", collectionType)
        type = arguments.getInt("nav_type", type)
        showAddNum = arguments.getBoolean("show_add_num", showAddNum)
        showDelete = arguments.getBoolean("show_delete", showDelete)

        // A new selector is built only when the host supplied none and no adapter already holds
        // one.
        if (selectedMediaCollection == null) {
            selectedMediaCollection = adapterSelector ?: MediaSelector(
                requireContext(), minSelectCount, maxSelectCount
            )
        }

        // 1: images only, 2: videos only, otherwise images and videos
        PickerConfig.getInstance().mimeTypeSet =
            when (collectionType) {
                1 -> setOf(MimeType.PNG, MimeType.JPG, MimeType.JPEG)
                2 -> setOf(MimeType.MP4, MimeType.MKV)
                else -> setOf(MimeType.PNG, MimeType.JPG, MimeType.JPEG, MimeType.MP4, MimeType.MKV)
            }

        // Mode 2 drops the default background and uses a smaller bold title; a color background is
        // set further down.
        if (type == 2) {
            binding.root.background = null

            binding.titleText.textSize = 14f
            binding.titleText.typeface = Typeface.DEFAULT_BOLD
        }

        val recyclerView = binding.mediaRecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = mediaAdapter
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // A zero change duration makes the "add" and "delete" payload updates redraw a cell at
            // once, without a cross-fade.
            itemAnimator.changeDuration = 0
        }
        mediaAdapter.addChildClickViewIds(R.id.gallery_check_icon)
        mediaAdapter.setShowDelete(showDelete)
        mediaAdapter.setShowAddNum(showAddNum)
        selectedMediaCollection?.setOnSelectionDeletedListener {
            // A posInList of -1 is skipped because there is no adapter row to refresh.
            if (it.posInList != -1) {
                mediaAdapter.notifyItemChanged(it.posInList, "delete")
            }
        }

        selectedMediaCollection?.setOnSelectionDeletedAllListener {
            binding.selectedCountText.text = String.format(getString(R.string.w0), 0)
            deleteAllSelected()
        }

        // The span count of 3 must match the GridSpacingDecoration below. updateEmptyState later
        // swaps in a plain three-column GridLayoutManager when it leaves the empty state.
        recyclerView.layoutManager = WrapperGridLayoutManager(recyclerView.context, 3)
        val mediaItemSpacing = DimenUtil.dp2pxInt(4)
        binding.mediaRecyclerView.addItemDecoration(
            GridSpacingDecoration(
                3, mediaItemSpacing, mediaItemSpacing
            )
        )

        binding.albumRecyclerView.apply {
            setHasFixedSize(true)
            adapter = albumAdapter
            layoutManager = LinearLayoutManager(
                context, RecyclerView.HORIZONTAL, false
            )
            itemAnimator?.changeDuration = 0
            addItemDecoration(AlbumItemDecoration())
        }

        // updateEmptyState re-attaches the title's click listener every time it shows this view,
        // so that listener does not depend on initListener having seen this binding.
        emptyBinding = LayoutGalleryEmptyBinding.inflate(layoutInflater, null, false)

        // Mode 1 shows only the back button; mode 2 shows only the selected-count label.
        binding.backButton.visibility =
            if (type == 1) View.VISIBLE else View.GONE
        binding.selectedCountText.visibility =
            if (type == 2) View.VISIBLE else View.GONE
        binding.selectedCountText.text = String.format(getString(R.string.w0), 0)
        if (type == 2) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.k
                )
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The presenter is created before its saved state is restored, and the loader is created
        // with this fragment as its callback. The permission request comes last, so both are ready
        // before loadAlbums can run.
        albumPresenter.onCreate(requireActivity(), cursorCallback)
        albumPresenter.onRestoreInstanceState(savedInstanceState)
        albumLoader.onCreate(requireActivity(), this)

        requestGalleryPermission()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context here is the host activity, which may supply the selector and the action
        // listener.
        if (context is SelectedMediaProvider) {
            mediaProvider = context
            selectedMediaCollection = context.provideSelectedMediaCollection()
        }

        if (context is MediaAdapter.OnMediaActionListener) {
            mediaClickListener = context
        }
    }

    override fun onClick(v: View?) {
        if (v === binding.backButton) {
            requireActivity().apply {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        } else if (v === binding.selectedCountText) {
            deleteAllSelected()
        } else if (v === emptyBinding?.titleText) {
            // updateEmptyState always sets the title to R.string.y0, so once the empty view has
            // been shown, a tap opens the app's settings page; any other text re-requests the
            // permission.
            if ("${emptyBinding?.titleText?.text}" == getString(R.string.y0)) {
                PermissionUtil.goToDetailSetting(requireContext())
            } else {
                requestGalleryPermission()
            }
        }
    }

    /**
     * Detaches the selector's listeners because they capture this fragment's views, which no
     * longer exist after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emptyBinding = null
        albumPresenter.onDestroyed()
        albumLoader.onDestroy()
        mediaProvider = null
        mediaClickListener = null
        selectedMediaCollection?.setOnSelectionDeletedListener(null)
        selectedMediaCollection?.setOnSelectionDeletedAllListener(null)
        selectedMediaCollection = null
    }

    /**
     * Called by albumLoader for the selected album; the swap is posted to the main dispatcher so
     * the adapter is only touched on the UI thread.
     */
    override fun onLoadFinished(cursor: Cursor) {
        Logger.d("AlbumCollection", "onLoadFinished: ${cursor.count}")
        lifecycleScope.launch(Dispatchers.Main) {
            mediaAdapter.swapCursor(cursor)
        }
    }

    override fun onLoadStart() {}

    override fun onReset() {
        mediaAdapter.swapCursor(null)
    }

    override fun onResume() {
        super.onResume()
        // Covers returning from the settings page: if the empty view is showing and permission is
        // now granted, the grid is restored and albums are reloaded.
        if (mediaAdapter.hasEmptyView() && PermissionUtil.isGalleryPermissionGranted(requireContext())) {
            updateEmptyState(isEmpty = false, isNoPermission = false)
            albumPresenter.loadAlbums()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        albumPresenter.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Removes entries through the selector's own list iterator and refreshes each bound row with a
     * "delete" payload, then tells the host and resets the label to 0. The selector's delete-all
     * listener also calls this.
     */
    private fun deleteAllSelected() {
        selectedMediaCollection?.let {
            val iterator = it.medias().iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                iterator.remove()
                if (item.posInList != -1) {
                    mediaAdapter.notifyItemChanged(
                        item.posInList, "delete"
                    )
                }
            }

            mediaClickListener?.onDeleteAll()
            binding.selectedCountText.text = getString(R.string.w0, 0)
        }
    }

    private fun onMediaItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // The check icon hands deselection to the host and then redraws the cell and the count;
        // the R.id.y view opens the app's settings page.
        when (view.id) {
            R.id.gallery_check_icon -> {
                mediaClickListener?.let {
                    val media = adapter.getItem(position) as Media
                    it.onMediaDeleteClick(media, position)
                }

                adapter.notifyItemChanged(position, "delete")
                binding.selectedCountText.text = String.format(
                    getString(R.string.w0),
                    selectedMediaCollection?.count() ?: 0
                )
            }

            R.id.y -> {
                PermissionUtil.goToDetailSetting(requireContext())
            }
        }
    }

    private fun onMediaItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val media = adapter.getItem(position) as Media
        // The limit is checked before anything changes. For example, with maxSelectCount 9 and
        // nine items selected, a tenth tap shows the warning and leaves the cell unchanged.
        if (selectedMediaCollection?.maxSelectReached(media) == true) {
            ToastHelper.showTipWarning(String.format(getString(R.string.O1), maxSelectCount))
        } else {
            adapter.notifyItemChanged(position, "add")
            // The host receives the album currently highlighted in the strip, found through
            // selectedPosition.
            mediaClickListener?.onMediaClick(albumAdapter.getItem(selectedPosition), media, position)
            binding.selectedCountText.text = String.format(
                getString(R.string.w0),
                selectedMediaCollection?.count() ?: 0
            )
        }
    }

    private fun onAlbumItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        // Tapping the album that is already selected does nothing. Otherwise the flags move, both
        // rows are redrawn, and the new album's media are loaded.
        if (position != selectedPosition) {
            albums!![selectedPosition].isSelected = false
            albums!![position].isSelected = true
            albumAdapter.notifyItemChanged(selectedPosition)
            selectedPosition = position
            albumAdapter.notifyItemChanged(position)
            albums?.getOrNull(position)?.let {
                onAlbumSelected(it)
            }
        }
    }

    /**
     * On grant, albums load and PermissionGranted is dispatched. On denial, the no-permission
     * empty view is shown and either PermissionRationale or PermissionDenied is dispatched,
     * depending on whether the system would still show a rationale.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        if (PermissionUtil.isGalleryPermissionGranted(result)) {
            albumPresenter.loadAlbums()
            viewModel.dispatch(GalleryAction.PermissionGranted)
        } else {
            Logger.d("on permission denied ...")
            updateEmptyState(isEmpty = false, isNoPermission = true)
            viewModel.dispatch(
                if (shouldShowPermissionRationale()) {
                    GalleryAction.PermissionRationale
                } else {
                    GalleryAction.PermissionDenied
                }
            )
        }
    }

    /**
     * Chooses the permission by API level: partial media access on 34 and above, READ_MEDIA_IMAGES
     * on 33, and READ_EXTERNAL_STORAGE below that.
     */
    private fun shouldShowPermissionRationale() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            shouldShowRequestPermissionRationale(
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shouldShowRequestPermissionRationale(
                Manifest.permission.READ_MEDIA_IMAGES
            )
        } else {
            shouldShowRequestPermissionRationale(
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

    private fun requestGalleryPermission() {
        // The first lambda runs when a request is needed: it launches the system dialog and logs
        // an event. The second runs when access is already held and loads albums directly.
        PermissionUtil.checkGalleryPermission(requireActivity(),
            {
                permissionLauncher.launch(PermissionUtil.galleryPermission())
                Analytics.logEvent("photolibrary_show")
            }, {
                // permission already granted
                updateEmptyState(isEmpty = false, isNoPermission = false)
                albumPresenter.loadAlbums()
            })
    }

    private fun selectFirstAlbum() {
        albums?.let {
            // Index 0 is the aggregate album that buildAlbumList inserted, so it is the one shown
            // first.
            it[0].isSelected = true
            selectedPosition = 0
            albumAdapter.setNewInstance(albums)
        }
    }

    private fun onAlbumSelected(album: Album) {
        Log.d("c", "onAlbumSelected: $album")
        updateEmptyState(album.isEmpty(), isNoPermission = false)
        albumLoader.load(album)
    }

    private fun buildAlbumList(cursor: Cursor) {
        // Builds the list only once; a later cursor is ignored while the list has entries.
        if (albums != null && albums!!.size > 0) {
            return
        }

        if (albums == null) {
            albums = ArrayList()
        }

        cursor.moveToFirst()
        var count = 0L
        var coverUri: Uri? = null
        while (cursor.moveToNext()) {
            val album = Album.CREATOR.valueOf(cursor)
            // The cover comes from the album added while the list is still empty, so the aggregate
            // album shows that album's cover.
            if (albums != null && albums!!.size == 0) {
                coverUri = album.coverUri
            }
            albums?.add(album)
            count += album.count
        }

        // The aggregate album has id "-1" and sums every album's count. For example, albums of 5
        // and 7 items give an aggregate of 12, placed at index 0.
        allAlbum = Album(
            "-1",
            getString(R.string.h),
            coverUri,
            count
        )
        albums?.add(0, allAlbum!!)
    }

    private fun updateEmptyState(isEmpty: Boolean, isNoPermission: Boolean) {
        // The empty view is laid out in a vertical linear manager, so it spans the full width
        // instead of one grid cell. With isEmpty true, the action and title are hidden and the
        // message uses f1; with no permission, both are shown and the message uses g1.
        if (isEmpty || isNoPermission) {
            binding.mediaRecyclerView.layoutManager = LinearLayoutManager(
                requireContext(), RecyclerView.VERTICAL, false
            )
            emptyBinding?.let {
                it.actionText.visibility = if (isEmpty) View.GONE else View.VISIBLE
                it.actionText.text = getString(if (isEmpty) R.string.f1 else R.string.g1)
                it.messageText.text = getString(if (isNoPermission) R.string.g1 else R.string.f1)
                it.titleText.visibility = if (isEmpty) View.GONE else View.VISIBLE
                it.titleText.text = getString(R.string.y0)
                mediaAdapter.setEmptyView(it.root)
                it.titleText.setOnClickListener(this@GalleryFragment)
            }
        } else {
            // Leaving the empty state removes the empty view and restores the three-column grid.
            mediaAdapter.removeEmptyView()
            binding.mediaRecyclerView.layoutManager = GridLayoutManager(context, 3)
        }
    }
}
