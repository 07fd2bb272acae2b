// Stand-in for com.kennyc:multistateview (not served here). The tree only inflates it (in
// LineDisruptionsV2FragmentBinding) as a container of its child views.
package com.kennyc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class MultiStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
