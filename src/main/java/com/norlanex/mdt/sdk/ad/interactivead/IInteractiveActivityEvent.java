package com.norlanex.mdt.sdk.ad.interactivead;

import android.app.Activity;

/**
 * Hooks that receive the hosting activity on create, destroy and back press.
 */
public abstract interface IInteractiveActivityEvent
{
  public abstract void onCreate(Activity activity);
  
  public abstract void onDestroy(Activity activity);
  
  public abstract void onBackPressed(Activity activity);
}
