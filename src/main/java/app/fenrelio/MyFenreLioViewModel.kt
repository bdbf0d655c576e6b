/*
 * Pages through the user's icon list from the repository in two independent streams: a default one
 * and one filtered to the photo-frame resource type. Each stream keeps its own state flow, page
 * counter, total and cached list. Refresh resets a stream to page 1, and loadMore fetches the page
 * after the counter.
 */
package app.fenrelio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.UserIconResponse
import app.network.crypt.ResultStatus
import app.request.GetUserIconListRequest
import app.request.PageReVo
import com.quanotra.photoeditor.common.EditorEvent
import graphic.FenreLioRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MyFenreLioViewModel(
    val repository: FenreLioRepository
) : ViewModel() {
    /**
     * Starts at InitState so collectors get a value before any request finishes; it is exposed
     * read-only through uiState.
     */
    private val mutableUiState = MutableStateFlow<EditorEvent>(EditorEvent.InitState)
    val uiState: StateFlow<EditorEvent> = mutableUiState

    /**
     * Holds only the first page from refresh; loadMore emits new pages without adding them here.
     */
    var list: MutableList<UserIconResponse> = mutableListOf()
    var pageNum: Int = 1
    /**
     * Set from the response's total field on a successful refresh.
     */
    var totalPage: Int = 1

    private val mutableFrameUiState = MutableStateFlow<EditorEvent>(EditorEvent.InitState)
    val frameUiState: StateFlow<EditorEvent> = mutableFrameUiState

    var frameList: MutableList<UserIconResponse> = mutableListOf()
    var framePageNum: Int = 1
    var frameTotalPage: Int = 1

    /**
     * Requests the page after pageNum, ten items each, and advances pageNum only on success, so a
     * failed call makes the next call ask for the same page. Example: after refresh pageNum is 1,
     * this requests page 2, and on success pageNum becomes 2.
     */
    fun loadMore() {
        viewModelScope.launch {
            val res = repository.getUserIconList(
                GetUserIconListRequest(
                    pageReqVo = PageReVo(
                        pageNum = pageNum + 1,
                        pageSize = 10
                    )
                )
            )
            // A success status with a null list is treated as an error, so the counter does not
            // move.
            if (res.status == ResultStatus.SUCCESS && res.data?.list != null) {
                pageNum += 1
                mutableUiState.emit(EditorEvent.Success(res.data.list))
            } else {
                // If the message is null, toString gives the text "null" as the exception message.
                mutableUiState.emit(EditorEvent.Error(Exception(res.message.toString())))
            }
        }
    }

    /**
     * Same paging as loadMore, but for the photo-frame resource type with its own counter and
     * state flow, so the two streams never affect each other.
     */
    fun loadMoreFrame() {
        viewModelScope.launch {
            val res = repository.getUserIconList(
                GetUserIconListRequest(
                    pageReqVo = PageReVo(
                        pageNum = framePageNum + 1,
                        pageSize = 10
                    ), resourceType = "jigsaw_photo_frame"
                )
            )
            if (res.status == ResultStatus.SUCCESS && res.data?.list != null) {
                framePageNum += 1
                mutableFrameUiState.emit(EditorEvent.Success(res.data.list))
            } else {
                mutableFrameUiState.emit(EditorEvent.Error(Exception(res.message.toString())))
            }
        }
    }

    /**
     * Always fetches page 1. On success it replaces the cached list, stores the total and resets
     * pageNum to 1 before emitting, so a later loadMore asks for page 2.
     */
    fun refresh() {
        viewModelScope.launch {
            val res = repository.getUserIconList(
                GetUserIconListRequest(
                    pageReqVo = PageReVo(
                        pageNum = 1,
                        pageSize = 10
                    )
                )
            )
            if (res.status == ResultStatus.SUCCESS && res.data?.list != null) {
                totalPage = res.data.total
                list = res.data.list.toMutableList()
                pageNum = 1
                mutableUiState.emit(EditorEvent.Success(res.data.list))
            } else {
                mutableUiState.emit(EditorEvent.Error(Exception(res.message.toString())))
            }
        }
    }

    /**
     * Frame counterpart of refresh; it resets only the frame fields and emits on frameUiState.
     */
    fun refreshFrame() {
        viewModelScope.launch {
            val res = repository.getUserIconList(
                GetUserIconListRequest(
                    pageReqVo = PageReVo(
                        pageNum = 1,
                        pageSize = 10
                    ), resourceType = "jigsaw_photo_frame"
                )
            )
            if (res.status == ResultStatus.SUCCESS && res.data?.list != null) {
                frameTotalPage = res.data.total
                framePageNum = 1
                frameList = res.data.list.toMutableList()
                mutableFrameUiState.emit(EditorEvent.Success(res.data.list))
            } else {
                mutableFrameUiState.emit(EditorEvent.Error(Exception(res.message.toString())))
            }
        }
    }

}
