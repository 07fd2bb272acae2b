package com.is.android.domain.network.location.event;

import com.is.android.domain.network.location.Place;

/**
 * The place of an event.
 */
public class Event extends Place {
}
