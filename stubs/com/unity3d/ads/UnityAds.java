// Stand-in for the Unity Ads SDK (an ad service, not served here). There is no ad server: load
// answers at once, loaded once initialize has run and failed before it; show shows nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED
    }

    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode, boolean enablePerPlacementLoad) {
        initialized = true;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (initialized) {
            listener.onUnityAdsAdLoaded(placementId);
        } else {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
        }
    }

    public static void show(Activity activity, String placementId) {
    }
}
