/*
 * Defines the closed set of events that the editor's picker panels emit: confirm, cancel and
 * change events for layouts, templates, backgrounds, ratios, filters, text, stickers and photo
 * edits. Data objects carry no payload. Data classes carry the values a handler needs, such as a
 * restore value on cancel (last template, last ratio, last layout) or the new selection. Because
 * the parent is sealed, a `when` that uses it as an expression must cover every subtype listed
 * here.
 */
package com.quanotra.photoeditor.ui.editor.picker

import android.content.Intent
import android.graphics.Bitmap
import app.canvas.LayerElement
import app.canvas.LayoutEntity
import color.model.ColorBean
import app.model.BackgroundRow
import app.model.FilterPackRow
import app.model.TemplateRow
import app.ratio.Ratio
import editor.filter.FilterSnapshot
import filter.LutResult

/**
 * Every subtype is nested in this class, so a new event forces each exhaustive `when` over
 * PickerEvent to add a branch before it compiles.
 */
sealed class PickerEvent {
    /**
     * A data object is a single instance with a generated toString of its name, so two emissions
     * of it are equal and cannot be told apart.
     */
    data object PickerConfirm : PickerEvent()
    data object PickerDownEnd : PickerEvent()
    /**
     * Like PickerDownEnd, this holds no data, so a handler can only react to the fact that it
     * arrived.
     */
    data object PickerUpEnd : PickerEvent()
    /**
     * Equality compares both fields in order, so SwapLayerEvent(a, b) equals SwapLayerEvent(b, a)
     * only when a equals b under LayerElement's own equals.
     */
    data class SwapLayerEvent(val from: LayerElement, val to: LayerElement) : PickerEvent()

    /**
     * 切换版式界面事件
     */
    data class SwitchLayoutEvent(val entity: LayoutEntity) : PickerEvent()

    /**
     * 更新选择
     */
    data class UpdateSelect(val name: String?) : PickerEvent()

    /**
     * 取消 版式界面事件
     */
    data class LayoutPickerCancel(val layoutEntity: LayoutEntity?) : PickerEvent()

    /**
     * 版式点击确定
     */
    data object LayoutPickerConfirm : PickerEvent()

    /**
     * 批量替换
     */
    data class BatchReplace(val count: Int) : PickerEvent()

    /**
     * 执行AI功能
     */
    data class AiFunctionEvent(
            val function: AIFunction,
            val objName: String,
            val uriOrPath: String,
    ) : PickerEvent()

    /**
     * 更换前景事件
     */
    data class ChangeForegroundEvent(
            val resourceUrl: String,
            val clearBackground: Boolean = false
    ) : PickerEvent()

    /***
     * 模板选择取消事件
     */
    data class TemplatePickerCancel(val lastTemplateRow: TemplateRow?) : PickerEvent()
    /***
     * 选中模板
     */
    data object TemplatePickerConfirm : PickerEvent()

    /***
     * 颜色选择事件
     */
    data object ColorPalette : PickerEvent()

    /**
     * 背景色选择事件
     */
    data class ChangeBackgroundEvent(
        val colorBean: ColorBean? = null,
        val backgroundRow: BackgroundRow? = null,
        /** 换「图片背景」时是否把证件照模板重置为与画幅一致 */
        val resetPrivaRioTemplate: Boolean = true
    ) : PickerEvent()

    /** 证件照：仅更新背景色 */
    data class PrivaRioTemplateChangeBackgroundEvent(val colorBean: ColorBean) : PickerEvent()

    /**
     * 启动壁纸 Intent
     */
    data class LaunchWallpaperIntentEvent(
        val intent: Intent,
    ) : PickerEvent()

    /**
     * 取消
     */
    data object PickerCancel : PickerEvent()

    /**
     * 调色
     */
    data class AdjustEvent(val filterSnapshot: FilterSnapshot) : PickerEvent()

    /**
     * 替换照片只更换Layer的
     */
    data class ReplacePhoto(val name: String, val path: String) : PickerEvent()

    /**
     * 锐化
     */
    data class RadiusEvent(val radius: Float) : PickerEvent()

    /**
     * 羽化
     */
    data class EdgeEvent(val deltaScale: Float) : PickerEvent()

    /**
     * 边缘扣边参数更新
     */
    data class ControlEditorFgEvent(val bitmap: Bitmap?) : PickerEvent()

    /**
     * 比例事件
     */
    data class RatioEvent(val ratio: Ratio) : PickerEvent()

    /**
     * 取消比例事件
     */
    data class RatioCancel(val lastRatio: Ratio?) : PickerEvent()

    /**
     * 比例确定事件
     */
    data object RatioConfirm : PickerEvent()

    /**
     * Only id is required. For example, TextChangeEvent("t1", color = 0xFF0000) leaves text,
     * alpha, the background fields and the font name and path null. fontId is a non-null Int that
     * defaults to 0.
     */
    data class TextChangeEvent(
        val id: String,
        val text: String? = null,
        val color: Int? = null,
        val alpha: Int? = null,
        val bgColor: Int? = null,
        val bgAlpha: Int? = null,
        val fontId: Int = 0,
        val fontResourceName: String? = null,
        val fontPath: String? = null,
    ) : PickerEvent()

    /**
     * width and height may be omitted as null. Equality covers all seven fields, so two events for
     * the same file with different ids are not equal.
     */
    data class AddStickerEvent(
        val id: Int,
        val packId: String,
        val packName: String,
        val name: String,
        val uriOrPath: String,
        val width: Int? = null,
        val height: Int? = null,
    ) : PickerEvent()

    /**
     * 滤镜选择事件
     */
    data class FilterEvent(val groupId: String?, val filter: FilterPackRow?, val intensity: Float) : PickerEvent()

    /**
     * 滤镜选择事件取消
     */
    data object FilterPickerCancel : PickerEvent()

    /**
     * 滤镜选择事件确定
     */
    data object FilterPickerConfirm : PickerEvent()

    /**
     * 滤镜结果事件
     */
    data class FilterResult(val lutResult: LutResult) : PickerEvent()

    /**
     * Carries no payload, like the other data objects.
     */
    data object BanBackground : PickerEvent()

    /**
     * 选择自定义背景
     */
    data object PickPhotoBackground : PickerEvent()

    /**
     * 设置前景图为照片
     */
    data object PickPhotoAsStickerEvent : PickerEvent()

    /**
     * 有状态/页返回
     */
    data object BackgroundPickerCancel : PickerEvent()
}
