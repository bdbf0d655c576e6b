/*
 * The long collage screen: the picked photos lie in compatLayout, one crop view each in the
 * photo's own shape, stacked or side by side (the title bar's orientation button switches), so
 * compatLayout has the shape of the stitched picture. Save stitches the crops through the
 * strategy, writes the picture to the cache and the gallery as the editor's save does and opens
 * the result page. Back leaves the screen with its host (the editor, under it in photo_container).
 */
package collage

import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import app.gallery.Media
import app.util.AlbumSaver
import app.util.ToastHelper
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentLongCollageBinding
import com.quanotra.photoeditor.LiCoWaApp
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.result.StitchingMakeResultActivity
import com.yalantis.ucrop.view.CropImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class LongCollageFragment : BaseBindingDialog<FragmentLongCollageBinding>() {

    companion object {
        fun newInstance(medias: List<Media>): LongCollageFragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("medias", ArrayList(medias))
            val fragment = LongCollageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val medias: List<Media> by lazy {
        arguments?.getParcelableArrayList<Media>("medias").orEmpty()
    }
    private val strategy: LongCollageStrategy = DefaultLongCollageStrategy()
    private var isVerticalCollage = true

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLongCollageBinding {
        return FragmentLongCollageBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        showPhotos()
    }

    /**
     * Lays one crop view per photo into compatLayout along the current orientation, each as long
     * as its photo's shape asks at the common side, and shapes compatLayout to their sum: two
     * photos of 1:2 and 1:1 stacked make 1:3.
     */
    private fun showPhotos() {
        binding.imageMiddle.isSelected = !isVerticalCollage
        binding.compatLayout.removeAllViews()
        binding.compatLayout.orientation = if (isVerticalCollage) LinearLayoutCompat.VERTICAL else LinearLayoutCompat.HORIZONTAL
        val lengths = medias.map { if (isVerticalCollage) it.height / it.width.toFloat() else it.width / it.height.toFloat() }
        medias.forEachIndexed { index, media ->
            binding.compatLayout.addView(CropImageView(requireContext()).apply {
                setImageUri(media.uri, Uri.fromFile(File(requireContext().cacheDir, "long_collage_$index.png")))
                // The crop rectangle is the whole view, so the crop is the photo as shown.
                addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                    setCropRect(RectF(0f, 0f, (right - left).toFloat(), (bottom - top).toFloat()))
                }
            }, if (isVerticalCollage) {
                LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, lengths[index])
            } else {
                LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, lengths[index])
            })
        }
        binding.compatLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = if (isVerticalCollage) "1:${lengths.sum()}" else "${lengths.sum()}:1"
        }
    }

    private fun save() {
        val activity = requireActivity() as BaseActivity<*>
        activity.showLoading(false, getString(R.string.U1))
        // The stitching waits for Glide's decodes, which must not run on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = strategy.save(activity, isVerticalCollage, medias, binding.compatLayout)
            val file = bitmap?.let { AlbumSaver.saveBitmap2Album(activity, it, File(LiCoWaApp.appCacheDir(), "collage_result.png")) }
            withContext(Dispatchers.Main) {
                activity.hideLoading()
                if (bitmap == null || file == null) {
                    ToastHelper.showError(R.string.w2)
                } else {
                    StitchingMakeResultActivity.start(
                        activity, file.absolutePath, bitmap.width / bitmap.height.toFloat(), medias.size,
                        collageType = EditorHolder.instance.getTypeString(EditorHolder.instance.editType)
                    )
                }
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.imageTop.setOnClickListener(this)
        binding.imageMiddle.setOnClickListener(this)
        binding.subtitleText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.imageTop -> requireActivity().finish()
            binding.imageMiddle -> {
                isVerticalCollage = !isVerticalCollage
                showPhotos()
            }
            binding.subtitleText -> save()
        }
    }
}
