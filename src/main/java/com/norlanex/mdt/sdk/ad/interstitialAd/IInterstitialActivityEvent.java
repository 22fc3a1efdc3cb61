package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.app.Activity;

/**
 * Hooks that InterstitialActivity forwards its create, destroy and back press to.
 */
public abstract interface IInterstitialActivityEvent
{
  public abstract void onCreate(Activity activity);
  
  public abstract void onDestroy(Activity activity);
  
  public abstract void onBackPressed(Activity activity);
}
