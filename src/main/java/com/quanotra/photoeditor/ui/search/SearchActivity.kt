/*
 * Lets the user look up a shared work or frame by code, keeps a search history shown as tappable
 * tags, and hands the chosen result to an editor screen. Codes can come from the intent keyword,
 * the keyboard's search action, the search button or a history tag, and each one goes through
 * doSearch. doSearch records the code in history, checks that it holds a numeric id, queries the
 * view model in a coroutine, and then either opens the frame screen directly or shows a one-item
 * list. Tapping a list item passes a copy of that item to EditorHolder. If its template is cached,
 * goEdit runs at once; otherwise the template is downloaded and onFinish or onError continues the
 * flow. goEdit reads EditorHolder's searchResultEntity and does nothing while it is null.
 */
package com.quanotra.photoeditor.ui.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics
import com.blankj.utilcode.util.NetworkUtils
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogSearchBinding
import com.quanotra.photoeditor.base.BaseActivity
import com.quanotra.photoeditor.common.FilterCacheChecker
import com.quanotra.photoeditor.common.LoadingCallback
import com.quanotra.photoeditor.ui.editor.EditorHolder
import com.quanotra.photoeditor.ui.editor.StitchingMakeActivity
import com.quanotra.photoeditor.ui.privario.PrivaRioActivity
import com.quanotra.photoeditor.ui.fenrelio.FenreLioPreviewActivity
import com.quanotra.photoeditor.widget.AppEmptyView
import download.Task
import app.canvas.SearchResultEntity
import com.blankj.utilcode.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import results.SearchResultAdapter
import app.search.SearchViewModel
import app.util.DimenUtil.Companion.dp
import app.util.ToastHelper

class SearchActivity : BaseActivity<DialogSearchBinding>(), LoadingCallback {

    /**
     * Falls back to an empty string when the intent has no "keyword" extra. A non-empty value
     * starts a search in initView and sets the analytics search_mode to the scan label.
     */
    private val initKeyword by lazy {
        intent?.getStringExtra("keyword") ?: ""
    }
    /**
     * Copied into EditorHolder.editorEntrance by goEdit before any editor screen starts.
     */
    private val mEntrance by lazy {
        intent?.getStringExtra("entrance") ?: ""
    }

    private val viewModel: SearchViewModel by viewModel()

    private val adapter: SearchResultAdapter by lazy {
        SearchResultAdapter()
    }

    override fun initViewBinding(): DialogSearchBinding = DialogSearchBinding.inflate(layoutInflater)

    override fun initData() {

    }

    override fun initView() {
        binding.titleBar.tvTitle.text = getString(R.string.n0)
        refreshHistory()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(SearchItemDecoration())

        // With a preset keyword the search runs at once. Otherwise focus and the keyboard are
        // requested 300 ms later in lifecycleScope, which cancels the request if the activity is
        // destroyed first.
        if (initKeyword.isNotEmpty()) {
            binding.editText.text = Editable.Factory.getInstance().newEditable(initKeyword)
            doSearch(initKeyword)
        } else {
            lifecycleScope.launch {
                delay(300)
                binding.editText.requestFocus()
                KeyboardUtils.showSoftInput(binding.editText)
            }
        }
        // Registers R.id.P as a clickable child, so taps on it reach setOnItemChildClickListener
        // instead of the item listener.
        adapter.addChildClickViewIds(R.id.P)
    }

    override fun initListener() {
        // All four views route to onClick. The root has no branch there, so taps on it do nothing.
        binding.titleBar.ivBack.setOnClickListener(this)
        binding.secondTextView.setOnClickListener(this)
        binding.imageView.setOnClickListener(this)
        binding.root.setOnClickListener(this)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear button stays visible only while the field has text.
                binding.imageView.visibility = if (null == s || 0 == s.length) View.GONE else View.VISIBLE
            }

        })

        // The item and child listeners behave the same. The editor gets a copy of the adapter's
        // item rather than the item itself. When the template is not cached, this activity waits
        // for the download callbacks, and they unregister it again.
        adapter.setOnItemClickListener { _, _, position ->
            val result = adapter.getItem(position)
            EditorHolder.instance.startFenreLioEdit(result.copy())
            if (FilterCacheChecker.hasTemplateCache(result.sourceUrl)) {
                goEdit()
            } else {
                showLoading(false, getString(R.string.O0))
                FilterCacheChecker.downloadTemplate(result.sourceUrl, result.iconId.toString())
                FilterCacheChecker.registerListener(this)
            }
        }

        adapter.setOnItemChildClickListener { _, _, position ->
            val result = adapter.getItem(position)
            EditorHolder.instance.startFenreLioEdit(result.copy())
            if (FilterCacheChecker.hasTemplateCache(result.sourceUrl)) {
                goEdit()
            } else {
                showLoading(false, getString(R.string.O0))
                FilterCacheChecker.downloadTemplate(result.sourceUrl, result.iconId.toString())
                FilterCacheChecker.registerListener(this)
            }
        }

        // IME_ACTION_UNSPECIFIED is accepted along with SEARCH, so a plain Enter key also
        // searches.
        binding.editText.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            // Unlike the search button, this path does not trim the text.
            if (EditorInfo.IME_ACTION_SEARCH == actionId || EditorInfo.IME_ACTION_UNSPECIFIED == actionId) {
                doSearch(binding.editText.text.toString())
                handled = true
            }
            handled
        }
    }

    private fun hideSearchViews() {
        binding.flowLayout.visibility = View.GONE
        binding.textView.visibility = View.GONE
        KeyboardUtils.hideSoftInput(binding.editText)
    }


    /**
     * Removes the old tags before adding new ones, so repeated calls don't duplicate them. With an
     * empty history the views keep whatever visibility they already had.
     */
    private fun refreshHistory() {
        val historyList = viewModel.getAllSearchHistories()
        binding.flowLayout.removeAllViews()
        if (historyList.isNotEmpty()) {
            binding.textView.visibility = View.VISIBLE
            binding.flowLayout.visibility = View.VISIBLE
            historyList.forEach {
                val textView = createHistoryTag(it.keyword)
                binding.flowLayout.addView(textView)
            }
        }
    }

    private fun createHistoryTag(keyword: String): TextView {
        val result = TextView(this)
        result.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        result.text = keyword
        result.setTextColor(Color.WHITE)
        result.background = ContextCompat.getDrawable(this, R.drawable.w)
        result.setPadding(12.dp, 8.dp, 12.dp, 8.dp)
        result.textSize = 14F
        // Tapping a tag moves the keyword to the top of the history, fills the field and searches
        // with the untrimmed keyword.
        result.setOnClickListener {
            viewModel.moveToTop(keyword)
            binding.editText.text = Editable.Factory.getInstance().newEditable(keyword)
            doSearch(keyword)
        }
        result.gravity = Gravity.CENTER
        return result
    }

    /**
     * Examples: "fr123" gives isPrivaRio=true and calls search(123, "jigsaw_photo_frame"). "wo45"
     * calls search(45, "jigsaw_wallpaper"). "abc" shows the empty view. An empty code does nothing
     * after the network check, and shows no feedback.
     */
    private fun doSearch(code: String) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showError(R.string.h1)
            return
        }
        // History is added before validation, so codes that fail to parse are still stored.
        var result = code
        val isPrivaRio = code.startsWith("fr")
        if (result.isNotEmpty()) {
            viewModel.addSearchHistory(result)
            // strip the code prefixes before parsing the numeric id
            if (result.startsWith("wo") || result.startsWith("fr")) {
                // replace removes every occurrence, not just the prefix. For example, "wo1fr2"
                // becomes "12". isPrivaRio was already fixed from the unmodified code.
                result = result.replace("wo", "")
                result = result.replace("fr", "")
            }
            try {
                // The result is used only as a check. Non-numeric text, or a number outside Int
                // range, throws here and the empty view is shown.
                result.toInt()
            } catch (e: Exception) {
                adapter.setNewInstance(null)
                adapter.setEmptyView(AppEmptyView(this).apply {
                    setEmptyText(getString(R.string.j1))
                    setEmptyImage(R.drawable.V1)
                })
                hideSearchViews()
                return
            }
            hideSearchViews()
            lifecycleScope.launch {
                showLoading(false, getString(R.string.W1))
                val item = result.toInt().let {
                    val operationName = if (isPrivaRio) {
                        "jigsaw_photo_frame"
                    } else {
                        "jigsaw_wallpaper"
                    }
                    viewModel.search(it, operationName)
                }
                // A null search result clears the list and shows the same empty view as an
                // unparsable code.
                if (null != item) {
                    if (isPrivaRio) {
                        EditorHolder.instance.startFenreLioEdit(item)
                        // A ratio of "560x840" maps to layout "2x2"; any other ratio maps to
                        // "1x4".
                        EditorHolder.instance.privaRioLayout = if (item.ratio == "560x840") "2x2" else "1x4"
                        PrivaRioActivity.start(
                            this@SearchActivity,
                            2,
                            "",
                            item.previewUrl
                        )
                    } else {
                        val searchList = ArrayList<SearchResultEntity>()
                        // The header entity always sits at index 0, so the single result sits at
                        // index 1.
                        searchList.add(SearchResultEntity.headerEntity)
                        searchList.add(item)
                        adapter.setNewInstance(searchList)
                        adapter.removeEmptyView()
                    }
                    // A frame result logs the original code, with its prefix, as frame_code. A
                    // work result logs the stripped numeric code as share_code, together with the
                    // template id and platform.
                    Analytics.logEvent(
                        if (isPrivaRio) {
                            "search_frame_result_show"
                        } else {
                            "search_work_result_show"
                        },
                        if (isPrivaRio) {
                            mapOf(Pair("search_mode", if (initKeyword.isNotEmpty()) {
                                "扫描二维码自动搜索"
                            } else {
                                "输入分享码"
                            }), Pair("frame_code", code))
                        } else {
                            mapOf(Pair("search_mode", if (initKeyword.isNotEmpty()) {
                                "扫描二维码自动搜索"
                            } else {
                                "输入分享码"
                            }), Pair("share_code", result),
                                Pair("origin_template_id", item.resId),
                                Pair("work_original_system", item.platform))
                        }
                    )
                } else {
                    adapter.setNewInstance(null)
                    adapter.setEmptyView(AppEmptyView(this@SearchActivity).apply {
                        setEmptyText(getString(R.string.j1))
                        setEmptyImage(R.drawable.V1)
                    })
                }
                // Runs after both the found and not-found branches.
                hideLoading()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.secondTextView -> {
                // Unlike the keyboard action, the search button trims the text first.
                doSearch(binding.editText.text.toString().trim())
            }
            binding.titleBar.ivBack -> {
                KeyboardUtils.hideSoftInput(binding.editText)
                finish()
            }
            binding.imageView -> {
                // Clearing the field also resets the result list and the empty view. It redraws
                // the history, which shows the tags again if any exist.
                binding.editText.text = null
                refreshHistory()
                adapter.setNewInstance(null)
                adapter.removeEmptyView()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters before calling stopAll, so a pending download no longer reports back to this
        // activity.
        FilterCacheChecker.unregisterListener(this)
        FilterCacheChecker.stopAll()
    }

    override fun onStart(task: Task) {

    }

    override fun onProgress(task: Task, percent: Float) {

    }

    /**
     * The work is posted to lifecycleScope so the UI calls run on the main thread, whatever thread
     * the callback arrives on. The listener is removed on failure as well as on success.
     */
    override fun onError(task: Task, error: String?) {
        lifecycleScope.launch {
            hideLoading()
            ToastHelper.showError(R.string.h1)
            FilterCacheChecker.unregisterListener(this@SearchActivity)
        }
    }

    override fun onFinish(task: Task) {
        lifecycleScope.launch {
            hideLoading()
            goEdit()
            FilterCacheChecker.unregisterListener(this@SearchActivity)
        }
    }

    /**
     * The checks run in order: an empty platform shows an error toast; type 2 opens
     * PrivaRioActivity in mode 1, whatever the platform is; "iOS" sets editType 9 and opens the
     * preview; every other platform opens StitchingMakeActivity with the iconId.
     */
    private fun goEdit() {
        if (EditorHolder.instance.searchResultEntity != null) {
            if (EditorHolder.instance.searchResultEntity!!.platform.isEmpty()) {
                ToastHelper.showError(R.string.i1)
                return
            }
            val iOS = EditorHolder.instance.searchResultEntity!!.platform == "iOS"
            EditorHolder.instance.editorEntrance = mEntrance
            if (EditorHolder.instance.searchResultEntity!!.type == 2) {
                PrivaRioActivity.start(
                    this@SearchActivity,
                    1,
                    "搜索相框码"
                )
            } else if (iOS) {
                EditorHolder.instance.editType = 9
                FenreLioPreviewActivity.start(this@SearchActivity)
            } else {
                lifecycleScope.launch {
                    StitchingMakeActivity.start(this@SearchActivity, fenreLioId = EditorHolder.instance.searchResultEntity!!.iconId)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String? = null, entrance: String = "") {
            val intent = Intent(context, SearchActivity::class.java).putExtra("keyword", keyword).putExtra("entrance", entrance)
            context.startActivity(intent)
        }
    }

}
