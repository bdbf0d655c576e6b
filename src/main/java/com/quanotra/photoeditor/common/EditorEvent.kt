/*
 * Closed set of editor states, covering init, loading, empty, success, error and draft saving,
 * that observers can match exhaustively with when.
 */
package com.quanotra.photoeditor.common

import com.live.wallpapercollage.R

sealed class EditorEvent {

    data class Error(val e: Exception) : EditorEvent()

    data object InitState : EditorEvent() {
        override fun toString(): String = "Init"
    }

    data object Empty : EditorEvent() {
        override fun toString(): String = "NoNetWork"
    }

    /**
     * The shown title defaults to the loading string resource.
     */
    data class LoadingState(val titleResId: Int = R.string.loading) : EditorEvent() {
        override fun toString(): String = "Loading(titleResId=$titleResId)"
    }

    /**
     * Generic result with an optional target tag that defaults to an empty string.
     */
    data class Success<T>(
        val res: T,
        val target: String = ""
    ) : EditorEvent()

    data class SaveDraftSuccessState(val previewPath: String) : EditorEvent() {
        override fun toString(): String = "SaveDraftSuccess(previewPath=$previewPath)"
    }
}
