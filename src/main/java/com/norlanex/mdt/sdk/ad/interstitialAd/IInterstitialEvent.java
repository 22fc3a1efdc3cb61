package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.content.Context;

/**
 * Load, readiness, show and teardown steps that InterstitialAd drives; show runs only after
 * isReady.
 */
public abstract interface IInterstitialEvent
{
  public abstract void load(Context context);
  
  public abstract void destroy();
  
  public abstract boolean isReady();
  
  public abstract void show(Context context);
}
