/*
 * Previews the wallpapers of one category full screen, one page each (image, animated WebP or
 * video, see WallpaperPreviewFragment), opening at the chosen one. The category is found by its
 * table code among the wallpaper categories once the module data is there; the pages' videos share
 * the players of WallpaperPreviewViewModel's pool.
 */
package com.quanotra.photoeditor.ui.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.quanotra.photoeditor.FontViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class WallpaperPreviewActivity : AppCompatActivity() {

    private val fontViewModel: FontViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = ViewPager2(this).apply { id = View.generateViewId() }
        setContentView(pager)
        val tableCode = intent.getStringExtra(KEY_TABLE_CODE) ?: ""
        val templateId = intent.getIntExtra(KEY_TEMPLATE_ID, 0)
        lifecycleScope.launch {
            fontViewModel.wallpaperTemplateData.filterNotNull().first()
            val rows = fontViewModel.getTemplatesByFilterId(tableCode, true) ?: return@launch
            pager.adapter = object : FragmentStateAdapter(this@WallpaperPreviewActivity) {
                override fun getItemCount(): Int = rows.size
                override fun createFragment(position: Int): Fragment =
                    WallpaperPreviewFragment.newInstance(rows[position], position)
            }
            pager.setCurrentItem(rows.indexOfFirst { it.template.id == templateId }.coerceAtLeast(0), false)
        }
    }

    companion object {
        private const val KEY_TABLE_CODE = "table_code"
        private const val KEY_TEMPLATE_ID = "template_id"

        fun start(context: Context, tableCode: String, templateId: Int) {
            context.startActivity(
                Intent(context, WallpaperPreviewActivity::class.java)
                    .putExtra(KEY_TABLE_CODE, tableCode)
                    .putExtra(KEY_TEMPLATE_ID, templateId)
            )
        }
    }
}
