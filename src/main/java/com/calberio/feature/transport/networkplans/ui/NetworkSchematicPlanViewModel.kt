/*
 * Keeps the SDKTagManager given to its constructor and exposes it as sdkTagManager.
 */
package com.calberio.feature.transport.networkplans.ui

import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager

class NetworkSchematicPlanViewModel(tagManager: SDKTagManager) : ViewModel() {
    val sdkTagManager: SDKTagManager = tagManager
}
