/*
 * Declares layout lookups by grid count, by ratio folder or by exact ratio, grid, radius and
 * sequence, plus a Context-based scan.
 */
package graphic

import android.content.Context
import app.canvas.LayoutEntity

interface LayoutRepository {
	fun getLayoutIconsByGridNum(num: String): List<LayoutEntity>
	fun getLayoutIconByCategory(ratioFolder: String): List<LayoutEntity>
	fun scanLayouts(context: Context)
	fun getLayoutEntity(
		ratio: String,
		gridNum: Int,
		supportRadius: Boolean,
		sequence: Int
	): LayoutEntity
}
