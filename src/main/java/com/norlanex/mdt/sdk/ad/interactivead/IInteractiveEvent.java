/*
 * Contract for an interactive ad backend: load, check readiness, show, destroy.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

import android.content.Context;

public interface IInteractiveEvent
{
  void load(Context context);
  
  void destroy();
  
  boolean isReady();
  
  void show(Context context);
}
