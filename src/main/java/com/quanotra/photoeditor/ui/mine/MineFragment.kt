/*
 * The mine tab: the avatar and app name, and four rows that open my collected templates, my photo
 * booth, feedback and the language setting. The last lines show the app's version and the
 * configuration's language.
 */
package com.quanotra.photoeditor.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.LanguageSettings
import com.blankj.utilcode.util.AppUtils
import com.live.wallpapercollage.R
import com.live.wallpapercollage.databinding.FragmentMineBinding
import com.quanotra.photoeditor.base.BaseBindingDialog
import com.quanotra.photoeditor.ui.collection.MyTemplateCollectionActivity
import com.quanotra.photoeditor.ui.feedback.FeedbackToUsActivity
import com.quanotra.photoeditor.ui.privario.myphotobooth.MyPrivaRioActivity

class MineFragment : BaseBindingDialog<FragmentMineBinding>() {

    companion object {
        fun newInstance(): MineFragment = MineFragment()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineBinding =
        FragmentMineBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.infoText5.text = getString(R.string.app_name)
        binding.infoText6.text = getString(R.string.mine_version, AppUtils.getAppVersionName())
        binding.infoText7.text = getString(R.string.mine_language)
        binding.infoText8.text = LanguageSettings.getLang()
    }

    override fun initListener() {
        binding.itemLayout1.setOnClickListener(this)
        binding.itemLayout2.setOnClickListener(this)
        binding.itemLayout3.setOnClickListener(this)
        binding.itemLayout4.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.itemLayout1 -> MyTemplateCollectionActivity.start(requireContext())
            binding.itemLayout2 -> MyPrivaRioActivity.start(requireContext())
            binding.itemLayout3 -> FeedbackToUsActivity.start(requireContext())
            binding.itemLayout4 -> LanguageSettingDialog().showDialog(parentFragmentManager, "LanguageSettingDialog")
        }
    }
}
