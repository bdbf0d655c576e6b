/*
 * Matches a render object to the target by equal id only, not by identity.
 */
package com.quanotra.photoeditor.widget.editor

import render.RenderObject

class SameIdPredicate(
  private val target: RenderObject
) : (RenderObject) -> Boolean {
  override fun invoke(obj: RenderObject): Boolean {
    return target.id == obj.id
  }
}
