/*
 * Lifecycle hooks, each given the activity concerned: creation, destruction and a back press.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

import android.app.Activity;

public interface IInteractiveActivityEvent
{
  void onCreate(Activity activity);
  
  void onDestroy(Activity activity);
  
  void onBackPressed(Activity activity);
}
