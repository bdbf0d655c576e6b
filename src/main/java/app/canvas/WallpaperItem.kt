/*
 * Models the rows of a multi-type list: each subtype returns a fixed, distinct itemType, which a
 * multi-item adapter uses to pick the row's layout.
 */
package app.canvas

import com.chad.library.adapter.base.entity.MultiItemEntity
import app.model.TemplateRow

sealed class WallpaperItem:MultiItemEntity {
    /**
     * The list defaults to null, so this row can be built without any templates.
     */
    data class TemplateFlowItem(val list:List<TemplateRow>?=null):WallpaperItem(){
        override val itemType: Int
            get() = 31
    }
    data object EntranceItem:WallpaperItem(){
        override val itemType: Int
            get() = 11
    }
    data object  BannerItem:WallpaperItem(){
        override val itemType: Int
            get() = 10
    }
    data class  DIYDynamicWallpaperItem(val list:List<TemplateRow>?=null):WallpaperItem(){
        override val itemType: Int
            get() = 21
    }
}
