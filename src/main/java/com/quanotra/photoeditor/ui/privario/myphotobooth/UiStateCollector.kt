/*
 * Turns view-model events into changes on the result activity's views. A loading event shows the
 * loading indicator with a title taken from a string resource, an error hides it and shows a
 * toast, and any other event type is ignored. On success, the response status decides which views
 * are shown or hidden and which header and footer texts appear. Every success branch ends by
 * calling observePreviewLayout, so the preview is sized and loaded whatever the status is.
 */
package com.quanotra.photoeditor.ui.privario.myphotobooth

import com.live.wallpapercollage.R
import com.quanotra.photoeditor.common.EditorEvent
import com.quanotra.photoeditor.common.gone
import com.quanotra.photoeditor.common.visible
import app.model.UserIconResponse
import app.util.ToastHelper
import kotlinx.coroutines.flow.FlowCollector

class UiStateCollector(
    private val activity: PrivaRioFrameAuditResultActivity
) : FlowCollector<EditorEvent> {
    override suspend fun emit(event: EditorEvent) {
        when (event) {
            is EditorEvent.LoadingState -> {
                activity.showLoading(false, activity.getString(event.titleResId))
            }

            is EditorEvent.Success<*> -> {
                activity.hideLoading()
                // Only the status field of the response is read here.
                when ((event.res as UserIconResponse).status) {
                    1 -> {
                        activity.binding.contentLayout.visible()
                        activity.binding.textStatus.gone()
                        activity.observePreviewLayout()
                    }
                    // Statuses 2 and 4 keep the preview visible but hide the name, the divider and
                    // the status text, and they replace the header and footer text.
                    2, 4 -> {
                        activity.binding.textFooter.text = activity.getString(R.string.j2)
                        activity.binding.contentLayout.visible()
                        activity.binding.textStatus.gone()
                        activity.binding.textName.gone()
                        activity.binding.bottomDivider.gone()
                        activity.binding.textHeader.text = activity.getString(R.string.t0)
                        activity.observePreviewLayout()
                    }
                    // Statuses 3 and 5 hide the content area and the download button. The preview
                    // still loads but stays hidden, and auto-share cannot fire.
                    3, 5 -> {
                        activity.binding.contentLayout.gone()
                        activity.binding.textFooter.text = activity.getString(R.string.n2)
                        activity.binding.textStatus.visible()
                        activity.binding.textHeader.text = activity.getString(R.string.m2)
                        activity.binding.downloadButton.gone()
                        activity.observePreviewLayout()
                    }
                    else -> activity.observePreviewLayout()
                }
            }

            is EditorEvent.Error -> {
                activity.hideLoading()
                // An exception with no message shows an empty toast.
                ToastHelper.MessageHelper.showError(event.e.message ?: "")
            }

            else -> {}
        }
    }
}
