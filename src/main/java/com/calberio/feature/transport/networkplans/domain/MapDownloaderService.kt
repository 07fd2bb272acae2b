/*
 * Turns each start intent into a PlanInfo.Plan, downloads it through GetPlanDataUseCase into the
 * plans folder on a main-thread coroutine, then opens the saved file by the name the result
 * carries. createArgs writes the extras that toPlan reads back, so both must agree on the keys and
 * on which extras may be absent. runningDownloads is shared by onStartCommand and the launched
 * coroutines: each start that launches adds one, each coroutine that reaches its end takes one
 * away, and a stop is requested only when the count is zero. getFileLocation and openFile live in
 * the companion, so they can be called without a running service.
 */
package com.calberio.feature.transport.networkplans.domain

import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.webkit.MimeTypeMap
import com.calberio.log.Timber
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.result.Result
import com.calberio.sdk.tools.files.FileShowHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Downloads a network plan into the plans folder and opens it. Each start downloads the plan given
 * by createArgs; the service stops once every download is done.
 */
class MapDownloaderService : Service(), KoinComponent {

    /**
     * Resolved lazily from Koin on first use, which is the first launched download.
     */
    private val getPlanData: GetPlanDataUseCase by inject()
    /**
     * SupervisorJob keeps one failed download from cancelling its siblings, and Dispatchers.Main
     * keeps every read and write of runningDownloads on the main thread, where onStartCommand also
     * runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Downloads launched and not yet finished; because a stop is only requested at zero, a
     * rejected start does not stop the service while another download runs.
     */
    private var runningDownloads = 0

    /**
     * Returning null means clients can only start this service, never bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val plan = intent?.toPlan()
        // The folder is created here on each start, since getFileLocation never creates it; the
        // path is null when external app storage is unavailable.
        val location = getFileLocation(applicationContext)?.apply { mkdirs() }?.absolutePath
        if (plan == null || location == null) {
            Timber.w(IllegalArgumentException("No plan to download or no folder to save it in"))
            if (runningDownloads == 0) stopSelf(startId)
            // With START_NOT_STICKY, if the process dies the system does not recreate the service
            // to redeliver this intent.
            return START_NOT_STICKY
        }
        // Used only in the log line below.
        val tabContext = intent.getStringExtra(EXTRA_TAB_CONTEXT)
        // Counted before launching, so the count already includes this download when any earlier
        // coroutine checks for zero.
        runningDownloads++
        scope.launch {
            Timber.d("Downloading the plan ${plan.label} of the $tabContext plans")
            // The plan list shows the saved file once the repository has recorded it.
            when (val result = getPlanData(location, plan)) {
                is Result.Success -> openFile(applicationContext, result.data.name)
                is Result.Error -> Timber.w(result.exception)
            }
            // Reached after either result branch, so a download that ends in Result.Error also
            // lowers the count.
            runningDownloads--
            if (runningDownloads == 0) stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    /**
     * Cancelling the scope cancels any download still in flight when the service is destroyed.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * A missing url yields null and rejects the start, and a missing label becomes an empty
     * string. The hasExtra checks keep absent optional values null instead of the getters'
     * defaults: an intent without EXTRA_SIZE_IN_MB gives sizeInMb = null, not 0.0.
     */
    private fun Intent.toPlan(): PlanInfo.Plan? {
        val url = getStringExtra(EXTRA_URL) ?: return null
        return PlanInfo.Plan(
            url = url,
            label = getStringExtra(EXTRA_LABEL).orEmpty(),
            lastModifiedAt = if (hasExtra(EXTRA_LAST_MODIFIED_AT)) getLongExtra(EXTRA_LAST_MODIFIED_AT, 0) else null,
            sizeInMb = if (hasExtra(EXTRA_SIZE_IN_MB)) getDoubleExtra(EXTRA_SIZE_IN_MB, 0.0) else null,
            savedFileName = getStringExtra(EXTRA_SAVED_FILE_NAME)
        )
    }

    /**
     * The keys below are shared by createArgs, which writes them, and toPlan, which reads them;
     * renaming one side alone makes that value read as absent.
     */
    companion object {
        /**
         * Subfolder name under the app's external files directory.
         */
        private const val PLANS_DIRECTORY = "network_plans"
        private const val EXTRA_URL = "com.calberio.feature.transport.networkplans.EXTRA_URL"
        private const val EXTRA_LABEL = "com.calberio.feature.transport.networkplans.EXTRA_LABEL"
        private const val EXTRA_LAST_MODIFIED_AT = "com.calberio.feature.transport.networkplans.EXTRA_LAST_MODIFIED_AT"
        private const val EXTRA_SIZE_IN_MB = "com.calberio.feature.transport.networkplans.EXTRA_SIZE_IN_MB"
        private const val EXTRA_SAVED_FILE_NAME = "com.calberio.feature.transport.networkplans.EXTRA_SAVED_FILE_NAME"
        private const val EXTRA_TAB_CONTEXT = "com.calberio.feature.transport.networkplans.EXTRA_TAB_CONTEXT"

        /**
         * Puts the plan to download and the plans tab it comes from into intent.
         */
        fun createArgs(intent: Intent, plan: PlanInfo.Plan, tabContext: String) {
            intent.putExtra(EXTRA_URL, plan.url)
            intent.putExtra(EXTRA_LABEL, plan.label)
            // Optional values are written only when non-null, which is what lets toPlan's hasExtra
            // checks restore null on the reading side.
            plan.lastModifiedAt?.let { intent.putExtra(EXTRA_LAST_MODIFIED_AT, it) }
            plan.sizeInMb?.let { intent.putExtra(EXTRA_SIZE_IN_MB, it) }
            plan.savedFileName?.let { intent.putExtra(EXTRA_SAVED_FILE_NAME, it) }
            intent.putExtra(EXTRA_TAB_CONTEXT, tabContext)
        }

        /**
         * The folder of the downloaded plans, null when the app storage is not available.
         */
        fun getFileLocation(context: Context): File? =
            context.getExternalFilesDir(null)?.let { File(it, PLANS_DIRECTORY) }

        /**
         * Opens a downloaded plan in the app that views its type. Nothing happens when the file is
         * not there or no app can open it.
         */
        fun openFile(context: Context, fileName: String?) {
            // A null name, or no external storage, leaves file null.
            val file = fileName?.let { name -> getFileLocation(context)?.let { File(it, name) } }
            if (file == null || !file.exists()) {
                Timber.w(IllegalStateException("The plan $fileName is not downloaded"))
                return
            }
            // The type comes from the file extension, e.g. plan.pdf gives application/pdf; an
            // extension MimeTypeMap does not know, or none, falls back to application/pdf.
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "application/pdf"
            // When no installed app handles the file, ActivityNotFoundException is logged rather
            // than thrown to the caller.
            try {
                FileShowHelper.showTimeSheet(context, file, type)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }
    }
}
