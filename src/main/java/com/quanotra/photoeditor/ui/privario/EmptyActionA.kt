package com.quanotra.photoeditor.ui.privario

// No-op action.
object EmptyActionA : () -> Unit { override fun invoke() = Unit }
