/*
 * Exposes transit passes as one Unit-keyed Store whose values carry errors as Result.
 */
package com.calberio.repository.route

import com.dropbox.android.external.store4.Store
import com.calberio.model.route.transitpass.TransitPasses
import com.calberio.sdk.result.Result

interface TransitPassRepository {

    val passes: Store<Unit, Result<TransitPasses>>
}
