/*
 * Accepts a location picker's TextInputLayout and leaves it untouched.
 */
package com.calberio.core.util.views

import com.google.android.material.textfield.TextInputLayout

internal object LocationPickerNoOpBlock : (TextInputLayout) -> Unit {
    override fun invoke(textInputLayout: TextInputLayout) = Unit
}
