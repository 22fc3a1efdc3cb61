/*
 * Callbacks for an interactive ad: ready, failure with a string code, and close.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

public interface InteractiveAdListener
{
  void onADReady();
  
  void onADFail(String errorCode);
  
  void onADClose();
}
