/*
 * What RenderObject.copy gives for a render object that has no copy of its own: a plain object
 * without content.
 */
package render

import kotlinx.serialization.Serializable

@Serializable
class RenderObjectCopy : RenderObject()
