/*
 * Base of the app's binding fragments: shown with showDialog it is a full-window dialog, added to
 * a container (a pager page, a fragment host) it is a plain fragment. The subclass inflates its
 * binding; once the view exists initView, initListener and initData run. The binding is cleared
 * when the view goes, so code that may run later checks bindingOrNull().
 */
package com.quanotra.photoeditor.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialog<V : ViewBinding> : DialogFragment(), View.OnClickListener {

    private var _binding: V? = null

    val binding: V get() = _binding!!

    fun bindingOrNull(): V? = _binding

    /** Called by the subclass when it closes itself with a result the caller waits for. */
    var onDismiss: (() -> Unit)? = null

    /** Set by show: a page added by a pager has no container id either, yet stays a plain fragment. */
    private var shownAsDialog = false

    override fun show(manager: FragmentManager, tag: String?) {
        shownAsDialog = true
        super.show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showsDialog = shownAsDialog
    }

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): V

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = initViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun showDialog(manager: FragmentManager, tag: String?, cancelable: Boolean = true) {
        isCancelable = cancelable
        show(manager, tag)
    }

    fun dismissDialog() {
        dismissAllowingStateLoss()
    }
}
