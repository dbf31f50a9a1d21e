package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player, the host of the game, which this build does not hold.
 * Its view is a plain dark view, the lifecycle and input calls do nothing, and each
 * UnitySendMessage is printed as one line "UnitySendMessage object method argument" and kept in
 * {@link #messages} for the host (the start or a test) to read.
 */
public class UnityPlayer {
    public static final List<String> messages = new ArrayList<>();
    private final View view;

    public UnityPlayer(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setFocusable(true);
    }

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        this(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String line = "UnitySendMessage " + gameObject + " " + method + " " + argument;
        System.out.println(line);
        synchronized (messages) {
            messages.add(line);
        }
    }

    public View getView() {
        return view;
    }

    public boolean requestFocus() {
        return view.requestFocus();
    }

    public void newIntent(Intent intent) {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Always false, so every key counts as unhandled; the engine's player reports whether it took
     * the event.
     */
    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public boolean injectEvent(MotionEvent event) {
        return false;
    }

    public void lowMemory() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void start() {
    }

    public void stop() {
    }
}
