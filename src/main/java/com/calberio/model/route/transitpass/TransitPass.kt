/*
 * One transit pass; only id and enabled are non-null, and every descriptive field may be null.
 */
package com.calberio.model.route.transitpass

data class TransitPass(val id:String,
                  val enabled: Boolean,
                  val name:String?,
                  val informationLink: String?,
                  val operatorId: String?,
                  val mode:String?
)
