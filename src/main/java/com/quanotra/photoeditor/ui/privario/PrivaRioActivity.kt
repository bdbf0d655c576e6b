/*
 * The photo booth's landing screen (PrivaRioStartScreen, scaled to the design width). A frame code
 * is looked up by the search screen as "fr<code>"; the photos tile opens My photo booth; a layout
 * picked to shoot directly opens the shooting screen, a layout picked to choose a frame opens the
 * frame templates of that layout. start keeps the caller's entry type, source and preview url on
 * the intent.
 */
package com.quanotra.photoeditor.ui.privario

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.quanotra.photoeditor.component.compose.UIAdaptedScreen
import com.quanotra.photoeditor.ui.privario.myphotobooth.MyPrivaRioActivity

class PrivaRioActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            UIAdaptedScreen {
                PrivaRioStartScreen(
                    onBackClick = { finish() },
                    onClickSearch = { code ->
                        // Interim: the search screen is started by its name until it compiles.
                        startActivity(
                            Intent().setClassName(this, SEARCH)
                                .putExtra("keyword", "fr$code")
                                .putExtra("entrance", intent.getStringExtra(KEY_SOURCE) ?: "")
                        )
                    },
                    onPhotoClick = { MyPrivaRioActivity.start(this) },
                    onLayoutSelect = { layout -> PrivaRioShootingActivity.start(this, layout) },
                    onFrameSelect = { layout -> ChoosePrivaRioTemplateActivity.start(this, layout) },
                )
            }
        }
    }

    companion object {
        private const val SEARCH = "com.quanotra.photoeditor.ui.search.SearchActivity"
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
