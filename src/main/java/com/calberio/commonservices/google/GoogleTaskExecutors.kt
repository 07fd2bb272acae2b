/*
 * Supplies the Play services main-thread executor as the common-services main executor.
 */
package com.calberio.commonservices.google

import com.calberio.commonservices.TaskExecutors
import java.util.concurrent.Executor

class GoogleTaskExecutors : TaskExecutors {
    override fun getMain(): Executor = com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD
}
