/*
 * Shows the saved drafts from the view model's myDrafts flow, either as an empty view or as a
 * three-column grid. A text toggle in the title bar turns on edit mode. In edit mode, tapping an
 * item selects it into selectedDrafts and a delete bar slides up from the bottom. Outside edit
 * mode, tapping an item loads that draft into EditorManager and opens StitchingMakeActivity.
 * Deleting goes through a confirmation dialog to viewModel.batchDelete, and the uiState flow
 * reports loading, success or failure back to the screen. The click handlers keep isEditing,
 * selectedDrafts and each item's isSelected flag in step.
 */
package com.quanotra.photoeditor.ui.draft

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.entity.DraftEntity
import app.util.ClickUtils
import app.util.DimenUtil.Companion.dp
import app.util.ToastHelper
import analytics.Analytics
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityMyDraftsBinding
import com.live.wallpapercollage.databinding.LayoutDraftDeleteBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.GridSpaceItemDecoration
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.invisible
import com.quanotra.photoeditor.common.visible
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.widget.AppEmptyView
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dialog.DeleteConfirmDialog
import adapter.DraftAdapter

class MyDraftsActivity:BaseActivity<ActivityMyDraftsBinding>() {
    companion object{
        @JvmStatic
        fun start(context: Context){
            // No extras are passed, so the screen's contents come entirely from the view model.
            context.startActivity(Intent(context, MyDraftsActivity::class.java))
        }
    }
    val viewModel by viewModel<MyDraftsViewModel>()
    val adapter by lazy { DraftAdapter() }
    /**
     * Inflated in initView with no parent. It is attached only while showDeleteBar has added it,
     * and hideDeleteBar uses its parent being non-null to tell whether the bar is on screen.
     */
    var deleteBarBinding: LayoutDraftDeleteBinding?=null
    /**
     * Mirrors the items whose isSelected flag is true. Its emptiness sets the delete button's
     * alpha and decides whether the delete dialog may open.
     */
    var selectedDrafts = mutableSetOf<DraftEntity>()
    /**
     * Flipped by the title-bar toggle, and also forced back to false when the delete bar's hide
     * animation ends.
     */
    var isEditing = false
    override fun initViewBinding(): ActivityMyDraftsBinding {
        return ActivityMyDraftsBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initListener() {
        // An empty list clears the data, shows the "no drafts" view in a single-column linear
        // layout, and hides the Edit toggle, since nothing can be selected. A non-empty list
        // removes the empty view, switches to a three-column grid that matches the decoration's
        // spanCount, and shows the toggle again.
        lifecycleScope.launch {
            viewModel.myDrafts.collect{
                if (it.isEmpty()){
                    adapter.setNewInstance(null)
                    val emptyView = AppEmptyView(this@MyDraftsActivity)
                    emptyView.setEmptyText(getString(R.string.no_drafts))
                    adapter.setEmptyView(emptyView)
                    binding.recyclerView.layoutManager = LinearLayoutManager(this@MyDraftsActivity, LinearLayoutManager.VERTICAL, false)
                    binding.titleBar.flHome.gone()
                }else{
                    adapter.removeEmptyView()
                    binding.recyclerView.layoutManager = GridLayoutManager(this@MyDraftsActivity, 3, GridLayoutManager.VERTICAL,false)
                    adapter.setNewInstance(it.toMutableList())
                    binding.titleBar.flHome.visible()
                }
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Example: selecting two drafts puts both in the set and sets alpha to 1. Deselecting
            // one keeps alpha at 1, and deselecting the second drops it back to 0.5. The
            // "selected" payload lets the adapter do a partial rebind instead of a full one.
            if (isEditing){
               item.isSelected = !item.isSelected
                if (item.isSelected){
                    selectedDrafts.add(item)
                }else{
                    selectedDrafts.remove(item)
                }
                deleteBarBinding?.appDownloadButton?.alpha = if (selectedDrafts.isEmpty())0.5f else 1f
                adapter.notifyItemChanged(position, "selected")
            }else{
                // The draft must be loaded into EditorManager before the editor opens with its id.
                // In the analytics event, a null templateId is logged as 0.
                EditorHolder.instance.startEditDraft(item)
                StitchingMakeActivity.start(this, draftId = item.id)
                Analytics.logEvent(
                    "draft_click",
                    mapOf(
                        "collage_type" to EditorHolder.instance.getTypeString(item.editType),
                        "number" to item.editImgCount,
                        "template_id" to (item.templateId ?: 0),
                        "template_pack_id" to (item.templatePackId.toString()),
                        "template_type" to item.templateType.toString()
                    )
                )
            }
        }
        lifecycleScope.launch {
            // Success and failure both hide the loading indicator and the delete bar and clear
            // selectedDrafts; failure also resets the items' isSelected flags. All other states
            // are ignored.
            viewModel.uiState.collect{
                when(it){
                    DraftUiState.Loading->{
                        showLoading()
                    }
                    DraftUiState.DeleteSuccess->{
                        hideLoading()
                        hideDeleteBar()
                        selectedDrafts.clear()
                    }
                    DraftUiState.DeleteFailed->{
                        hideLoading()
                        ToastHelper.showError(R.string.delete_failed)
                        hideDeleteBar()
                        clearSelection()
                    }
                    else->{}
                }
            }
        }
        // Both title views go to onClick, which decides what to do by comparing view identity.
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.titleBar.flHome.setOnClickListener(this)
    }

    override fun initView() {
        binding.recyclerView.adapter = adapter
        // The spacing is sized for the three-column grid set by the non-empty branch of the
        // myDrafts collector.
        val decoration = GridSpaceItemDecoration(
            gridSize = 3,
            spaceV = 8.dp,
            spaceH = 16.dp
        )
        binding.recyclerView.addItemDecoration(decoration)
        binding.titleBar.ivRight.setImageResource(R.drawable.ic_draft_title)
        binding.titleBar.tvTitle.text = getString(R.string.my_drafts)
        val homeContainer = binding.titleBar.flHome
        // Replaces whatever the container held with a centred Edit label. onClick and
        // hideDeleteBar later read it back with getChildAt(0) as TextView, so it must stay the
        // container's first child.
        homeContainer.removeAllViews()
        val params = homeContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = 10.dp
        homeContainer.layoutParams = params
        val textView = TextView(this)
        textView.text = getString(R.string.edit)
        val textParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        textParams.gravity = Gravity.CENTER
        textView.layoutParams = textParams
        textView.setTextColor(ContextCompat.getColor(this, R.color.draft_edit_text))
        homeContainer.addView(textView)
        deleteBarBinding = LayoutDraftDeleteBinding.inflate(layoutInflater, null, false)
        Analytics.logEvent("draft_page_show")
    }

    /** Clears the set and the isSelected flags; only positions that were selected are notified. */
    private fun clearSelection() {
        selectedDrafts.clear()
        adapter.data.forEachIndexed { index, draftEntity ->
            if (draftEntity.isSelected){
                draftEntity.isSelected = false
                adapter.notifyItemChanged(index, "selected")
            }
        }
    }

    override fun onClick(v: View) {
        // Rapid repeat taps are dropped before any branch runs, so one quick double tap cannot
        // flip edit mode twice.
        if (ClickUtils.isFastDoubleClick())return
        if (v === binding.titleBar.ivBack){
            finish()
        }else if (v === binding.titleBar.flHome){
            // Leaving edit mode through the toggle clears the selection.
            isEditing = !isEditing
            val contentView = binding.titleBar.flHome.getChildAt(0) as TextView
            if (isEditing){
                contentView.text = getString(R.string.exit_edit)
                showDeleteBar()
            }else{
                contentView.text = getString(R.string.edit)
                hideDeleteBar()
                clearSelection()
            }

        }else if (v === deleteBarBinding?.appDownloadButton && selectedDrafts.isNotEmpty()){
            // The button acts only when at least one draft is selected. toList hands batchDelete a
            // separate list, so later changes to the set do not change the batch being deleted.
            val deleteDialog = DeleteConfirmDialog.newInstance(getString(R.string.delete_draft_confirm))
            deleteDialog.onClickConfirm = {
               viewModel.batchDelete(selectedDrafts.toList())
            }
            deleteDialog.showDialog(supportFragmentManager,DeleteConfirmDialog::class.java.simpleName)
        }
    }


    fun hideDeleteBar(){
        // Does nothing if the bar was never inflated or is not attached. Otherwise it slides the
        // bar down by its 114dp height over 300ms, then removes it and resets the label and
        // isEditing. As a result, a delete result also ends edit mode.
        val binding = deleteBarBinding?:return
        if (binding.root.parent !=null){
            binding.root.animate()
                .translationY(114.dp.toFloat())
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        val parent = binding.root.parent as ViewGroup
                        parent.removeView(binding.root)
                        val contentView = this@MyDraftsActivity.binding.titleBar.flHome.getChildAt(0) as TextView
                        contentView.text = getString(R.string.edit)
                        isEditing = false
                    }
                })
                .start()
        }
    }

    fun showDeleteBar(){
        // Re-inflates the bar if the property is null. The local val below shadows the property,
        // so the listener lambdas capture a non-null binding.
        if (deleteBarBinding == null){
            deleteBarBinding = LayoutDraftDeleteBinding.inflate(layoutInflater, null, false)
        }
        val container = binding.root
        val deleteBarBinding = deleteBarBinding ?: return
        // 初始化删除栏 - 最底端，高114dp
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            114.dp
        ).apply {
            gravity = Gravity.BOTTOM
        }
        // Bottom gravity with a 114dp height, the same distance used for the starting translation,
        // places the bar just below its resting spot.
        deleteBarBinding.root.layoutParams = layoutParams
        container.addView(deleteBarBinding.root)
        // Kept invisible while pushed off screen, and made visible only when the slide-up starts,
        // so it never flashes at its final position before the animation begins.
        deleteBarBinding.root.invisible()
        deleteBarBinding.root.translationY = 114.dp.toFloat()
        // Starts at half alpha, the value the item click handler uses for an empty selection.
        // Registering the click listener here routes the delete button to onClick's identity
        // check.
        deleteBarBinding.appDownloadButton.alpha = 0.5f
        deleteBarBinding.appDownloadButton.setOnClickListener(this)
        // 删除栏启动动画
        deleteBarBinding.root.animate()
            .translationY(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    deleteBarBinding.root.visible()
                }
            })
            .start()
    }
}
