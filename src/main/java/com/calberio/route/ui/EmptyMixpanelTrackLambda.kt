package com.calberio.route.ui

import com.calberio.sdktagmanager.trackbuilder.MixpanelTrackBuilder

/**
 * A shared no-op property block, kept as a singleton so every call site reuses one instance.
 */
internal object EmptyMixpanelTrackLambda : (MixpanelTrackBuilder) -> Unit {
    override fun invoke(mixpanelTrackBuilder: MixpanelTrackBuilder) {
        // No extra Mixpanel properties are added.
    }
}
