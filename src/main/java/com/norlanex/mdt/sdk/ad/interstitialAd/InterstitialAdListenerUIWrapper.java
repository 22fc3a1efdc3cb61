package com.norlanex.mdt.sdk.ad.interstitialAd;

import android.util.Log;

import com.norlanex.mdt.sdk.AdtAds;

/**
 * Wraps an InterstitialAdListener so each of its four callbacks is posted through
 * AdtAds.runOnUiThread. A throwable thrown by the wrapped listener is caught and logged, never
 * passed back to the caller.
 */
public class InterstitialAdListenerUIWrapper
  implements InterstitialAdListener
{
  /**
   * Non-null when created by InterstitialAd.setListener, which skips null listeners.
   */
  private InterstitialAdListener listener;
  
  public InterstitialAdListenerUIWrapper(InterstitialAdListener listener)
  {
    this.listener = listener;
  }
  
  public void onADReady()
  {
    AdtAds.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          listener.onADReady();
        }
        catch (Throwable throwable)
        {
          Log.d("0", "error:" + throwable.getMessage());
        }
      }
    });
  }
  
  /**
   * Clicks are delivered on the UI thread like the other callbacks.
   */
  public void onADClick()
  {
    AdtAds.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          listener.onADClick();
        }
        catch (Throwable throwable)
        {
          Log.d("0", "error:" + throwable.getMessage());
        }
      }
    });
  }
  
  /**
   * The code is declared final so the posted task can capture it.
   */
  public void onADFail(final String errorCode)
  {
    AdtAds.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          listener.onADFail(errorCode);
        }
        catch (Throwable throwable)
        {
          Log.d("0", "error:" + throwable.getMessage());
        }
      }
    });
  }
  
  public void onADClose()
  {
    AdtAds.runOnUiThread(new Runnable()
    {
      public void run()
      {
        try
        {
          listener.onADClose();
        }
        catch (Throwable throwable)
        {
          Log.d("0", "error:" + throwable.getMessage());
        }
      }
    });
  }
}
