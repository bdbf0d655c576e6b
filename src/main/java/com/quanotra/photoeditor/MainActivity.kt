/*
 * Hosts the app's main screen: a four-page ViewPager2 of home, wallpaper, collage and mine
 * fragments, driven only by a custom bottom tab bar. Taps on the bar and on the page callback both
 * go through selectTab, which moves the pager and swaps the tab indicator. currentTab is the state
 * they share: only the page callback updates it, and selectTab reads it to clear the old
 * indicator. At startup the activity also logs in, listens for deep links, sets up the bar's blur
 * and shows popups unless a language change is pending.
 */
package com.quanotra.photoeditor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import graphic.HomeRepository2
import app.appsflyer.DeepLinkHandler
import com.live.wallpapercollage.databinding.ActivityMainBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.mine.MineFragment
import com.quanotra.photoeditor.ui.search.SearchActivity
import com.quanotra.photoeditor.ui.template.CollageFragment
import com.quanotra.photoeditor.ui.template.WallpaperFragment
import app.upgrade.AppUpgradeChecker
import eightbitlab.com.blurview.BlurAlgorithm
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import popup.PopupManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import storage.KeyValueStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.home.HomeFragment
import unnamed.PrivaRioPopupHelper

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private lateinit var homeFragment: HomeFragment
    private lateinit var mWallpaperFragment: WallpaperFragment
    private lateinit var collageFragment: CollageFragment
    private lateinit var mineFragment: MineFragment

    /**
     * Page index of the selected tab. Indices map to tab views out of order: 0 is tab 2, 1 is tab
     * 4, 2 is tab 1 and 3 is tab 3.
     */
    private var currentTab = 0

    override fun initViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.anonymousLogin(this)

        // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            DeepLinkHandler.deepLinkEvent.collect { (content, params) ->
                delay(100)
                // Only "search" events are handled; the same label is stored as the editor
                // entrance and passed to the search screen, together with the link's "code"
                // parameter.
                if (content == "search") {
                    EditorHolder.instance.editorEntrance = "扫二维码"
                    SearchActivity.start(this@MainActivity, params["code"] as String?, "扫二维码")
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        binding.tabContainer3.setOnClickListener(this)
        binding.blurView.setOnClickListener(this)

        // On a double tap, onSingleTapUp also fires for the first tap, so the tab is selected
        // first and then scrolled to the top.
        val homeGestureDetector = GestureDetector(this, object :
            GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                selectTab(0)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                homeFragment.scrollToTop()
                return true
            }
        })
        // The listener returns true, so it consumes every touch on this container and the gesture
        // detector alone decides what happens.
        binding.tabContainer2.setOnTouchListener { _, event ->
            homeGestureDetector.onTouchEvent(event)
            true
        }

        val wallpaperGestureDetector = GestureDetector(this, object :
            GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                selectTab(1)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                mWallpaperFragment.scrollToTop()
                return true
            }
        })
        binding.tabContainer4.setOnTouchListener { _, event ->
            wallpaperGestureDetector.onTouchEvent(event)
            true
        }

        val collageGestureDetector = GestureDetector(this, object :
            GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                selectTab(2)
                return true
            }

            override fun onDoubleTap(e: MotionEvent): Boolean {
                collageFragment.scrollToTop()
                return true
            }
        })
        binding.tabContainer1.setOnTouchListener { _, event ->
            collageGestureDetector.onTouchEvent(event)
            true
        }
    }

    override fun initView() {
        // Fragments the fragment manager restored after recreation are reused; otherwise new
        // instances fill the fields until the adapter creates its pages.
        homeFragment = supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull() ?: HomeFragment.newInstance()
        collageFragment = supportFragmentManager.fragments.filterIsInstance<CollageFragment>().firstOrNull() ?: CollageFragment.newInstance()
        mWallpaperFragment = supportFragmentManager.fragments.filterIsInstance<WallpaperFragment>().firstOrNull() ?: WallpaperFragment.newInstance()
        mineFragment = supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull() ?: MineFragment.newInstance()

        // Each page gets a new fragment here and the matching field is updated, so scrollToTop and
        // showDynamicWallpaper act on the instance that is shown.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 4
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> HomeFragment.newInstance().also { homeFragment = it }
                    1 -> WallpaperFragment.newInstance().also { mWallpaperFragment = it }
                    2 -> CollageFragment.newInstance().also { collageFragment = it }
                    3 -> MineFragment.newInstance().also { mineFragment = it }
                    else -> homeFragment
                }
            }
        }
        // Swiping is off, so the pager changes page only through setCurrentItem in selectTab.
        binding.viewPager.isUserInputEnabled = false
        // Keeps pages up to two positions from the current one alive, so nearby tabs keep their
        // state.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Syncs the indicator when the page changes, before currentTab is moved to the new
                // position.
                selectTab(position)
                currentTab = position
                viewModel.logTab(position)
            }
        })

        AppPrefs.mainActivityStarted = true
        binding.blurView.setupWith(binding.root, createBlurAlgorithm()).setFrameClearDrawable(window.decorView.background).setBlurRadius(25F)
        selectTab(0)
        // After a language change the flag is cleared and the home data is fetched again; the
        // early return skips every popup on that launch.
        val languageChange = KeyValueStore.decodeBoolean("change_language", false)
        if (languageChange) {
            KeyValueStore.encodeBoolean("change_language", false)
            HomeRepository2.fetch()
            return
        }
        val homePopupDialog = PopupManager()
        // The checker may return null, in which case no upgrade handler is queued.
        AppUpgradeChecker.checkAppUpgrade(this)?.apply {
            homePopupDialog.addHandler(this)
        }
        PrivaRioPopupHelper.homeAddPopup(homePopupDialog)
        homePopupDialog.show(this)
    }

    /**
     * Only tabContainer3 has a click listener here; the other containers get their taps through
     * the gesture detectors in initListener.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.tabContainer1 -> {
                selectTab(2)
            }

            binding.tabContainer3 -> {
                selectTab(3)
            }

            binding.tabContainer4 -> {
                selectTab(1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag set in initView, so it is true only while this activity exists.
        AppPrefs.mainActivityStarted = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val tab = intent.getIntExtra(KEY_TAB, -1)
        // Accepts only indices from 0 to itemCount - 1; the default of -1 from start leaves the
        // current tab unchanged.
        if (tab >= 0 && tab < (binding.viewPager.adapter?.itemCount ?: 0)) {
            selectTab(tab)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the editor state in the holder is cleared
        // each time.
        EditorHolder.instance.destroy()
    }

    private fun createBlurAlgorithm(): BlurAlgorithm {
        // On API 31 and above the blur uses RenderEffect; older versions use RenderScript, which
        // needs a Context.
        return if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectBlur()
        } else {
            RenderScriptBlur(this)
        }
    }

    override fun setViewBindingRootStatusBarPadding(): Boolean {
        return false
    }

    val viewModel by viewModel<FontViewModel>()

    /**
     * Switches to the wallpaper tab first, then calls the fragment held in mWallpaperFragment.
     */
    fun showDynamicWallpaper() {
        selectTab(1)
        mWallpaperFragment.showDynamicWallpaper()
    }

    /**
     * Clears the indicator of currentTab, not of index. For example, selectTab(3) from tab 0 stops
     * and resets animTab2, moves the pager to page 3, then plays animTab3. Indices outside 0 to 3
     * clear the old indicator and set none.
     */
    fun selectTab(index: Int) {
        if (currentTab == 0) {
            binding.tabLabel2.isSelected = false
            binding.animTab2.cancelAnimation()
            binding.animTab2.progress = 0f
        } else if (currentTab == 1) {
            binding.tabLabel4.isSelected = false
            binding.animTab4.cancelAnimation()
            binding.animTab4.progress = 0f
        } else if (currentTab == 2) {
            binding.tabLabel1.isSelected = false
            binding.animTab1.cancelAnimation()
            binding.animTab1.progress = 0f
        } else if (currentTab == 3) {
            binding.tabLabel3.isSelected = false
            binding.animTab3.cancelAnimation()
            binding.animTab3.progress = 0f
        }
        // The jump is not animated; the page callback then calls selectTab again and updates
        // currentTab.
        binding.viewPager.setCurrentItem(index, false)
        when (index) {
            0 -> {
                binding.animTab2.playAnimation()
                binding.tabLabel2.isSelected = true
            }

            1 -> {
                binding.animTab4.playAnimation()
                binding.tabLabel4.isSelected = true
            }

            2 -> {
                binding.animTab1.playAnimation()
                binding.tabLabel1.isSelected = true
            }

            3 -> {
                binding.animTab3.playAnimation()
                binding.tabLabel3.isSelected = true
            }
        }
    }

    companion object {
        private const val KEY_TAB = "key_tab"
        private const val KEY_BUNDLE = "key_bundle"

        @JvmStatic
        fun start(context: Context, tab: Int = -1, bundle: Bundle? = null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_TAB, tab)
            intent.putExtra(KEY_BUNDLE, bundle)
            context.startActivity(intent)
        }
    }
}
