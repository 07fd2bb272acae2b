/*
 * Callback receiving a Task that addOnCompleteListener reports as complete.
 */
package com.calberio.commonservices

interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}
