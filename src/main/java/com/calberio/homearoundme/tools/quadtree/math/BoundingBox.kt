package com.calberio.homearoundme.tools.quadtree.math

/**
 * An axis-aligned box; min edges are inside, max edges too, so touching boxes intersect.
 */
data class BoundingBox(
    val minX: Double,
    val minY: Double,
    val maxX: Double,
    val maxY: Double
) {
    val midX get() = (minX + maxX) / 2
    val midY get() = (minY + maxY) / 2

    fun contains(x: Double, y: Double): Boolean = x in minX..maxX && y in minY..maxY

    fun contains(point: QuadPoint): Boolean = contains(point.x, point.y)

    fun intersects(other: BoundingBox): Boolean =
        minX <= other.maxX && other.minX <= maxX && minY <= other.maxY && other.minY <= maxY
}
