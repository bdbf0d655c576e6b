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
import graphic.GraphicManager
import app.appsflyer.DeepLinkHandler
import com.live.wallpapercollage.databinding.ActivityMainBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.AppPrefs
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.mine.MineFragment
import com.quanotra.photoeditor.ui.search.SearchActivity
import com.quanotra.photoeditor.ui.template.CollageFragment
import com.quanotra.photoeditor.ui.template.WallpaperFragment
import ei.HomePopupDialog
import ij.UpgradeChecker
import ok.Api31BlurAlgorithm
import ok.BlurAlgorithm
import ok.RenderScriptBlurAlgorithm
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import storage.KeyValueStore
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PopupManager
import zi.HomeFragment

class MainActivity : BaseActivity<ActivityMainBinding>() {

    private lateinit var homeFragment: HomeFragment
    private lateinit var mWallpaperFragment: WallpaperFragment
    private lateinit var collageFragment: CollageFragment
    private lateinit var mineFragment: MineFragment

    /**
     * Index of the page last reported by onPageSelected, from 0 to 3. It starts at 0 to match the
     * first page.
     */
    private var currentTab = 0

    override fun initViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.anonymousLogin(this)

        lifecycleScope.launch {
            DeepLinkHandler.deepLinkEvent.collect { (content, params) ->
                delay(100)
                if (content == "search") {
                    EditorHolder.instance.editorEntrance = "扫二维码"
                    // The code parameter may be absent, giving null. A non-String value makes this
                    // cast throw inside the collector.
                    SearchActivity.start(this@MainActivity, params["code"] as String?, "扫二维码")
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        binding.h.setOnClickListener(this)
        binding.j.setOnClickListener(this)

        // onSingleTapUp also fires for the first tap of a double tap, so a double tap both selects
        // the tab and scrolls its fragment to the top.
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
        // Returning true consumes every event, so no click listener on this view is reached. Tab
        // selection here comes only from the gesture detector.
        binding.g.setOnTouchListener { _, event ->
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
        binding.i.setOnTouchListener { _, event ->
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
        binding.f.setOnTouchListener { _, event ->
            collageGestureDetector.onTouchEvent(event)
            true
        }
    }

    override fun initView() {
        homeFragment = HomeFragment.newInstance()
        collageFragment = CollageFragment.newInstance()
        mWallpaperFragment = WallpaperFragment.newInstance()
        mineFragment = MineFragment.newInstance()

        // The four fragments are created once in initView and returned here, so scrollToTop and
        // showDynamicWallpaper act on these same instances.
        binding.k.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 4
            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> homeFragment
                    1 -> mWallpaperFragment
                    2 -> collageFragment
                    3 -> mineFragment
                    else -> homeFragment
                }
            }
        }
        // Swiping is disabled, so pages change only through selectTab.
        binding.k.isUserInputEnabled = false
        binding.k.offscreenPageLimit = 2
        binding.k.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectTab(position)
                currentTab = position
                // The view model logs every page change, including changes made from code.
                viewModel.logTab(position)
            }
        })

        AppPrefs.mainActivityStarted = true
        // The blurred view draws the activity root behind it. The window background clears each
        // frame before drawing.
        binding.j.setupWith(binding.root, createBlurAlgorithm()).setFrameClearDrawable(window.decorView.background).setBlurRadius(25F)
        selectTab(0)
        // After a language change the flag is cleared and the method returns early, so the upgrade
        // check and home popups are skipped for this start.
        val languageChange = KeyValueStore.decodeBoolean("change_language", false)
        if (languageChange) {
            KeyValueStore.encodeBoolean("change_language", false)
            GraphicManager.fetch()
            return
        }
        val homePopupDialog = HomePopupDialog()
        // checkAppUpgrade may return null, in which case the dialog gets no upgrade handler.
        UpgradeChecker.checkAppUpgrade(this)?.apply {
            homePopupDialog.addHandler(this)
        }
        PopupManager.homeAddPopup(homePopupDialog)
        homePopupDialog.show(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.f -> {
                selectTab(2)
            }

            binding.h -> {
                selectTab(3)
            }

            binding.i -> {
                selectTab(1)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppPrefs.mainActivityStarted = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The -1 default, also used by start(), means no tab was requested. Out-of-range values,
        // or a missing adapter (count 0), are ignored.
        val tab = intent.getIntExtra(KEY_TAB, -1)
        if (tab >= 0 && tab < (binding.k.adapter?.itemCount ?: 0)) {
            selectTab(tab)
        }
    }

    override fun onResume() {
        super.onResume()
        // Any editor state is dropped every time this screen returns to the foreground.
        EditorHolder.instance.destroy()
    }

    private fun createBlurAlgorithm(): BlurAlgorithm {
        // Devices on API 31 and later use the platform blur. Older devices fall back to
        // RenderScript.
        return if (Build.VERSION.SDK_INT >= 31) {
            Api31BlurAlgorithm()
        } else {
            RenderScriptBlurAlgorithm(this)
        }
    }

    override fun setViewBindingRootStatusBarPadding(): Boolean {
        return false
    }

    val viewModel by viewModel<FontViewModel>()

    fun showDynamicWallpaper() {
        selectTab(1)
        mWallpaperFragment.showDynamicWallpaper()
    }

    /**
     * currentTab must still hold the previous page here so its icon can be reset. It is updated
     * only in onPageSelected, after the nested selectTab call that setCurrentItem triggers when
     * the page actually changes.
     */
    fun selectTab(index: Int) {
        if (currentTab == 0) {
            binding.m.isSelected = false
            binding.c.cancelAnimation()
            binding.c.progress = 0f
        } else if (currentTab == 1) {
            binding.o.isSelected = false
            binding.e.cancelAnimation()
            binding.e.progress = 0f
        } else if (currentTab == 2) {
            binding.l.isSelected = false
            binding.b.cancelAnimation()
            binding.b.progress = 0f
        } else if (currentTab == 3) {
            binding.n.isSelected = false
            binding.d.cancelAnimation()
            binding.d.progress = 0f
        }
        // Passing false switches pages without a scroll animation. onPageSelected fires only if
        // the index differs from the current page.
        binding.k.setCurrentItem(index, false)
        when (index) {
            0 -> {
                binding.c.playAnimation()
                binding.m.isSelected = true
            }

            1 -> {
                binding.e.playAnimation()
                binding.o.isSelected = true
            }

            2 -> {
                binding.b.playAnimation()
                binding.l.isSelected = true
            }

            3 -> {
                binding.d.playAnimation()
                binding.n.isSelected = true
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
