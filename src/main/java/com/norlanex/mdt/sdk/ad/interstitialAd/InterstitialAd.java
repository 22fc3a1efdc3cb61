/*
 * Public entry point for one interstitial placement, built the same way as the interactive one.
 * The first loadAd gets an IInterstitialEvent from EventLoader, and later calls pass on to it.
 * Errors reach the listener as codes: 2008 for a null context, 2002 for no event, 2001 for a throw
 * while loading and 2007 for show before ready.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adt.internal.AdLog;
import com.norlanex.mdt.sdk.ad.Ad;
import com.norlanex.mdt.sdk.shell.EventLoader;

public class InterstitialAd
  implements Ad
{
  private IInterstitialEvent event;
  private String placementId;
  private InterstitialAdListener listener;
  
  /**
   * The context is unused, and an empty id leaves placementId null.
   */
  public InterstitialAd(Context context, String placementId)
  {
    if (TextUtils.isEmpty(placementId)) {
      Log.d("interstitial ad", "empty placementId");
    } else {
      this.placementId = placementId;
    }
  }
  
  /**
   * A null argument keeps the earlier listener, and a non-null one is wrapped for UI-thread
   * delivery with errors caught.
   */
  public void setListener(InterstitialAdListener listener)
  {
    if (listener != null) {
      this.listener = new InterstitialAdListenerUIWrapper(listener);
    }
  }
  
  public void loadAd(Context context)
  {
    if (context == null)
    {
      if (this.listener != null) {
        this.listener.onADFail("2008");
      }
    }
    else
    {
      try
      {
        // Made only once, and it gets the listener current at that time, so setListener should be
        // called before the first loadAd.
        if (this.event == null) {
          this.event = EventLoader.loadInterstitialEvent(context, this.placementId, this.listener);
        }
        AdLog.debug(String.format("interstitial ad start to load placementId : %s", this.placementId));
        if (this.event == null)
        {
          AdLog.debug("interstitialEvent is null");
          if (this.listener != null) {
            this.listener.onADFail("2002");
          }
        }
        else
        {
          this.event.load(context);
        }
      }
      catch (Throwable throwable)
      {
        AdLog.error("interstitial error", throwable);
        if (this.listener != null) {
          this.listener.onADFail("2001");
        }
      }
    }
  }
  
  /**
   * Checks run in order: context, then event, then readiness. A null context reports 2008 even
   * when no event exists.
   */
  public void show(Context context)
  {
    if (context == null)
    {
      if (this.listener != null) {
        this.listener.onADFail("2008");
      }
    }
    else if (this.event == null)
    {
      if (this.listener != null) {
        this.listener.onADFail("2002");
      }
    }
    else if (this.event.isReady())
    {
      AdLog.debug("interstitial ad show");
      this.event.show(context);
    }
    else
    {
      if (this.listener != null) {
        this.listener.onADFail("2007");
      }
      AdLog.debug("interstitial ad not ready");
    }
  }
  
  /**
   * Safe to call before any load; it returns false while there is no event.
   */
  public boolean isReady()
  {
    return (this.event != null) && (this.event.isReady());
  }
  
  /**
   * The event is not cleared, so a later loadAd calls load on the same destroyed event again.
   */
  public void destroy(Context context)
  {
    if (this.event != null) {
      this.event.destroy();
    }
    AdLog.debug("interstitial ad destroy");
  }
}
