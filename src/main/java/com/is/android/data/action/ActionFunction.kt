package com.`is`.android.data.action

import com.calberio.model.core.data.action.Action

/**
 * An action and how to run it again, kept while the error that stopped it is being solved.
 */
data class ActionFunction(
    val action: Action,
    val function: () -> Unit
) {
    operator fun invoke() = function()
}
