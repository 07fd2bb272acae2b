/*
 * Supplies an Executor for Task's executor-taking listener overloads.
 */
package com.calberio.commonservices

import java.util.concurrent.Executor

interface TaskExecutors {
    fun getMain(): Executor
}
