/*
 * Stand-in for the ByteBrew analytics SDK, which no registry serves: each call is printed as one
 * line and kept in ByteBrew.calls; nothing is sent anywhere.
 */
package com.bytebrew.bytebrewlibrary;

public enum ByteBrewProgressionType {
    Started, Completed, Failed
}
