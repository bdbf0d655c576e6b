/*
 * Function wrapper around a nullable callback; invoking it does nothing when the callback is null.
 */
package com.quanotra.photoeditor.widget.editor

class OptionalCallbackLambda(
  private val callback: (() -> Unit)?
) : () -> Unit {
  override fun invoke() {
    callback?.invoke()
  }
}
