/*
 * The template category page: one tab per template category of the module data, each page a
 * TemplateListFragment (the category's two-column staggered grid), opening at the category the
 * collage page's "see all" was tapped on. The pages are built once the categories are there.
 */
package com.quanotra.photoeditor.ui.template

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.live.wallpapercollage.databinding.FragmentTemplateBinding
import com.quanotra.photoeditor.FontViewModel
import com.quanotra.photoeditor.base.BaseActivity
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TemplateActivity : BaseActivity<FragmentTemplateBinding>() {

    /**
     * Koin's viewModel() here gives an instance scoped to this activity.
     */
    private val viewModel: FontViewModel by viewModel()

    override fun initViewBinding(): FragmentTemplateBinding = FragmentTemplateBinding.inflate(layoutInflater)

    override fun initView() {
        lifecycleScope.launch {
            // This suspends until templateData holds a non-null value, then takes only that first
            // value. Later changes do not rebuild the pages, and until then the pager has no
            // adapter.
            val categories = viewModel.templateData.filterNotNull().first()
            binding.viewPager.adapter = object : FragmentStateAdapter(this@TemplateActivity) {
                override fun getItemCount(): Int = categories.size
                // Tabs and pages index the same captured categories list, so tab i always names
                // page i.
                override fun createFragment(position: Int): Fragment =
                    TemplateListFragment.newInstance(categories[position].sort.tableCode, "拼图页", "模板分类详情")
            }
            // Attach after the adapter is set, because the mediator builds its tabs from the
            // adapter's count.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = categories[position].sortName
            }.attach()
            // The tab is selected without animation, and the position defaults to 0 when the extra
            // is missing. ViewPager2 clamps an index past the last page to the last page.
            binding.viewPager.setCurrentItem(intent.getIntExtra(KEY_POSITION, 0), false)
        }
    }

    override fun initListener() {
        // The activity is the listener, and onClick finishes only for the back view.
        binding.titleBar.ivBack.setOnClickListener(this)
    }

    override fun initData() = Unit

    override fun onClick(v: View?) {
        if (v == binding.titleBar.ivBack) finish()
    }

    companion object {
        private const val KEY_POSITION = "position"

        /**
         * position is an index into templateData's category order, the same order the tabs use.
         */
        fun start(context: Context, position: Int) {
            context.startActivity(Intent(context, TemplateActivity::class.java).putExtra(KEY_POSITION, position))
        }
    }
}
