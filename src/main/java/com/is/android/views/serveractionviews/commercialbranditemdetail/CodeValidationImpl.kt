package com.`is`.android.views.serveractionviews.commercialbranditemdetail

import com.calberio.core.feature.maas.CodeValidationInterface

/**
 * The code checks of the application itself: none beyond those of the item detail, so a MaaS
 * feature binding its own CodeValidationInterface replaces this one.
 */
class CodeValidationImpl : CodeValidationInterface
