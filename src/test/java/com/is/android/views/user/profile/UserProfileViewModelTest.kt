/*
 * One test uses two UserProfileViewModel instances from Koin against a StandInServer. The first is
 * taken before any account exists; the second is taken after registering, which signs the app in.
 * Each view model call posts to LiveData, and waitFor idles the main looper until the value read
 * is non-null or its timeout passes. The server's stored account is read back to check that
 * exactly one document arrived.
 */
package com.`is`.android.views.user.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calberio.model.authentication.data.profile.StatusKyc
import com.calberio.repository.core.data.transport.NetworkRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.calberio.sdk.result.Result
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import standins.idleMainLooper
import standins.server.StandInServer

/**
 * The profile's identity document, through the profile view model: its status before, the
 * upload, and its status after; without a signed-in user the status call fails.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileViewModelTest : KoinComponent {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        server = StandInServer.start()
        server.pointAppAt(context)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun documentStatusUploadAndStatusAgain() {
        runBlocking { get<NetworkRepository>().network.fresh(Unit) }
        // Not signed in: the status call is refused.
        val anonymous = get<UserProfileViewModel>()
        // waitFor returns null on timeout, so assertNotNull fails if no error was posted.
        anonymous.fetchUserDocumentStatus()
        assertNotNull(waitFor { anonymous.onError.value })
        assertNull(anonymous.userDocumentStatus.value)

        runBlocking {
            assertTrue(get<UserRepository>().registerUser("cy@example.org", "", "Cy", "Fox", "secret1", "", null, null, null) is Result.Success)
        }
        // This is a new view model, so its LiveData holds nothing from the anonymous attempt.
        val viewModel = get<UserProfileViewModel>()
        viewModel.fetchUserDocumentStatus()
        val before = waitFor { viewModel.userDocumentStatus.value }!!
        assertEquals(StatusKyc.ANY, before.statusKyc)
        assertEquals(true, before.needUpload)

        // The part named "document" carries four bytes with an image/jpeg media type and the file
        // name id.jpg.
        val image = byteArrayOf(1, 2, 3, 4).toRequestBody("image/jpeg".toMediaType())
        viewModel.uploadUserDocument(MultipartBody.Part.createFormData("document", "id.jpg", image))
        assertNotNull(waitFor { viewModel.onUploadSuccess.value })
        assertEquals(1, server.state.account("cy@example.org")?.documents?.size)

        viewModel.fetchUserDocumentStatus()
        // The earlier status is still in the LiveData when the second fetch starts. So only a
        // value that differs from it is accepted; otherwise the old status would be returned at
        // once.
        val after = waitFor { viewModel.userDocumentStatus.value?.takeIf { it != before } }!!
        assertEquals(StatusKyc.IN_VALIDATION, after.statusKyc)
        assertEquals(false, after.needUpload)
    }

    /**
     * Returns the last value read, which is null if the timeout passes first, by default after
     * 10_000 ms.
     */
    private fun <T> waitFor(timeoutMs: Long = 10_000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (value() == null && System.currentTimeMillis() < end) idleMainLooper()
        return value()
    }
}
