/*
 * Shows an ad page full screen in a web view, taking the placement id, ad URL and extra data from
 * the launching intent. The listener is looked up by placement id in a shared registry, and an
 * empty URL reports failure code 2010 and finishes. The ad closes in three ways: a tap on the
 * cross button, a close call from page script through the bridge exposed as "sdk", or a tap on an
 * external link, which is first passed to UrlHandler.openUrl. Each of these reports onADClose and
 * then finishes. The back button also reports onADClose.
 */
package com.norlanex.mdt.sdk.ad.interactivead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.adt.internal.AdLog;
import com.adt.internal.AdWebView;
import com.adt.internal.InteractiveListenerRegistry;
import com.adt.internal.JsBridge;
import com.adt.internal.UrlHandler;
import com.adt.internal.WebViewFactory;
import com.norlanex.mdt.sdk.AdtAds;
import com.norlanex.mdt.sdk.ad.videoad.view.DrawCrossMarkView;

public class InteractiveActivity
  extends Activity
{
  private RelativeLayout container;
  private AdWebView webView;
  private InteractiveAdListener adListener;
  private JsBridge jsInterface;
  
  /**
   * Any throwable during setup is logged and finishes the activity, and the listener is not told
   * in that case.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    try
    {
      AdLog.debug("InteractiveActivityEvent onCreate");
      
      this.container = new RelativeLayout(this);
      this.container.setBackgroundColor(Color.WHITE);
      this.container.removeAllViews();
      setContentView(this.container);
      

      String placementId = getIntent().getStringExtra("placementId");
      String oriData = getIntent().getStringExtra("ori_data");
      
      // The listener may be null when none is registered for this id, so each use below checks for
      // null first.
      this.adListener = InteractiveListenerRegistry.getInstance().getListener(placementId);
      String adUrl = getIntent().getStringExtra("adurl");
      // Null and empty URLs both take this branch.
      if (TextUtils.isEmpty(adUrl))
      {
        if (this.adListener != null) {
          this.adListener.onADFail("2010");
        }
        AdLog.debug("empty adurl");
        finish();
      }
      else
      {
        setupWebView(this, adUrl, placementId, oriData);
      }
    }
    catch (Throwable throwable)
    {
     
      AdLog.error("InteractiveActivity onPostCreate error:", throwable);
      finish();
    }
  }
  
  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  private void setupWebView(Activity activity, String adUrl, String placementId, String oriData)
  {
    this.webView = WebViewFactory.getInstance().createWebView();
    
    this.webView.getSettings().setUseWideViewPort(false);
    
    this.webView.setWebViewClient(new WebViewClient()
    {
      public boolean shouldOverrideUrlLoading(WebView view, String requestUrl)
      {
        AdLog.debug("shouldOverrideUrlLoading:" + requestUrl);
        
        // Returning true stops the web view from loading an external URL itself; any other URL
        // returns false and loads in place.
        boolean handled = false;
        if (UrlHandler.isExternalUrl(requestUrl))
        {
          UrlHandler.openUrl(InteractiveActivity.this, requestUrl);
          InteractiveActivity.this.closeAd();
          handled = true;
        }
        return handled;
      }
    });
    // Page script can call sdk.close() to dismiss the ad, and the JavascriptInterface annotation
    // is what makes the method callable from JavaScript.
    this.jsInterface = new JsBridge(activity, placementId, oriData)
    {
      @JavascriptInterface
      public void close()
      {
        InteractiveActivity.this.closeAd();
      }
      
    };
    this.webView.addJavascriptInterface(this.jsInterface, "sdk");
    
    this.container.addView(this.webView);
    // After addView the web view has layout params from the container, so they can be widened here
    // to fill it.
    this.webView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    this.webView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    
    DrawCrossMarkView closeButton = DrawCrossMarkView.addTo(this.container, Color.BLACK);
    closeButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        InteractiveActivity.this.closeAd();
      }
    });
    
    AdLog.debug("loadUrl:" + adUrl);
    this.webView.loadUrl(adUrl);
    
    // Brought to the front after the web view is set up so the cross stays above the page and gets
    // the taps.
    closeButton.bringToFront();
  }
  
  protected void onDestroy()
  {
    // Detaching and stopping the web view is posted through AdtAds.runOnUiThread. The null checks
    // cover an onCreate that finished before any web view was made.
    AdtAds.runOnUiThread(new Runnable()
    {
      public void run()
      {
        if ((InteractiveActivity.this.container != null) && (InteractiveActivity.this.webView != null))
        {
          InteractiveActivity.this.container.removeView(InteractiveActivity.this.webView);
          InteractiveActivity.this.webView.stopLoading();
          InteractiveActivity.this.webView = null;
        }
      }
    });
    if (this.jsInterface != null) {
      this.jsInterface.onDestroy();
    }
    this.jsInterface = null;
    this.adListener = null;
    
    super.onDestroy();
  }
  
  /**
   * Reports close before the default back handling, which finishes the activity.
   */
  public void onBackPressed()
  {
    if (this.adListener != null) {
      this.adListener.onADClose();
    }
    super.onBackPressed();
  }
  
  /**
   * Shared by the cross button, the bridge's close call and external links.
   */
  private void closeAd()
  {
    if (this.adListener != null) {
      this.adListener.onADClose();
    }
    finish();
  }
}
