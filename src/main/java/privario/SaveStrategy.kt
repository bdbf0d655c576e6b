/*
 * Declares a single suspending save step that receives the stitching view, host activity, view
 * model, result launcher and optional parameters.
 */
package privario

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.ui.editor.StitchingEditorViewModel
import com.quanotra.photoeditor.widget.editor.LiCoWaStitchingView

interface SaveStrategy {

    /**
     * params may be null; implementations read their own keys from it.
     */
    suspend fun save(
        liCoWaStitchingView: LiCoWaStitchingView,
        activity: BaseActivity<*>,
        viewModel: StitchingEditorViewModel,
        activityLauncher: ActivityResultLauncher<Intent>,
        params: Map<String, Any?>?
    )
}
