/*
 * Stand-in for the GameAnalytics SDK, which no registry serves: each call is printed as one line
 * and kept in GameAnalytics.calls; nothing is sent anywhere.
 */
package com.gameanalytics.sdk;

public enum GAProgressionStatus {
    Start, Complete, Fail
}
