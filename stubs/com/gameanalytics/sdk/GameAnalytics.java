/*
 * Stand-in for the GameAnalytics SDK, which no registry serves: each call is printed as one line
 * and kept in GameAnalytics.calls; nothing is sent anywhere.
 */
package com.gameanalytics.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each call is printed and kept as "GameAnalytics" followed by its arguments separated by spaces.
 * In initialize, the secret key is left out of that line and is never used, whereas the real SDK
 * needs it to send events.
 */
public class GameAnalytics {
    public static final List<String> calls = new ArrayList<>();

    private static void record(Object... parts) {
        StringBuilder line = new StringBuilder("GameAnalytics");
        for (Object part : parts) line.append(' ').append(part);
        System.out.println(line);
        synchronized (calls) {
            calls.add(line.toString());
        }
    }

    public static void initialize(Activity activity, String gameKey, String secretKey) {
        record("initialize", gameKey);
    }

    public static void addBusinessEvent(String currency, int amount, String itemType, String itemId,
                                        String cartType, String receipt, String store, String signature) {
        record("addBusinessEvent", currency, amount, itemType, itemId, cartType, receipt, store, signature);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02, int score) {
        record("addProgressionEvent", status, progression01, progression02, score);
    }

    public static void addProgressionEvent(GAProgressionStatus status, String progression01, String progression02) {
        record("addProgressionEvent", status, progression01, progression02);
    }

    public static void addDesignEvent(String eventId) {
        record("addDesignEvent", eventId);
    }
}
