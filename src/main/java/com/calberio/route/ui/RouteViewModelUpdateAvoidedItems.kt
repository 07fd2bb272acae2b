/*
 * Configures a coroutine result builder that loads avoid items from the view model and, on
 * success, publishes the list into its _avoidItems state.
 */
package com.calberio.route.ui

import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.route.data.journey.model.AvoidItem

private class RouteViewModelUpdateAvoidedItems(private val model: RouteViewModel) :
    (CoroutineResultBuilder<List<AvoidItem>>) -> Unit {

    override fun invoke(builder: CoroutineResultBuilder<List<AvoidItem>>) {
        builder.request {
            model.getAvoidItems()
        }
        builder.success { list ->
            model._avoidItems.value = list
        }
    }
}
