// Stand-in for the Unity engine's player interface (the engine is the host and is not rebuilt here).
package com.unity3d.player;

/** The player tells its activity that the game was unloaded or quit. */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
