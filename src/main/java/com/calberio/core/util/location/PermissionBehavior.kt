package com.calberio.core.util.location

/**
 * DEFAULT explains the request in a dialog when the system asks for a rationale;
 * DO_NOT_SHOW_RATIONALE always goes straight to the system prompt.
 */
enum class PermissionBehavior {
    DEFAULT,
    DO_NOT_SHOW_RATIONALE
}
