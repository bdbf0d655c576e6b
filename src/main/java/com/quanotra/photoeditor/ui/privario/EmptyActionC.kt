package com.quanotra.photoeditor.ui.privario

// No-op action.
object EmptyActionC : () -> Unit { override fun invoke() = Unit }
