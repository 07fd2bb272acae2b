package com.`is`.android.sharedextensions

import android.os.Bundle

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
