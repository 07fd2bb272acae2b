/*
 * Checks that the Application Robolectric builds from the manifest is ISApp, stored as
 * ISApp.appContext and registered as the Context in Koin's global container.
 */
package com.`is`.android

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ISAppTest {
    @Test
    fun manifestApplicationStartsKoin() {
        val app = ApplicationProvider.getApplicationContext<ISApp>()
        assertSame(app, ISApp.appContext)
        assertSame(app, GlobalContext.get().get<android.content.Context>())
    }
}
