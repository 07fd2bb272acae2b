/*
 * Action naming a fragment class to show, with arguments and an optional tag.
 */
package com.calberio.core.feature.rocket

import android.os.Bundle
import androidx.fragment.app.Fragment

class OpenFragment(
    val fragment: Class<out Fragment>,
    val bundle: Bundle,
    override val tag: String?
) : RocketHubItem.Action()
