/*
 * Keeps a recent-search list and runs icon lookups for the search screen. The history is stored as
 * one JSON string in the key-value store, with the newest entry first. Each history method reads
 * the whole list, changes it, then writes it back, so no list is held in memory between calls.
 * search builds a single-page request, asks the repository for global icons and turns the first
 * hit into a SearchResultEntity.
 */
package app.search

import androidx.lifecycle.ViewModel
import graphic.FenreLioRepository
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import storage.KeyValueStore
import app.network.crypt.ResultStatus
import app.request.GetUserIconListRequest
import app.request.PageReVo
import app.canvas.SearchResultEntity

class SearchViewModel(
    private val fenreLioRepository: FenreLioRepository,
    private val kv: KeyValueStore
) : ViewModel() {

    companion object {
        private const val KEY_HISTORY = "search_history"
        private const val MAX_HISTORY_SIZE = 10
    }

    /**
     * Moves or inserts the keyword at index 0 so each keyword appears once; e.g. [a, b, c] plus
     * "b" becomes [b, a, c].
     */
    fun addSearchHistory(searchContent: String) {
        if (searchContent.isEmpty()) return
        val histories = getAllSearchHistories()
        var idx = -1
        for (i in histories.indices) {
            if (searchContent == histories[i].keyword) {
                idx = i
                break
            }
        }
        if (idx >= 0) histories.removeAt(idx)
        histories.add(0, SearchHistory(keyword = searchContent, createTime = System.currentTimeMillis()))
        // With 11 entries only indices 0 to 9 are saved, dropping the oldest.
        if (histories.size > MAX_HISTORY_SIZE) {
            saveHistoriesToPrefs(histories.subList(0, MAX_HISTORY_SIZE))
        } else {
            saveHistoriesToPrefs(histories)
        }
    }

    fun getAllSearchHistories(): MutableList<SearchHistory> {
        // A missing key falls back to the default, giving an empty history.
        val json = kv.decodeString(KEY_HISTORY, "")!!
        if (json.isNotEmpty()) {
            try {
                return Json.decodeFromString(ListSerializer(SearchHistory.serializer()), json).toMutableList()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return mutableListOf()
    }

    /**
     * Does nothing if the keyword is absent; unlike addSearchHistory it never trims the list.
     */
    fun moveToTop(searchContent: String) {
        val histories = getAllSearchHistories()
        var matchedHistory: SearchHistory? = null
        var index = -1
        for (i in histories.indices) {
            if (searchContent == histories[i].keyword) {
                matchedHistory = histories[i]
                index = i
                break
            }
        }
        if (matchedHistory != null) {
            histories.removeAt(index)
            // The existing entry is updated in place, which createTime being a var allows.
            matchedHistory.createTime = System.currentTimeMillis()
            histories.add(0, matchedHistory)
            saveHistoriesToPrefs(histories)
        }
    }

    fun saveHistoriesToPrefs(list: List<SearchHistory>) {
        try {
            val json = Json.encodeToString(ListSerializer(SearchHistory.serializer()), list)
            kv.encodeString(KEY_HISTORY, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null on a non-success status, missing data or an empty page; otherwise only the
     * first of up to 10 icons is used.
     */
    suspend fun search(iconId: Int, resourceType: String): SearchResultEntity? {
        val request = GetUserIconListRequest(
            iconId = iconId,
            pageReqVo = PageReVo(pageNum = 1, pageSize = 10),
            resourceType = resourceType
        )
        val result = fenreLioRepository.getGlobalIconList(request)
        if (result.status == ResultStatus.SUCCESS) {
            val pageResult = result.data ?: return null
            val iconList = pageResult.list
            if (iconList.isNullOrEmpty()) return null

            val iconVo = iconList[0]
            val iconParseElementMap = iconVo.parseIconName()

            return SearchResultEntity(
                iconId = iconVo.iconId,
                ratio = iconParseElementMap["ratio"] ?: "1x1",
                platform = iconParseElementMap["platform"] ?: "",
                previewUrl = iconVo.previewUrl(),
                sourceUrl = iconVo.resourceUrl(),
                status = iconVo.status,
                resId = iconVo.resid ?: "",
                type = when (resourceType) {
                    "jigsaw_wallpaper" -> 1
                    else -> 2
                }
            )
        }
        return null
    }
}
