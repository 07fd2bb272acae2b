package com.calberio.sdktagmanager

/**
 * User properties to update, on the backends asked for.
 */
class UserPropertiesBuilder(private val value: Map<String, Any?>) {

    private var mixpanelProperties: Map<String, Any?>? = null

    /**
     * Updates the properties on Mixpanel; the block may adjust the ones sent there.
     */
    fun mixpanel(block: MutableMap<String, Any?>.() -> Unit = {}) {
        mixpanelProperties = value.toMutableMap().apply(block)
    }

    internal fun updateUserProperties(mixpanelDelegate: SDKTagDelegate?) {
        mixpanelProperties?.let { mixpanelDelegate?.updateUserProperties(it) }
    }
}
