package com.quanotra.photoeditor.component.drawing

/**
 * How a stroke's path is drawn; the ordinal identifies the mode.
 */
sealed class DrawPathMode(val ordinal: Int) {
    /**
     * The path follows the finger freely.
     */
    object FreeStyle : DrawPathMode(0)
}
