package com.is.android.domain.network.location;

/**
 * A town or district of the network, whose lines can be listed.
 */
public class Locality extends Place {
}
