package com.quanotra.photoeditor.common

import download.Task

/**
 * Notified for a Task at start, on progress, on finish, and on error with an optional message.
 */
interface LoadingCallback {
    fun onStart(task: Task)

    fun onProgress(task: Task, progress: Float)

    fun onFinish(task: Task)

    fun onError(task: Task, msg: String?)
}
