/*
 * Keys URIs by their string form, but android.resource URIs also get the current night mode
 * appended, so light and dark variants of one resource cache apart.
 */
package app.cache.key

import android.net.Uri
import app.cache.util.getNightMode
import coil.request.Options

internal class UriCacheKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        val isResourceUri = data.scheme=="android.resource"
        return if (isResourceUri) "$data-${options.context.resources.configuration.getNightMode()}" else data.toString()
    }
}
