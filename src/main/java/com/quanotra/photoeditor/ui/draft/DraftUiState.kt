/*
 * Sealed set of one-shot results a draft-deletion screen can observe.
 */
package com.quanotra.photoeditor.ui.draft

sealed class DraftUiState {
    data object DeleteSuccess : DraftUiState()
    data object DeleteFailed : DraftUiState()
    data object Loading : DraftUiState()
}
