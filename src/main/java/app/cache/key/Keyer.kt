/*
 * Functional interface that turns a value plus request Options into a string cache key.
 */
package app.cache.key

import coil.request.Options

fun interface Keyer<T> {
    fun key(data: T, options: Options): String
}
