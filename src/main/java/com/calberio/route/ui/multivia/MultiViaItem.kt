package com.calberio.route.ui.multivia

/**
 * A row of the via steps list: a via step, or the row that adds one at [AddStep.index].
 */
sealed class MultiViaItem {
    abstract val index: Int

    /**
     * [duration] is the time spent at the via, in seconds.
     */
    data class Step(override val index: Int, val title: String, val duration: Long?) : MultiViaItem()

    data class AddStep(override val index: Int) : MultiViaItem()
}
