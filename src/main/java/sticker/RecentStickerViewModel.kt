/*
 * Keeps a list of recently used stickers in the DAO and exposes it as observable state. myStickers
 * turns dao.getAll() into a StateFlow in viewModelScope. addClickRecord and deleteRecentSticker
 * each launch a coroutine that changes the DAO, and that flow then carries the change back to
 * observers. Exceptions in these coroutines are printed and then dropped, so callers never see a
 * failure.
 */
package sticker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.db.StickerDao
import app.entity.RecentStickerEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.FileUtils
import java.io.File

class RecentStickerViewModel(
    private val dao: StickerDao,
) : ViewModel() {
    /**
     * Emits an empty list until the DAO first emits. WhileSubscribed(5000) keeps the query running
     * for 5 seconds after the last collector leaves, so a quick resubscribe reuses it.
     */
    val myStickers: StateFlow<List<RecentStickerEntity>> = dao.getAll()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    fun addClickRecord(
        stickerId: Int,
        stickerName: String,
        stickerPackId: String,
        stickerPackName: String,
        stickerPath: String,
    ) {
        viewModelScope.launch {
            try {
                // Records are matched by sticker name, not by id, so two stickers with the same
                // name share one row.
                val currentRecord = dao.getByStickerName(stickerName)
                if (currentRecord == null) {
                    dao.insert(
                        RecentStickerEntity(
                            stickerName = stickerName,
                            stickerPath = stickerPath,
                            time = System.currentTimeMillis(),
                            stickerId = stickerId,
                            stickerPackId = stickerPackId,
                            stickerPackName = stickerPackName
                        )
                    )
                } else {
                    // The fetched entity is changed in place and passed back, so only its time
                    // differs from the stored row.
                    dao.updateTime(currentRecord.apply {
                        time = System.currentTimeMillis()
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deleteRecentSticker(entity: RecentStickerEntity) {
        viewModelScope.launch {
            try {
                // The row is removed before the file, so a failure while deleting the file still
                // leaves the record deleted.
                dao.delete(entity)
                // Segmentation stickers are stored as local files and are removed together with the record
                if (entity.stickerPath.contains("segmentation")) {
                    FileUtils.delete(File(entity.stickerPath))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
