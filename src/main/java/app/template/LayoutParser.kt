/*
 * Contract for building a Template from a layout entity and for fetching a previously built
 * Template by url.
 */
package app.template

import android.content.res.AssetManager
import app.canvas.LayoutEntity
import layer.Template

interface LayoutParser {
    fun parseLayoutEntityToTemplate(assetManager: AssetManager, layoutEntity: LayoutEntity): Template?
    fun getCache(url: String): Template?
}
