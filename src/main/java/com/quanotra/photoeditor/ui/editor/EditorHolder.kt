/*
 * The editor's entry state, shared by the screens that open the editor and the editor itself:
 * how it was entered (editType, entrance label) and what it starts from (template row and its
 * category, layout, share-code result, photo booth frame). Each entry call sets its own fields and
 * the edit type; destroy clears everything.
 *
 * Edit types: 1 long collage, 2 template, 3 layout, 4 free creation, 5 AI collage, 7 dynamic
 * wallpaper, 8 static wallpaper, 9 shared work, 10/11 photo booth.
 */
package com.quanotra.photoeditor.ui.editor

import android.util.Size
import app.canvas.LayoutEntity
import app.canvas.SearchResultEntity
import app.entity.DraftEntity
import app.gallery.Media
import app.model.StickerRow
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import app.model.TypefaceRow
import app.model.WallpaperInfo
import com.blankj.utilcode.util.ScreenUtils
import privario.converter.PrivaRioFrameConfig

class EditorHolder {
    var editType: Int = 0
    var editorEntrance: String = ""
    var templateRow: TemplateRow? = null
    var templateCategoryRow: TemplateCategoryRow? = null
    var layoutEntity: LayoutEntity? = null
    var searchResultEntity: SearchResultEntity? = null
    var privaRioFrameConfig: PrivaRioFrameConfig? = null
    var privaRioLayout: String = ""
    var privaRioWallpaperEditing: Boolean = false
    var typefaceRow: TypefaceRow? = null
    var stickerRow: StickerRow? = null
    var userMedias: List<Media>? = null
    var isWallpaperCollage: Boolean = false
    var wallpaperRatio: String? = null
    var wallpaperBgColor: Int = -1
    var wallpaperTintWidgetColor: Int = -1
    var stitchingViewContainerSize: Size = Size(0, 0)
    var hasUploadBorderStat: Boolean = false
    var hasUploadCornerStat: Boolean = false
    val filterParams = HashMap<String, String>()

    /** The photo booth's free wallpaper, offered first among the photo booth templates. */
    val privaRioFreeTemplateRow = TemplateRow(
        WallpaperInfo(resourceName = "privario_free_wallpaper", ratio = "375x812")
    )

    val isFreeCollage: Boolean get() = editType == 4
    val isLongCollage: Boolean get() = editType == 1
    val isPrivaRio: Boolean get() = editType == 10 || editType == 11
    val isDIYDynamicWallpaper: Boolean get() = templateRow?.template?.isDiyDynamicWallpaper() == true
    val isDIYWallpaper: Boolean get() = templateRow?.template?.isDiyWallpaper() == true

    fun templateCollage(row: TemplateRow?, category: TemplateCategoryRow? = null) {
        templateRow = row
        templateCategoryRow = category
        editType = when {
            row?.template?.isDiyDynamicWallpaper() == true -> 7
            row?.template?.isDiyWallpaper() == true -> 8
            else -> 2
        }
    }

    fun layoutCollage(entity: LayoutEntity) {
        layoutEntity = entity
        editType = 3
    }

    fun freeCollage(entrance: String? = null) {
        entrance?.let { editorEntrance = it }
        editType = 4
    }

    fun longCollage() {
        editType = 1
    }

    fun startFenreLioEdit(entity: SearchResultEntity) {
        searchResultEntity = entity
        editType = 9
    }

    /** A draft starts from a clean holder; reading the draft sets the template or layout again. */
    fun startEditDraft(draft: DraftEntity) {
        destroy()
        instance.editType = draft.editType
    }

    fun getTypeString(editType: Int): String = when (editType) {
        1 -> "拼长图"
        3 -> "布局拼图"
        4 -> "自由创作"
        7 -> "动态壁纸"
        8 -> "静态壁纸"
        10, 11 -> "拍照屋"
        else -> "常规模板"
    }

    /** Long screens (taller than 19:10) get the templates' long-screen resources. */
    fun isLongScreen(): Boolean =
        ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth() * 1.9f

    /** The photo booth editor embeds its pickers under the canvas instead of sliding them up. */
    fun useEmbedPicker(): Boolean = isPrivaRio

    fun needEditorAI(): Boolean = editType != 5 && !isPrivaRio

    /** The cell-swap guide is for canvases whose photos sit in layout or template cells. */
    fun needShowGuide(): Boolean = editType == 2 || editType == 3 || editType == 7 || editType == 8

    fun onFilterClick(filterId: String, filterName: String, packName: String, packId: String) {
        filterParams["filter_id"] = filterId
        filterParams["filter_name"] = filterName
        filterParams["filter_pack_name"] = packName
        filterParams["filter_pack_id"] = packId
    }

    fun onFilterTransparencyChange(progress: Int) {
        filterParams["filter_transparency"] = progress.toString()
    }

    fun destroy() {
        instance = EditorHolder()
    }

    /** Photo booth frame stats gathered while saving a frame. */
    class PrivaRioParams {
        val privaRioFrameParam = HashMap<String, String>()

        companion object {
            val instance = PrivaRioParams()
        }
    }

    companion object {
        var instance = EditorHolder()
            private set
    }
}
