package com.norlanex.mdt.sdk.ad.interstitialAd;

/**
 * Host callbacks, including clicks; failures arrive as string error codes.
 */
public abstract interface InterstitialAdListener
{
  public abstract void onADReady();
  
  public abstract void onADClick();
  
  public abstract void onADFail(String errorCode);
  
  public abstract void onADClose();
}
