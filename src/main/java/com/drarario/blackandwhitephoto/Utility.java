/*
 * Supplies the storage folder for saved photos and the Unity Ads setup. getAppDir gives the public
 * DCIM directory, which EditActivity.saveImage uses as the parent of its output folder. unity_ads
 * shows a blocking progress dialog, initializes the Unity Ads SDK with the constants below and
 * loads the interstitial placement; when loading ends either way the dialog closes, and the ad is
 * shown only if it loaded.
 */
package com.drarario.blackandwhitephoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import java.io.File;

public class Utility {

    public static File getAppDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public static  final Boolean UNITY_Ads_Test_Mode = false;
    public static final String UNITY_APP_ID = "YOUR_UNITY_GAME_ID";
    public static final String UNITY_Interstitial_ID = "Interstitial_Android";
    public static final String UNITY_Rewarded_ID = "Rewarded_Android";
    public static final String UNITY_Banner_ID = "Banner_Android";

    // Unity Ads Code //
    static void unity_ads(final Activity activity) {
        // --------------------ShowProgres------------------
        final ProgressDialog dialog;
        dialog = new ProgressDialog(activity);
        // Not cancelable, so the user cannot dismiss it; only the load callbacks below close it.
        dialog.setCancelable(false);
        dialog.setMessage("Ads Showing, Please wait ads Loading...");
        dialog.show();
        // --------------------ShowProgres------------------

        UnityAds.initialize(activity, Utility.UNITY_APP_ID, UNITY_Ads_Test_Mode, true);
        // The SDK is initialized again on every call, just before this load request.
        UnityAds.load(Utility.UNITY_Interstitial_ID, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // Any exception from cancel is swallowed so that the show call below still runs.
                try {
                    dialog.cancel();
                } catch (Exception ignored) {
                }
                UnityAds.show(activity, Utility.UNITY_Interstitial_ID);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // On a failed load only the dialog is closed; no ad is shown and nothing retries.
                try {
                    dialog.cancel();
                } catch (Exception ignored) {
                }

            }
        });
    }

}
