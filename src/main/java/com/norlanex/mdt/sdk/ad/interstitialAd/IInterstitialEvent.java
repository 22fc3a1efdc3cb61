/*
 * Backend contract that InterstitialAd passes calls to: load, readiness check, show and destroy.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.content.Context;

public interface IInterstitialEvent
{
  void load(Context context);
  
  void destroy();
  
  boolean isReady();
  
  void show(Context context);
}
