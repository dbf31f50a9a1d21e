package com.unity3d.player;

/**
 * Stand-in for the Unity engine's lifecycle callback interface (the engine is not part of this
 * build). The player stand-in never unloads or quits on its own, so it never calls these.
 */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
