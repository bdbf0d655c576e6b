/*
 * The language setting: one row per language the configuration can be asked in. Picking another
 * language stores it, sets the change_language flag and recreates the main screen, which then
 * fetches the configuration again in that language.
 */
package com.quanotra.photoeditor.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.LanguageSettings
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.DialogLanguageSettingBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import storage.KeyValueStore
import java.util.Locale

class LanguageSettingDialog : BaseBindingDialog<DialogLanguageSettingBinding>() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): DialogLanguageSettingBinding =
        DialogLanguageSettingBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.titleBar.tvTitle.setText(R.string.mine_language)
        for (tag in LanguageSettings.LANGUAGES) {
            val row = layoutInflater.inflate(R.layout.item_language, binding.languageList, false) as TextView
            val locale = Locale.forLanguageTag(tag)
            row.text = locale.getDisplayName(locale)
            row.isSelected = tag == LanguageSettings.getNotice()
            row.tag = tag
            row.setOnClickListener(this)
            binding.languageList.addView(row)
        }
    }

    override fun initListener() {
        binding.titleBar.ivBack.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        val tag = v?.tag as? String
        if (tag != null && tag != LanguageSettings.getLang()) {
            LanguageSettings.setLang(tag)
            KeyValueStore.encodeBoolean("change_language", true)
            dismissDialog()
            activity?.recreate()
            return
        }
        dismissDialog()
    }
}
