/*
 * Full-screen activity whose behaviour comes entirely from an IVideoActivityEvent that EventLoader
 * creates in onCreate; each lifecycle callback forwards this activity to that event. If creation
 * fails the field stays null, onPostCreate finishes the activity, and the other callbacks only
 * log.
 */
package com.norlanex.mdt.sdk.ad.videoad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.adt.internal.AdLog;
import com.norlanex.mdt.sdk.ad.videoad.event.IVideoActivityEvent;
import com.norlanex.mdt.sdk.shell.EventLoader;

public class VideoActivity extends Activity {

    private IVideoActivityEvent videoActivityEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here is logged rather than thrown, so the activity can close itself in
        // onPostCreate.
        try {
            videoActivityEvent = EventLoader.loadVideoActivityEvent(this);
        } catch (Throwable th) {
            AdLog.error("VideoActivity onCreate error:", th);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AdLog.debug("VideoActivity onPostCreate");
        // An exception from the event's onPostCreate also finishes the activity, so a broken event
        // closes it.
        try {
            if (videoActivityEvent == null) {
                AdLog.debug("load event error finish");
                finish();
                return;
            }
            videoActivityEvent.onPostCreate(this);
        } catch (Throwable th) {
            AdLog.error("VideoActivity onPostCreate error:", th);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdLog.debug("VideoActivity onPause");
        if (videoActivityEvent == null) {
            AdLog.debug("empty event");
            return;
        }
        videoActivityEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLog.debug("VideoActivity onResume");
        if (videoActivityEvent == null) {
            AdLog.debug("empty event");
            return;
        }
        videoActivityEvent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        AdLog.debug("VideoActivity onDestroy");
        if (videoActivityEvent == null) {
            AdLog.debug("empty event");
        } else {
            videoActivityEvent.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AdLog.debug("VideoActivity onBackPressed");
        if (videoActivityEvent == null) {
            AdLog.debug("empty event");
            return;
        }
        videoActivityEvent.onBackPressed(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the default handling runs; the event is not told about configuration changes.
        super.onConfigurationChanged(newConfig);

    }
}
