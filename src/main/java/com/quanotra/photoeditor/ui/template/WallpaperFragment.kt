/*
 * The wallpaper tab: one page per wallpaper category of the shared FontViewModel (DIY live
 * wallpapers, DIY wallpapers, then the wallpaper categories), each a TemplateListFragment in
 * wallpaper mode, with the category names as tabs. The home screen's "more" opens the first live
 * wallpaper category.
 */
package com.quanotra.photoeditor.ui.template

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.model.WallpaperCategoryRow
import com.google.android.material.tabs.TabLayoutMediator
import com.live.wallpapercollage.databinding.FragmentWallpaperBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseBindingDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class WallpaperFragment : BaseBindingDialog<FragmentWallpaperBinding>() {

    companion object {
        fun newInstance(): WallpaperFragment = WallpaperFragment()
    }

    private val viewModel: FontViewModel by activityViewModel()

    private var categories: List<WallpaperCategoryRow> = emptyList()

    /** Set when the live wallpapers are asked for before the categories have arrived. */
    private var pendingDynamic = false

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWallpaperBinding =
        FragmentWallpaperBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = categories.size
            override fun getItemId(position: Int): Long = categories[position].hashCode().toLong()
            override fun containsItem(itemId: Long): Boolean = categories.any { it.hashCode().toLong() == itemId }
            override fun createFragment(position: Int): Fragment = TemplateListFragment.newInstance(
                filterId = categories[position].list?.tableCode ?: "",
                entrance = "壁纸页",
                editorEntrance = "壁纸页",
                isWallpaper = true
            )
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = categories[position].category
        }.attach()
    }

    override fun initData() {
        lifecycleScope.launch {
            viewModel.wallpaperTemplateData.collect { data ->
                if (data == null) return@collect
                categories = data
                binding.viewPager.adapter?.notifyDataSetChanged()
                if (pendingDynamic) showDynamicWallpaper()
            }
        }
    }

    override fun initListener() {
    }

    override fun onClick(v: View?) {
    }

    /** Selects the first live wallpaper category, or does so once the categories arrive. */
    fun showDynamicWallpaper() {
        val index = categories.indexOfFirst { it.isDynamic() }
        pendingDynamic = index == -1 || bindingOrNull() == null
        if (!pendingDynamic) binding.viewPager.setCurrentItem(index, false)
    }

    fun scrollToTop() {
        if (bindingOrNull() == null) return
        val page = childFragmentManager.findFragmentByTag("f" + binding.viewPager.adapter?.getItemId(binding.viewPager.currentItem))
        (page as? TemplateListFragment)?.scrollToTop()
    }
}
