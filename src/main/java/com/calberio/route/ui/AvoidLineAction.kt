/*
 * Sets up a coroutine result builder that removes one avoided line by id and, in the success
 * block, recomputes the avoided items and then refreshes.
 */
package com.calberio.route.ui

import com.calberio.core.util.coroutines.CoroutineResultBuilder

private class AvoidLineAction(private val model: RouteViewModel, private val id: String) :
    (CoroutineResultBuilder<Unit>) -> Unit {
    override fun invoke(builder: CoroutineResultBuilder<Unit>) {
        builder.request { model.removeAvoidLine(id) }
        builder.success {
            model.updateAvoidedItems()
            model.refresh()
        }
    }
}
