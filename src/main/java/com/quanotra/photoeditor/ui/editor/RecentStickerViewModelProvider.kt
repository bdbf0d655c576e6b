/*
 * A Function0 that resolves RecentStickerViewModel through Koin. It is bound to the activity's
 * ViewModelStore and Koin scope, so repeated calls return the instance held in that store.
 */
package com.quanotra.photoeditor.ui.editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import sticker.RecentStickerViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecentStickerViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<RecentStickerViewModel> {
    /**
     * Extras come from extrasProducer when one is given, otherwise from the activity's defaults.
     * The qualifier and parameters pass through to Koin unchanged.
     */
    override fun invoke(): RecentStickerViewModel = resolveViewModel(
        RecentStickerViewModel::class,
        activity.viewModelStore,
        null,
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier,
        activity.getKoinScope(),
        parameters
    )
}
