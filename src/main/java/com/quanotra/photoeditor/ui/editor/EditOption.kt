/*
 * The entries of the editor's option bar. The view model lists the ones an editing entrance offers
 * (initEditOption) and the editor opens the matching picker when one is tapped.
 */
package com.quanotra.photoeditor.ui.editor

sealed class EditOption {
    data object AddPhoto : EditOption()
    data object Layout : EditOption()
    data object Adjust : EditOption()
    data object Frame : EditOption()
    data object Filter : EditOption()
    data object Sticker : EditOption()
    data object Background : EditOption()
    data object Ratio : EditOption()
    data object Template : EditOption()
    data object Text : EditOption()
    data object ReplacePhoto : EditOption()
}
