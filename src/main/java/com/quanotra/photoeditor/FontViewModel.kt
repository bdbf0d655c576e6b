/*
 * Turns the repository's shared data flow into cached, screen-ready lists of templates, wallpaper
 * categories, typefaces, stickers, filters and photo booth templates, each held as a StateFlow
 * that starts as null. Every list is rebuilt from the repository getters whenever dataFlow emits a
 * non-null value. The lookup methods read these flows' current values synchronously, so they
 * return null until a list has been collected at least once. The class also retries anonymous
 * login and maps tab positions and template clicks to analytics events.
 */
package com.quanotra.photoeditor

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.live.wallpapercollage.R
import com.quanotra.photoeditor.ui.editor.EditorHolder
import graphic.HomeRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.model.BaseRow
import app.model.StickerRow
import app.model.TemplateCategoryRow
import app.model.TemplateRow
import app.model.TypefaceRow
import app.model.WallpaperCategoryRow
import app.model.WallpaperStatus
import sharelogin.ShareLoginUseCase

class FontViewModel(
    private val homeRepository: HomeRepository,
    private val shareLoginUseCase: ShareLoginUseCase,
) : ViewModel() {

    /**
     * The repository getter is called twice, once for the null check and once for the mapping. Any
     * element that is not a TemplateCategoryRow throws inside the try, which leaves the result
     * null. Categories with no rows are dropped.
     */
    val templateData = homeRepository.dataFlow.map {
        var result: MutableList<TemplateCategoryRow>? = null
        if (it != null) {
            try {
                if (homeRepository.templates != null) {
                    result = homeRepository.templates!!.map { item -> item as TemplateCategoryRow }
                        .filter { templateCategoryRow ->
                            templateCategoryRow.sort.rows.isNotEmpty()
                        }
                        .toMutableList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Builds one list in a fixed order: dynamic DIY categories, then DIY categories, then regular
     * wallpaper categories. A missing group adds nothing, but a failed cast makes the whole result
     * null.
     */
    val wallpaperTemplateData = homeRepository.dataFlow.map {
        if (it != null) {
            try {
                val result = arrayListOf<WallpaperCategoryRow>()
                val diyDynamicWallpapers = homeRepository.diyDynamicWallpaperTemplates?.map { item ->
                    (item as WallpaperCategoryRow).apply {
                        // apply changes the category of the row object that the repository
                        // returned rather than a copy. When no app context is available, the
                        // category keeps its existing value.
                        category =
                            LiCoWaApp.appContext()?.resources?.getString(R.string.diy_dynamic_wallpaper) ?: category
                    }
                } ?: emptyList()
                val diyWallpapers = homeRepository.diyWallpaperTemplates?.map { item ->
                    (item as WallpaperCategoryRow).apply {
                        category =
                            LiCoWaApp.appContext()?.resources?.getString(R.string.diy_wallpaper) ?: category
                    }
                } ?: emptyList()
                val wallpapers = homeRepository.wallpaperTemplates?.map { item ->
                    item as WallpaperCategoryRow
                } ?: emptyList()
                result.addAll(diyDynamicWallpapers)
                result.addAll(diyWallpapers)
                result.addAll(wallpapers)
                result
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val typefaceData = homeRepository.dataFlow.map {
        var result: MutableList<TypefaceRow>? = null
        if (it != null) {
            try {
                // Keeps only fonts whose status equals the ONLINE value, so offline fonts never
                // reach the picker.
                if (homeRepository.typefaces != null) {
                    result = homeRepository.typefaces!!.map { item -> item as TypefaceRow }
                        .filter { typefaceRow -> typefaceRow.font.status == WallpaperStatus.ONLINE.value }
                        .toMutableList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Stickers are cast but not filtered, so every row the repository returns is kept.
     */
    val stickerData = homeRepository.dataFlow.map {
        var result: MutableList<StickerRow>? = null
        if (it != null) {
            try {
                if (homeRepository.stickers != null) {
                    result = homeRepository.stickers!!.map { item -> item as StickerRow }
                        .toMutableList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val filterData = homeRepository.dataFlow.map {
        // getFilters is called on every emission, even when the emitted value is null. The result
        // is non-null only when both the emission and the filters are non-null.
        val filters = homeRepository.filters
        var result: MutableList<BaseRow>? = null
        if (it != null && filters != null) {
            try {
                result = filters.toMutableList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The lookups below treat position 0 of this filtered list as the normal template and position
     * 1 as the free-mode template.
     */
    val privaRioWallpaperData = homeRepository.dataFlow.map {
        val privaRioCollageTemplate = homeRepository.privaRioCollageTemplate
        var result: MutableList<TemplateCategoryRow>? = null
        if (it != null && privaRioCollageTemplate != null) {
            try {
                result = privaRioCollageTemplate.map { item ->
                    item as TemplateCategoryRow
                }.filter { templateCategoryRow ->
                    templateCategoryRow.sort.rows.isNotEmpty()
                }.toMutableList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result
    }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Calls the login use case up to five times and stops at the first true result, waiting two
     * seconds after each failure, so the last attempt starts about eight seconds in. The loop runs
     * in viewModelScope and is cancelled when the ViewModel is cleared.
     */
    fun anonymousLogin(context: Context) {
        viewModelScope.launch {
            for (i in 0 until 5) {
                if (shareLoginUseCase.invoke(context)) break
                delay(2000)
            }
        }
    }

    /**
     * Picks its source by mode. Wallpapers outside photo booth mode come from
     * wallpaperTemplateData, photo booth wallpapers come from privaRioWallpaperData, and
     * everything else comes from templateData.
     */
    fun getTemplateCategoryRow(filterId: String, isWallpaper: Boolean): TemplateCategoryRow? {
        return if (isWallpaper && !EditorHolder.instance.isPrivaRio && !EditorHolder.instance.privaRioWallpaperEditing) {
            wallpaperTemplateData.value?.find { item -> item.list?.tableCode == filterId }
                ?.let { categoryRow ->
                    categoryRow.list?.run {
                        // The matched wallpaper list is wrapped in a new TemplateCategoryRow under
                        // the category's name. A category whose list is null gives null.
                        TemplateCategoryRow(this, categoryRow.category)
                    }
                }
        } else if (isWallpaper) {
            val normalTemplate = privaRioWallpaperData.value?.getOrNull(0)
            val freeModeTemplate = privaRioWallpaperData.value?.getOrNull(1)
            // Whether the first row of the first photo booth category has a webp preview
            val isNormal =
                (normalTemplate?.sort?.rows?.getOrNull(0) as TemplateRow?)?.template?.preview?.endsWith(
                    "webp"
                )
                    ?: false
            // This reads as (filterId == "常规模板") == isNormal. For example, filterId "常规模板" with
            // isNormal true gives true == true, which returns freeModeTemplate. The same filterId
            // with isNormal false returns normalTemplate.
            if (filterId == "常规模板" == isNormal) {
                freeModeTemplate
            } else {
                normalTemplate
            }

        } else {
            templateData.value?.find { item -> item.sort.tableCode == filterId }
        }
    }

    fun getTemplatesByFilterId(filterId: String, isWallpaper: Boolean): MutableList<TemplateRow>? {
        // Only the two literal filter ids "常规模板" and "动态壁纸" use the photo booth pair. Every other
        // wallpaper id is matched by tableCode.
        return if (isWallpaper && (filterId == "常规模板" || filterId == "动态壁纸")) {
            val normalTemplate = privaRioWallpaperData.value?.getOrNull(0)
            val freeModeTemplate = privaRioWallpaperData.value?.getOrNull(1)
            // Whether the first row of the first photo booth category has a webp preview
            val isNormal =
                (normalTemplate?.sort?.rows?.getOrNull(0) as TemplateRow?)?.template?.preview?.endsWith(
                    "webp"
                )
                    ?: false
            // The choice matches getTemplateCategoryRow: any filterId other than "常规模板" combined
            // with isNormal false returns the free-mode rows.
            return if (filterId == "常规模板" == isNormal) {
                freeModeTemplate?.sort?.rows?.map { it as TemplateRow }?.toMutableList()
            } else {
                (normalTemplate?.sort?.rows?.map {
                    it as TemplateRow
                }
                    ?.toMutableList()?.apply {
                        // The holder's free-template row is inserted at the front, so this list
                        // always has one more entry than the category's rows.
                        add(0, EditorHolder.instance.privaRioFreeTemplateRow)
                    })
            }
        } else {
            if (isWallpaper) {
                // Every row is cast to TemplateRow, and a non-TemplateRow element throws here
                // because there is no try around it.
                wallpaperTemplateData.value?.find { it.list?.tableCode == filterId }?.list?.rows?.map {
                    it as TemplateRow
                }
                    ?.toMutableList()
            } else {
                templateData.value?.find { it.sort.tableCode == filterId }?.sort?.rows?.map {
                    it as TemplateRow
                }?.toMutableList()
            }
        }
    }

    /**
     * These previews are stored on the ViewModel so they survive configuration changes. No code in
     * this class reads or writes them.
     */
    var curPreviewSticker: StickerRow? = null
    var curPreviewTypeface: TypefaceRow? = null

    /**
     * Positions 0 to 2 map to their own events. Any other value, including a negative one, logs
     * "me_page_show".
     */
    fun logTab(pos: Int) {
        Analytics.logEvent(
            when (pos) {
                0 -> "home_page_show"
                1 -> "wallpaper_page_show"
                2 -> "collage_page_show"
                else -> "me_page_show"
            },
        )
    }

    fun logTemplateClick(entrance: String, templateRow: TemplateRow) {
        // An event is sent only for the "壁纸页" entrance, with the template id and resource name
        // converted to strings, and a null name becomes "null".
        if (entrance == "壁纸页") {
            Analytics.logEvent(
                "wallpaper_page_wallpaper_click",
                mapOf(
                    "id" to templateRow.template.id.toString(),
                    "name" to templateRow.template.resourceName.toString()
                )
            )
        } else if (entrance == "拼图页") {

        }
    }
}
