/*
 * Presents two draft lists read from the DAO as lifecycle-scoped StateFlows and deletes drafts by
 * removing their database rows and their files on disk. File work moves to Dispatchers.IO. Only
 * batchDelete reports an outcome, through uiState. The other two delete methods only print
 * failures.
 */
package com.quanotra.photoeditor.ui.draft

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.draft.db.DraftDao
import app.entity.DraftEntity
import com.blankj.utilcode.util.FileUtils
import java.io.File

class MyDraftsViewModel(private val draftDao: DraftDao) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the DAO flow collected for five seconds after the last
     * collector leaves, so a short gap such as a configuration change does not restart the query;
     * an empty list is shown until the first emission.
     */
    val myDrafts: StateFlow<List<DraftEntity>> = draftDao.allFenreLio.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    val myFramesDraft: StateFlow<List<DraftEntity>> = draftDao.allFrames.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = emptyList()
    )

    /**
     * Starts as null so nothing shows before the first batch delete, and only batchDelete writes
     * to it.
     */
    private val uiStateFlow = MutableStateFlow<DraftUiState?>(null)
    val uiState: StateFlow<DraftUiState?> get() = uiStateFlow


    fun batchDelete(list: List<DraftEntity>) {
        viewModelScope.launch(block = {
            try {
                // With one item, its json file is deleted before its row. With any other size,
                // including empty, one deleteBatch call removes all rows by id and then each json
                // file is deleted.
                if (list.size == 1) {
                    withContext(Dispatchers.IO) {
                        FileUtils.delete(list[0].json)
                    }
                    draftDao.delete(list[0].id)
                } else {
                    draftDao.deleteBatch(list.map { it.id })
                    withContext(Dispatchers.IO) {
                        list.forEach {
                            FileUtils.delete(it.json)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uiStateFlow.emit(DraftUiState.DeleteFailed)
                return@launch
            }
            uiStateFlow.emit(DraftUiState.DeleteSuccess)
        })
    }

    fun deleteDraftById(id: Int, coverPath: String, path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                draftDao.delete(id)
                FileUtils.delete(path)
                FileUtils.delete(coverPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deleteFrame(context: Context,id: Int, coverPath:String, draftPath: String) {
        viewModelScope.launch {
            // This call sits outside the try below, so if it throws, the handler there does not
            // catch it and no files are deleted.
            draftDao.delete(id)
            withContext(Dispatchers.IO) {
                try {
                    val file = File(coverPath)
                    FileUtils.delete(draftPath)
                    FileUtils.delete(file)

                    // For example, a coverPath of "/x/abc.png" gives "abc", so
                    // filesDir/frame/share/abc is deleted. A name with no '.' is used whole.
                    val path =  "${context.filesDir}/frame/share/${file.name.substringBeforeLast('.')}"
                    FileUtils.delete(path)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
