/*
 * Lifecycle hooks that InterstitialActivity forwards to a loaded handler: create, destroy and back
 * press.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.app.Activity;

public interface IInterstitialActivityEvent
{
  void onCreate(Activity activity);
  
  void onDestroy(Activity activity);
  
  void onBackPressed(Activity activity);
}
