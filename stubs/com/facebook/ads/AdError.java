/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that this build does not rebuild.
 */
package com.facebook.ads;

/**
 * The error an ad reports when it can't load (the stand-in's only one: no placement id).
 */
public class AdError {
}
