package com.calberio.repository.core.data.keycloak

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.token.AppToken

interface KeycloakRepository {

    /**
     * The app's own token (client credentials), keyed by Unit.
     */
    val appToken: Store<Unit, AppToken>
}
