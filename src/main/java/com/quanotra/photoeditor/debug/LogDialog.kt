/*
 * The debug page's log viewer: the lines of the app's log file (the one the LogReporter provider
 * writes) that carry the chosen tag, newest last. The button closes it.
 */
package com.quanotra.photoeditor.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.live.wallpapercollage.databinding.DialogLogBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import java.io.File

class LogDialog : BaseBindingDialog<DialogLogBinding>() {

    companion object {
        /**
         * The tag travels in the fragment arguments, which are kept when the dialog is recreated.
         */
        fun newInstance(tag: String): LogDialog = LogDialog().apply {
            arguments = Bundle().apply { putString("tag", tag) }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLogBinding =
        DialogLogBinding.inflate(inflater, container, false)

    override fun initView() {
        // With no tag, the filter text is empty, and contains("") is true for every line, so the
        // whole file is shown.
        val tag = arguments?.getString("tag") ?: ""
        val file = File(requireContext().filesDir, "log/app.log")
        // The whole file is read into memory once when the view is set up. Matching is a
        // case-sensitive substring test, and a missing file gives an empty list.
        val lines = if (file.exists()) file.readLines().filter { it.contains(tag) } else emptyList()
        binding.logList.layoutManager = LinearLayoutManager(requireContext())
        // The list is fixed when the dialog opens; lines written later appear only after reopening
        // it.
        binding.logList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = lines.size
            // Each row is a plain TextView with default styling.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = lines[position]
            }
        }
    }

    override fun initListener() {
        // The dialog itself is the click listener. onClick ignores which view was tapped, so any
        // view registered this way closes the dialog.
        binding.actionButton.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        dismissDialog()
    }
}
