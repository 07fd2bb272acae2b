/*
 * Action carrying the bottom sheet menu entries to show, plus an optional tag.
 */
package com.calberio.core.feature.rocket

class OpenBottomMenu(
    val items: List<RocketBottomSheetMenuItem>,
    override val tag: String?
) : RocketHubItem.Action()
