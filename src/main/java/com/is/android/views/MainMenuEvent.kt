package com.`is`.android.views

/**
 * Posted on the EventBus when what the main menu shows has changed (the user was updated).
 */
class MainMenuEvent
