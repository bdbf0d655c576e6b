/*
 * Holds a serializable editor draft: canvas size, render objects, template selection, scaling and
 * radius values, optional background, foreground and global filter snapshots.
 */
package draft

import editor.filter.FilterSnapshot
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import layer.Template
import render.RenderObject

/**
 * The serial name is fixed, independent of this package, so moving the class keeps stored drafts
 * decodable. Fields with defaults may be absent from input, and template is stored under
 * templateType.
 */
@Serializable
@SerialName("com.quanotra.photoeditor.ui.editor.draft.Draft")
data class Draft(
    val canvasWidth: Float,
    val canvasHeight: Float,
    val editImgCount: Int,
    val renderObjets: List<RenderObject>,
    /**
     * 版式类型
     */
    @SerialName("templateType")
    var template:Template,
    var templateId: String = "",
    var templateCategoryId: String = "",
    val editType: Int = 2,
    /**
     * 背景：外边距更改后缩放倍数
     */
     var edgeScale: Float = 1f,
    /**
     * 初始的布局的半径
     */
    var layoutRadius: Float = 0f,
    /**
     * 整体效果缩放倍数
     */
    val baseScale: Float = 1f,
    val background: Background? = null,
    val foreground: Foreground? = null,
    var maxRadius: Float = 0f,
    val globalAdjustFilterSnapshot: FilterSnapshot? = null,
    val globalFilterSnapshot: FilterSnapshot? = null
)
