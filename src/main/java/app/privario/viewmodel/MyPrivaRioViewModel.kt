/*
 * Exposes stripe drafts and HD photo records from two DAOs as StateFlows, and deletes records
 * together with the files they point to. Both lists start empty and keep collecting for five
 * seconds after the last subscriber leaves. Each delete changes the database first, then removes
 * files.
 */
package app.privario.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.draft.db.PrivaRioHDPhotoDao
import app.draft.db.StripeDao
import app.entity.PbHDPhotoEntity
import app.entity.StripeEntity
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MyPrivaRioViewModel(
    private val stripeDao: StripeDao,
    private val pbHDPhotoDao: PrivaRioHDPhotoDao
) : ViewModel() {

    val myStripesDraft: StateFlow<List<StripeEntity>> =
        stripeDao.getAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val myHDPhotos: StateFlow<List<PbHDPhotoEntity>> =
        pbHDPhotoDao.getAll()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Removes the row, then deletes every path listed in pics.
     */
    fun deletePbHDPhotoRecord(entity: PbHDPhotoEntity) {
        viewModelScope.launch {
            pbHDPhotoDao.delete(entity)
            entity.pics.forEach {
                FileUtils.delete(it)
            }
        }
    }

    fun deletePhotoOrRecord(entity: PbHDPhotoEntity, photoIndex: Int) {
        // A record with one picture is deleted outright rather than left with empty pics.
        if (entity.pics.size == 1) {
            deletePbHDPhotoRecord(entity)
        } else {
            viewModelScope.launch {
                val newPics = entity.pics.toMutableList()
                // photoIndex must be within pics; for example, three paths and index 1 leave two
                // paths and delete the middle file.
                val filePath = newPics.removeAt(photoIndex)
                val newPbHDPhoto = entity.copy(pics = newPics)
                pbHDPhotoDao.update(newPbHDPhoto)
                FileUtils.delete(filePath)
            }
        }
    }

    fun deleteStripe(stripeId: Int, coverPath: String) {
        // Runs on Dispatchers.IO, unlike the other deletions.
        viewModelScope.launch(Dispatchers.IO) {
            stripeDao.deleteDraftById(stripeId)
            FileUtils.delete(coverPath)
        }
    }
}
