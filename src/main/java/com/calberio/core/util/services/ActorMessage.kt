package com.calberio.core.util.services

/**
 * A message queued to the service's actor: the start id and the intent to handle.
 */
class ActorMessage {
    var arg1: Int = 0
    var obj: Any? = null
}
