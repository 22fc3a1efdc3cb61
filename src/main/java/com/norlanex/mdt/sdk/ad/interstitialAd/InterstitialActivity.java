/*
 * Hosts an interstitial by getting an IInterstitialActivityEvent from EventLoader after creation
 * and forwarding create, destroy and back press to it. A missing event, or any throwable during
 * setup, finishes the activity at once.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.app.Activity;
import android.os.Bundle;

import com.adt.internal.AdLog;
import com.norlanex.mdt.sdk.shell.EventLoader;

public class InterstitialActivity
  extends Activity
{
  private IInterstitialActivityEvent event;
  
  /**
   * Runs in onPostCreate, so the handler starts only after onCreate and onStart have completed.
   */
  protected void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
    try
    {
      this.event = EventLoader.loadInterstitialActivityEvent(this);
      if (this.event == null)
      {
        AdLog.debug("load error finish");
        finish();
      }
      else
      {
        this.event.onCreate(this);
      }
    }
    catch (Throwable throwable)
    {
      AdLog.error("InterstitialActivity onPostCreate  error", throwable);
      finish();
    }
  }
  
  /**
   * Null when loading failed, in which case only a log line is written.
   */
  protected void onDestroy()
  {
    AdLog.debug("InterstitialActivity onDestroy");
    if (this.event == null) {
      AdLog.debug("empty event");
    } else {
      this.event.onDestroy(this);
    }
    super.onDestroy();
  }
  
  /**
   * The handler runs first, then the default back handling finishes the activity.
   */
  public void onBackPressed()
  {
    if (this.event != null) {
      this.event.onBackPressed(this);
    } else {
      AdLog.debug("empty event");
    }
    super.onBackPressed();
  }
}
