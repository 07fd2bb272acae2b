/*
 * Button callback that ignores its dialog, so pressing OK runs no extra code.
 */
package com.`is`.android.views.roadmapv2

import android.content.DialogInterface

internal object ErrorDismissListener : Function1<DialogInterface, Unit> {
    override fun invoke(p1: DialogInterface) {
        // no-op
    }
}
