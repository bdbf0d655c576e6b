/*
 * Hosts three photo booth pages (strip, film and frame) in a ViewPager2 that only the TabLayout
 * drives. The tab listener moves the pager and logs an analytics event for each switch. The
 * starting tab comes from the "key_init_tab" extra that start puts on the launch intent.
 */
package com.quanotra.photoeditor.ui.privario.myphotobooth

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.ActivityPrivaRioWallpaperBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.ui.draft.MyDraftsViewModel
import com.quanotra.photoeditor.ui.fenrelio.MyShareFrameFragment
import com.quanotra.photoeditor.ui.editor.EditorHolder
import analytics.Analytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.DimenUtil
import app.privario.viewmodel.MyPrivaRioViewModel

class MyPrivaRioActivity : BaseActivity<ActivityPrivaRioWallpaperBinding> ( ) {

    override fun initViewBinding ( ): ActivityPrivaRioWallpaperBinding = ActivityPrivaRioWallpaperBinding.inflate ( layoutInflater )
    override fun initListener ( ) = Unit
    override fun initData ( ) = Unit

    override fun initView ( ) = with ( binding ) {

        titleBar.ivRight.setImageResource ( R.drawable.ic_title_my_photo_booth )
        titleBar.tvTitle.text = getString ( R.string.title_my_photo_booth )

        titleBar.ivBack.setOnClickListener { finish ( ) }

        // Positions map to pages as 0 strip, 1 film and anything else frame, the same order the
        // tab analytics labels use, so tab indexes must stay in that order.
        viewPager.adapter = object : FragmentStateAdapter ( this@MyPrivaRioActivity ) {

            override fun getItemCount ( ): Int = 3
            override fun createFragment ( position: Int ): Fragment = when ( position ) {
                0 -> {
                    PrivaRioStripFragment.newInstance ( )
                }
                1 -> {
                    PrivaRioFilmFragment.newInstance ( )
                }
                else -> {
                    MyShareFrameFragment.newInstance ( )
                }
            }

        }

        // With swiping off, the page changes only through onTabSelected, so the pager and the
        // selected tab cannot drift apart.
        viewPager.isUserInputEnabled = false
        tabLayout.addOnTabSelectedListener ( object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected ( tab: TabLayout.Tab? ) {
                binding.viewPager.currentItem = tab!!.position
                // Each label is picked from the tab position with the same 0, 1, else split as
                // createFragment.
                Analytics.logEvent ( "my_photo_booth_page_tab_switch" , mapOf (
                    "tab" to when ( tab.position ) {
                        0 -> {
                            "照片条"
                        }
                        1 -> {
                            "高清底片"
                        }
                        else -> {
                            "我的相框"
                        }
                    }
                ) )
            }
            override fun onTabUnselected ( tab: TabLayout.Tab? ) = Unit
            override fun onTabReselected ( tab: TabLayout.Tab? ) = Unit

        } )

        Analytics.logEvent ( "my_photo_booth_page_show" )

        ( viewPager.layoutParams as ViewGroup.MarginLayoutParams ).topMargin = DimenUtil.dp2pxInt ( 3 )

        // A missing extra opens page 0. For initTab 2, the pager jumps first, then selectTab fires
        // onTabSelected, which sets the item again and logs a switch. For 0, the first tab is
        // normally already selected, so only onTabReselected runs and nothing is logged.
        val initTab = intent.getIntExtra ( "key_init_tab" , 0 )
        viewPager.currentItem = initTab
        tabLayout.selectTab ( tabLayout.getTabAt ( initTab ) )

        // Tag editor sessions opened from here with this entry point
        EditorHolder.instance.editorEntrance = "我的相框—开始拍摄"

    }

    override fun onClick ( view: View? ) = Unit
    /**
     * Both view models are resolved lazily through Koin on first access.
     */
    val draftViewModel: MyDraftsViewModel by viewModel ( )
    val privaRioViewModel: MyPrivaRioViewModel by viewModel ( )

    companion object {

        @JvmStatic
        fun start ( context: Context , initTab: Int = 0 ) {
            context.startActivity ( Intent ( context , MyPrivaRioActivity::class.java ).apply {
                putExtra ( "key_init_tab" , initTab )
            } )
        }

    }

}
