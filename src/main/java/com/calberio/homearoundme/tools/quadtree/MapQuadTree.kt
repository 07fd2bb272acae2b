package com.calberio.homearoundme.tools.quadtree

import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.tools.quadtree.math.BoundingBox
import com.calberio.maps.model.LatLngBounds

/**
 * Spatial index of the map items over [bounds]. A node splits in four once it holds more than
 * [capacity] items, until [maxLevel] levels deep; the deepest nodes keep every item they get.
 */
class MapQuadTree(
    private val bounds: BoundingBox,
    private val capacity: Int,
    private val maxLevel: Int,
    private val level: Int = 0
) {
    private val points = mutableListOf<MapItem>()
    private var children: List<MapQuadTree>? = null

    /**
     * Adds the item unless it lies outside the tree or an item with its id is already there.
     * Returns whether it was added.
     */
    fun insertOrIgnore(item: MapItem): Boolean {
        if (!bounds.contains(item)) return false
        if (findById(item)) return false
        insert(item)
        return true
    }

    /**
     * Every item inside [box].
     */
    fun intersect(box: BoundingBox): List<MapItem> {
        val result = mutableListOf<MapItem>()
        collect(box, result)
        return result
    }

    /**
     * Removes every item inside [box].
     */
    fun remove(box: BoundingBox) {
        if (!bounds.intersects(box)) return
        points.removeAll { box.contains(it) }
        children?.forEach { it.remove(box) }
    }

    private fun insert(item: MapItem) {
        val nodes = children
        if (nodes != null) {
            nodes.first { it.bounds.contains(item) }.insert(item)
            return
        }
        points.add(item)
        if (points.size > capacity && level < maxLevel) {
            split()
        }
    }

    private fun split() {
        val b = bounds
        val nodes = listOf(
            BoundingBox(b.minX, b.minY, b.midX, b.midY),
            BoundingBox(b.midX, b.minY, b.maxX, b.midY),
            BoundingBox(b.minX, b.midY, b.midX, b.maxY),
            BoundingBox(b.midX, b.midY, b.maxX, b.maxY)
        ).map { MapQuadTree(it, capacity, maxLevel, level + 1) }
        children = nodes
        points.forEach { point -> nodes.first { it.bounds.contains(point) }.insert(point) }
        points.clear()
    }

    private fun findById(item: MapItem): Boolean {
        val nodes = children ?: return points.any { it.id == item.id }
        return nodes.any { it.findById(item) }
    }

    private fun collect(box: BoundingBox, result: MutableList<MapItem>) {
        if (!bounds.intersects(box)) return
        points.filterTo(result) { box.contains(it) }
        children?.forEach { it.collect(box, result) }
    }
}

/**
 * Latitude is the x axis and longitude the y axis, as in [MapItem].
 */
fun LatLngBounds.toBoundingBox(): BoundingBox =
    BoundingBox(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude)
