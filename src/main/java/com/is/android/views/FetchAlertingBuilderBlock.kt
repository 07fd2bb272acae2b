/*
 * Configures a result builder: the request fetches the user through the task's view model, and
 * either outcome then calls syncAfterUpdate, passing true on success and false on error.
 */
package com.`is`.android.views

import com.calberio.core.util.coroutines.CoroutineResultBuilder
import com.calberio.model.authentication.data.user.UserInfo

internal class FetchAlertingBuilderBlock(private val task: FetchAlertingTask) :
    (CoroutineResultBuilder<UserInfo.Default>) -> Unit {

    override fun invoke(it: CoroutineResultBuilder<UserInfo.Default>) {
        it.request { task.model.getUser() }
        it.success { task.model.favoriteManager.syncAfterUpdate(true) }
        it.error { task.model.favoriteManager.syncAfterUpdate(false) }
    }
}
