package com.artemis.shared.model

/**
 * The shapes an area can take, with the number of vertices each accepts.
 */
enum class AreaShape(private val minVertices: Int, private val maxVertices: Int) {
    POLYGON(minVertices = 3, maxVertices = AreaLimits.MAX_VERTICES),
    RECTANGLE(minVertices = 4, maxVertices = 4),

    /**
     * A circle: centre at `points[0]`, radius in [MapArea.radiusMeters].
     */
    CIRCLE(minVertices = 1, maxVertices = 1),
    ;

    /**
     * Both bounds are inclusive: POLYGON takes 3 to 10 vertices, RECTANGLE exactly 4, CIRCLE
     * exactly 1.
     */
    fun accepts(vertexCount: Int): Boolean = vertexCount <= maxVertices && vertexCount >= minVertices
}
