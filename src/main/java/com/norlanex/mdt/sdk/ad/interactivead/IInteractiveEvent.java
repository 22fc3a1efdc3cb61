package com.norlanex.mdt.sdk.ad.interactivead;

import android.content.Context;

/**
 * Load, readiness, show and teardown steps that InteractiveAd drives; show runs only after
 * isReady.
 */
public abstract interface IInteractiveEvent
{
  public abstract void load(Context context);
  
  public abstract void destroy();
  
  public abstract boolean isReady();
  
  public abstract void show(Context context);
}
