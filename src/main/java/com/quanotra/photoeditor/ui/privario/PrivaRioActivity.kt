/*
 * The photo booth's landing screen (PrivaRioStartScreen, scaled to the design width). A frame code
 * is looked up by the search screen as "fr<code>"; the photos tile opens My photo booth; a layout
 * picked to shoot directly opens the shooting screen, a layout picked to choose a frame opens the
 * frame templates of that layout. start keeps the caller's entry type, source and preview url on
 * the intent. Opened by the search with a found frame (type 1 or 2), it downloads the frame's
 * package unless it is cached, loads it (convertCameraFrame) and opens shooting with its cells.
 */
package com.quanotra.photoeditor.ui.privario

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.grid.StripeGridLookup
import app.util.ToastHelper
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.component.compose.UIAdaptedScreen
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.privario.myphotobooth.MyPrivaRioActivity
import com.quanotra.photoeditor.ui.search.SearchActivity
import download.Task
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivaRioActivity : ComponentActivity(), LoadingCallback {

    private val viewModel: PrivaRioViewModel by viewModel()
    private val templateViewModel by lazy(KoinViewModelLazy(this, null, null, null))
    private var frameUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            UIAdaptedScreen {
                PrivaRioStartScreen(
                    onBackClick = { finish() },
                    onClickSearch = { code ->
                        SearchActivity.start(this, "fr$code", intent.getStringExtra(KEY_SOURCE) ?: "")
                    },
                    onPhotoClick = { MyPrivaRioActivity.start(this) },
                    onLayoutSelect = { layout -> PrivaRioShootingActivity.start(this, layout) },
                    onFrameSelect = { layout -> ChoosePrivaRioTemplateActivity.start(this, layout) },
                )
            }
        }
        if (savedInstanceState == null && intent.getIntExtra(KEY_TYPE, 0) != 0) {
            openSearchedFrame()
        }
    }

    override fun onDestroy() {
        FilterCacheChecker.unregisterListener(this)
        super.onDestroy()
    }

    private fun openSearchedFrame() {
        val entity = EditorHolder.instance.searchResultEntity ?: return
        if (FilterCacheChecker.hasTemplateCache(entity.sourceUrl)) {
            shootWithFrame(entity.sourceUrl)
        } else {
            frameUrl = entity.sourceUrl
            FilterCacheChecker.registerListener(this)
            FilterCacheChecker.downloadTemplate(entity.sourceUrl, entity.iconId.toString())
        }
    }

    /** Loads the searched frame, then shoots into its photo masks as a frame chosen from the list does. */
    private fun shootWithFrame(url: String) {
        viewModel.convertCameraFrame()
        lifecycleScope.launch {
            viewModel.templatePathState.filterNotNull().first()
            val mask = templateViewModel.prepareTemplateMaskRect(FilterCacheChecker.getTemplateConfigPath(url))
            PrivaRioShootingActivity.start(
                this@PrivaRioActivity,
                EditorHolder.instance.privaRioLayout.ifEmpty { "1x4" },
                StripeGridLookup(mask.width, mask.height, mask.masks)
            )
        }
    }

    override fun onStart(task: Task) = Unit
    override fun onProgress(task: Task, progress: Float) = Unit

    override fun onFinish(task: Task) {
        if (task.url != frameUrl) return
        frameUrl = null
        FilterCacheChecker.unregisterListener(this)
        shootWithFrame(task.url)
    }

    override fun onError(task: Task, msg: String?) {
        if (task.url != frameUrl) return
        frameUrl = null
        FilterCacheChecker.unregisterListener(this)
        ToastHelper.showError(R.string.h1)
    }

    companion object {
        const val KEY_TYPE = "privario_type"
        const val KEY_SOURCE = "privario_source"
        const val KEY_PREVIEW_URL = "privario_preview_url"

        @JvmStatic
        fun start(context: Context, type: Int = 0, privaRioSource: String = "", previewUrl: String? = null) {
            context.startActivity(
                Intent(context, PrivaRioActivity::class.java)
                    .putExtra(KEY_TYPE, type)
                    .putExtra(KEY_SOURCE, privaRioSource)
                    .putExtra(KEY_PREVIEW_URL, previewUrl)
            )
        }
    }
}
