package com.calberio.core.feature.maas

/**
 * Checks the codes typed to unlock, lock or return a vehicle. The code screens themselves come from
 * [CommercialBrandItemDetailInterface]; this contract lets a MaaS feature bring its own checks.
 */
interface CodeValidationInterface
