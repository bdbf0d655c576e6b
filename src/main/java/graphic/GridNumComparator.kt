/*
 * Orders layout entities by ascending grid count for sorting scan results.
 */
package graphic

import app.canvas.LayoutEntity

class GridNumComparator : Comparator<LayoutEntity> {
    override fun compare(o1: LayoutEntity, o2: LayoutEntity) = compareValues(o1.gridNum, o2.gridNum)
}
