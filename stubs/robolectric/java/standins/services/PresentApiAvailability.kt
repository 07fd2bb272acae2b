// Stand-in for Play services' availability check (Robolectric has no Play services APK): answers as a
// device that has the services installed and up to date does.
package standins.services

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.calberio.commonservices.ApiAvailability
import com.calberio.commonservices.ConnectionResult

class PresentApiAvailability : ApiAvailability {

    override fun areServicesAvailable(context: Context): ConnectionResult = ConnectionResult.SUCCESS

    override fun isUserResolvableError(error: ConnectionResult): Boolean = false

    override fun getErrorDialog(activity: Activity, error: ConnectionResult, requestCode: Int): Dialog = Dialog(activity)
}
