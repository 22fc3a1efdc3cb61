/*
 * Wraps an InteractiveAdListener so each callback is posted through AdtAds.runOnUiThread. Any
 * throwable from the wrapped listener is caught and logged, so it never travels back to the SDK
 * code that fired the callback.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

import android.util.Log;

import com.norlanex.mdt.sdk.AdtAds;

public class InteractiveAdListenerUIWrapper
  implements InteractiveAdListener
{
  /**
   * Never null when built by InteractiveAd.setListener, which wraps only non-null listeners.
   */
  private InteractiveAdListener listener;
  
  public InteractiveAdListenerUIWrapper(InteractiveAdListener listener)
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
   * The code is final so the posted task can capture it.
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
