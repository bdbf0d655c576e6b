/*
 * Holds one page of a paged list decoded from JSON with Gson: the items of type T in list, plus
 * paging metadata such as page number, page size, row range, totals and neighbouring page numbers.
 * Each field takes the JSON key given in SerializedName, so the key navigatepageNums maps to
 * navigatePageNums.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default of 0, false or null, and list and navigatePageNums are nullable,
 * so callers must handle a page with no items.
 */
data class UserIconListResponse<T>(
    @SerializedName("endRow")
    val endRow: Int = 0,
    @SerializedName("hasNextPage")
    val hasNextPage: Boolean = false,
    @SerializedName("hasPreviousPage")
    val hasPreviousPage: Boolean = false,
    @SerializedName("isFirstPage")
    val isFirstPage: Boolean = false,
    @SerializedName("isLastPage")
    val isLastPage: Boolean = false,
    @SerializedName("list")
    val list: List<T>? = null,
    @SerializedName("navigateFirstPage")
    val navigateFirstPage: Int = 0,
    @SerializedName("navigateLastPage")
    val navigateLastPage: Int = 0,
    @SerializedName("navigatePages")
    val navigatePages: Int = 0,
    @SerializedName("navigatepageNums")
    val navigatePageNums: List<Int>? = null,
    @SerializedName("nextPage")
    val nextPage: Int = 0,
    @SerializedName("pageNum")
    val pageNum: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("pages")
    val pages: Int = 0,
    @SerializedName("prePage")
    val prePage: Int = 0,
    @SerializedName("size")
    val size: Int = 0,
    @SerializedName("startRow")
    val startRow: Int = 0,
    @SerializedName("total")
    val total: Int = 0
)
