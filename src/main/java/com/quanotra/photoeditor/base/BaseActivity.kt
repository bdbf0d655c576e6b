/*
 * Base of the app's screens: the subclass inflates its binding, which becomes the content view;
 * the system bars are set up (edge to edge, status bar colour, root padding for the bars the
 * subclass asks for), then initView, initListener and initData run in that order. It also owns the
 * loading dialog and the simple confirm dialog that screens and their dialogs show.
 */
package com.quanotra.photoeditor.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import app.util.Logger
import ui.dialog.LoadingDialog

abstract class BaseActivity<V : ViewBinding> : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: V

    private var loadingDialog: LoadingDialog? = null

    abstract fun initViewBinding(): V

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    /** Runs before super.onCreate, where a splash screen has to be installed. */
    open fun installSplash() {}

    open fun useEdgeToEdge(): Boolean = true

    open fun setViewBindingRootStatusBarPadding(): Boolean = true

    open fun setViewBindingRootNavBarPadding(): Boolean = true

    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    open fun immersiveStatusBar(window: Window, rootView: View) {
        window.statusBarColor = getStatusBarColor()
        WindowCompat.getInsetsController(window, rootView).isAppearanceLightStatusBars = true
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(
                top = if (setViewBindingRootStatusBarPadding()) bars.top else view.paddingTop,
                bottom = if (setViewBindingRootNavBarPadding()) bars.bottom else view.paddingBottom
            )
            insets
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplash()
        super.onCreate(savedInstanceState)
        binding = initViewBinding()
        if (useEdgeToEdge()) enableEdgeToEdge()
        setContentView(binding.root)
        immersiveStatusBar(window, binding.root)
        initView()
        initListener()
        initData()
    }

    /**
     * Shows the loading dialog, replacing one already shown. Its cancel area, when shown, closes it
     * and runs cancel.
     */
    fun showLoading(
        showCancel: Boolean = true,
        title: String? = null,
        cancel: (() -> Unit)? = null,
        editorEntrance: String? = null
    ) {
        hideLoading()
        editorEntrance?.let { Logger.d("loading for $it") }
        loadingDialog = LoadingDialog.newInstance(showCancel, title).also {
            it.onCancel = cancel
            it.show(supportFragmentManager, "LoadingDialog")
        }
    }

    fun hideLoading() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }

    fun showConfirmDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
