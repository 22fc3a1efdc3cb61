package com.norlanex.mdt.sdk.ad.interactivead;

/**
 * Host callbacks; failures arrive as string error codes.
 */
public abstract interface InteractiveAdListener
{
  public abstract void onADReady();
  
  public abstract void onADFail(String errorCode);
  
  public abstract void onADClose();
}
