/*
 * Optional address parts plus a comma-joined display form.
 */
package com.calberio.model.authentication.data.user

data class UserAdress(
        val address: String?,
        val detail: String?,
        val postalCode: String?,
        val city: String?,
        val country: String?
) {
    val formatted: String
        get() {
            // Joins non-null address, postalCode and city with ", "; detail and country are
            // ignored, e.g. null, "75001", "Paris" gives "75001, Paris".
            var address = ""
            this.address?.let { address += it }
            this.postalCode?.let { address += if (address.isEmpty()) it else ", $it" }
            this.city?.let { address += if (address.isEmpty()) it else ", $it" }
            return address
        }
}
