/*
 * Groups the provider and external service lists into one value.
 */
package com.calberio.model.maas.data

data class Providers(
    val providers: List<Provider>,
    val externalServices: List<ExternalService>,
)
