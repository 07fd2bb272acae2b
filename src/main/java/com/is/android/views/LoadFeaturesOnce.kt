package com.`is`.android.views

import com.calberio.core.util.Feature

/**
 * Loads into Koin the features' modules that the check data worker resolves.
 */
internal fun loadFeaturesOnce() = Feature.injectFeatures("CheckDataWorker")
