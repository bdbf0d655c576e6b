/*
 * Holds one draft's stored fields; cover path, update time and JSON are mutable so an existing
 * draft can be changed in place.
 */
package app.entity

/**
 * 草稿实体类，表示一个草稿项。
 *
 * @property id 草稿ID，默认值为0。
 * @property name 草稿名称。
 * @property coverPath 草稿封面路径，默认为空字符串。
 * @property createTime 草稿创建时间。
 * @property updateTime 草稿更新时间，默认为0。
 * @property isDynamic 是否为动态草稿，默认为false。
 * @property json 草稿的JSON数据，默认为空字符串。
 * @property editType 编辑类型。
 * @property editImgCount 编辑的图片数量。
 * @property templateId 模板ID，可为null。
 * @property templatePackId 模板包ID，可为null。
 * @property templateType 模板类型，可为null。
 */
data class DraftEntity(
    val id: Int = 0,

    val name: String,

    var coverPath: String = "",

    val createTime: Long,

    var updateTime: Long = 0,

    val isDynamic: Boolean = false,

    var json: String = "",

    val editType: Int,

    val editImgCount: Int,

    val templateId: Int? = null,

    val templatePackId: String? = null,

    val templateType: String? = null
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it and it
     * acts only as per-instance selection state.
     */
    var isSelected = false
}
