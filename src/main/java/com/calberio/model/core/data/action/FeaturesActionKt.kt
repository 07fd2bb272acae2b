/*
 * Builds a FeaturesAction from a flat action list by sorting each action on its type.
 */
@file:JvmName("FeaturesActionKt")

package com.calberio.model.core.data.action

/**
 * The first PRIMARY and the first TERTIARY action win, all SECONDARY actions keep their order, and
 * any other type is ignored; an empty list gives null, an empty list and null.
 */
fun List<Action>.toFeaturesActions(): FeaturesAction {
    return FeaturesAction(
        primaryAction = firstOrNull { it.type == Action.Type.PRIMARY },
        secondaryActions = filter { it.type == Action.Type.SECONDARY },
        infoAction = firstOrNull { it.type == Action.Type.TERTIARY }
    )
}
