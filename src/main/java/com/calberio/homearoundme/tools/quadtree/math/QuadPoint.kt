package com.calberio.homearoundme.tools.quadtree.math

/**
 * A point that can be stored in a quad tree, found again by its id.
 */
interface QuadPoint {
    val id: String
    val x: Double
    val y: Double
}
