package com.quanotra.photoeditor.ui.privario

// No-op action.
object EmptyActionB : () -> Unit { override fun invoke() = Unit }
