/*
 * Base of the app's small dialogs (loading, guides, popups): the subclass builds its binding
 * from the fragment's inflater; once the view exists initView, initListener and initData run. The
 * listener set with setOnDismiss runs each time the dialog is dismissed.
 */
package com.quanotra.photoeditor.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialog2<V : ViewBinding> : DialogFragment(), View.OnClickListener {

    private var _binding: V? = null

    val binding: V get() = _binding!!

    private var dismissListener: (() -> Unit)? = null

    abstract fun getViewBinding(): V

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = getViewBinding()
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

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    fun setOnDismiss(listener: () -> Unit) {
        dismissListener = listener
    }

    fun showDialog(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }
}
