/*
 * Callbacks for an interstitial: ready, click, failure with a string code, and close.
 */
package com.norlanex.mdt.sdk.ad.interstitialAd;

public interface InterstitialAdListener
{
  void onADReady();
  
  void onADClick();
  
  void onADFail(String errorCode);
  
  void onADClose();
}
