/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that this build does not rebuild.
 */
package com.facebook.ads;

/**
 * The ad that an event is about.
 */
public interface Ad {
}
