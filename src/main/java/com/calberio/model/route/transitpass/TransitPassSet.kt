/*
 * Recursive pass grouping: categories nests child sets of this same type into a tree, while items
 * holds this node's own passes.
 */
package com.calberio.model.route.transitpass

data class TransitPassSet(  val name:String,
                             val informationLink:String?,
                             val level: Int,
                             val display: Boolean,
                             val categories: List<TransitPassSet>,
                             val items:List<TransitPass>)
