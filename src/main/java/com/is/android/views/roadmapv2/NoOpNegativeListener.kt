/*
 * Negative-button callback that ignores the dialog it receives, so pressing no runs nothing.
 */
package com.`is`.android.views.roadmapv2

import android.content.DialogInterface

internal object NoOpNegativeListener : Function1<DialogInterface, Unit> {
    override fun invoke(p1: DialogInterface) {
        // No-op
    }
}
