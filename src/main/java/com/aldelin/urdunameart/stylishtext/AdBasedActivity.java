/*
 * Base activity that gives every subclass an AdMobHandler built in onCreate and forwards back,
 * resume, pause and destroy events to it. Subclasses must call super.onCreate before touching
 * adsHandler, because the field stays null until then.
 */
package com.aldelin.urdunameart.stylishtext;

import android.os.Bundle;

import com.nztech.commonproject.BaseActivity;

public class AdBasedActivity extends BaseActivity {
    AdMobHandler adsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        adsHandler = new AdMobHandler(this);
    }

    @Override
    public void onBackPressed() {
        adsHandler.onBackPressed();

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adsHandler.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();

        adsHandler.pause();
    }

    @Override
    protected void onDestroy() {
        adsHandler.destroy();

        super.onDestroy();
    }
}
