package com.`is`.android.views

/**
 * Posted on the EventBus to MainCalbeRio about the section it shows.
 */
class MainSectionEvent
