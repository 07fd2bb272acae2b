/*
 * Describes the maaspro feature with no preference name and gives its Koin module and fragment as
 * class-name strings.
 */
package com.calberio.core.feature.maaspro

import com.calberio.core.util.Feature

object MaasPro : Feature.FeatureInfo {
    override val preferenceName: String? = null
    override val name = "maaspro"
    const val KOIN_MODULE = "com.calberio.maaspro.koin.MaasProModules"
    override val koinModule = KOIN_MODULE
    const val COMPANY_CODE_FRAGMENT = "com.calberio.maaspro.ui.CompanyCodeFragment"
}
