/*
 * Inflates a different layout per item, keyed by each item's itemType: subclasses register
 * type-to-layout pairs first, then view type lookup and holder creation both use that table.
 */
package app.adapter.multitype

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class MultiItemTypeAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, VH>(0, data) {
    private val layoutResIds: SparseIntArray by lazy(LazyThreadSafetyMode.NONE){
        SparseIntArray()
    }

    /**
     * Registering the same type again replaces its layout.
     */
    fun addItemType(type: Int, @LayoutRes layoutResId: Int) = layoutResIds.put(type, layoutResId)

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val layoutResId = layoutResIds[viewType]
        // SparseIntArray yields 0 for a missing key, so any type never registered fails here.
        if (layoutResId == 0){
            throw IllegalArgumentException("ViewType: $viewType found layoutResId，please use addItemType() first!")
        }
        return createBaseViewHolder(parent, layoutResId)
    }
}
