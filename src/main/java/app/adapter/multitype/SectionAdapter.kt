/*
 * Adds section headers to the multi-type adapter: header items use view type -99 and bind through
 * convertHeader instead of the normal path. A second layout can be registered under view type
 * -100.
 */
package app.adapter.multitype

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class SectionAdapter<T : SectionEntity, VH : BaseViewHolder>(
    @LayoutRes val headerResId: Int,
    data: MutableList<T>? = null
) : MultiItemTypeAdapter<T, VH>(data) {

    /**
     * Runs for both constructors, so the header layout is registered before any holder is created.
     */
    init {
        //构造方法必须指定头部布局资源
        // -99 is the view type of section headers
        addItemType(-99, headerResId)
    }

    constructor(
        @LayoutRes sectionHeadResId: Int,
        @LayoutRes layoutResId: Int,
        data: MutableList<T>? = null
    ) : this(sectionHeadResId, data){
        // Items whose itemType is -100 will inflate this second layout.
        addFooterLayout(layoutResId)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == -99){
            // Adapter positions count the base adapter's header views, so subtracting
            // headerLayoutCount gives the data index; with one header view, position 3 binds item
            // 2.
            val item = getItem(position - headerLayoutCount)
            convertHeader(holder, item)
        }else{
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // No payloads means a full rebind, which still routes headers to convertHeader.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            if (holder.itemViewType == -99){
                val item = getItem(position - headerLayoutCount)
                convertHeaderPayloads(holder, item, payloads)
            }else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * 初始化底部布局
     */
    fun addFooterLayout(@LayoutRes layoutResId:Int){
        addItemType(-100, layoutResId)
    }

    /**
     * Binds a section header item.
     * @param helper The [BaseViewHolder] of the header item.
     * @param item   section data
     */
    abstract fun convertHeader(helper: VH, item: T)

    /**
     * Binds a section header item with payloads.
     * @param helper   A fully initialized helper.
     * @param item     section data
     * @param payloads payloads info
     */
    open fun convertHeaderPayloads(helper: VH, item: T, payloads: List<Any>) {}

    override fun isFixedViewType(type: Int): Boolean {
        // Adds -99 to the types the base adapter already treats as fixed.
        return super.isFixedViewType(type) || type == -99
    }
}
