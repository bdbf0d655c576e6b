/*
 * Builds a Function0 that, when invoked, resolves ChoosePrivaRioTemplateViewModel through Koin
 * against the activity's ViewModelStore and Koin scope, using an optional qualifier, extras and
 * parameters. Nothing is resolved until invoke runs.
 */
package com.quanotra.photoeditor.ui.privario

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : Function0<ChoosePrivaRioTemplateViewModel> {
    override fun invoke(): ChoosePrivaRioTemplateViewModel {
        val store = activity.viewModelStore
        // Extras from the caller's producer take priority; without a producer, the activity's
        // default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        return resolveViewModel(
            vmClass = ChoosePrivaRioTemplateViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}
