/*
 * Wraps one Activity's ads: a full-screen splash dialog waits on the shared AppOpenManager,
 * AdViews are built, loaded and added to caller containers, and navigation calls pass through a
 * pending interstitial. The interstitial must be loaded with initInterstitialAd before
 * startActivity, startActivityForResult or finish can show it; otherwise those calls act at once.
 * The host screen forwards its resume, pause, back and destroy events so that the current AdView
 * and the splash follow its lifecycle.
 */
package com.aldelin.urdunameart.stylishtext;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;

/**
 * Places the ads of one screen: splash with the app-open ad, banner, native ad and an
 * interstitial shown before the screen moves on.
 */
public class AdMobHandler {

    /**
     * Every dialog, ad view, ad load and navigation call goes through this activity.
     */
    private final Activity activity;
    /**
     * Holds only the AdView created last; resume, pause and destroy act on that one.
     */
    private AdView adView;
    /**
     * Set only when a load succeeds and cleared as soon as it is shown, so each loaded
     * interstitial shows at most once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Null until showSplash runs; closeSplash checks for that.
     */
    private Dialog splash;

    public static void init(Application application, String testDeviceId) {
        // The test device ids are set after initialisation and apply to every later ad request in
        // the process.
        MobileAds.initialize(application);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList(testDeviceId)).build());
    }

    public AdMobHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * The splash stays until the app-open ad is closed, or at once when none is loaded.
     */
    public void showSplash(int layoutId) {
        // The fullscreen no-title theme makes the layout cover the screen, and
        // setCancelable(false) keeps the back key from dismissing it, so only closeSplash removes
        // it.
        splash = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        splash.setContentView(layoutId);
        splash.setCancelable(false);
        splash.show();
        // Both listener outcomes end in closeSplash.
        AppOpenManager.getInstance(activity.getApplication()).showAdIfAvailable(new AppOpenManager.AppOpenAdListener() {
            @Override
            public void onAdNotLoaded() {
                closeSplash();
            }

            @Override
            public void onAdClosed() {
                closeSplash();
            }
        });
    }

    private void closeSplash() {
        // The guard makes this a no-op before showSplash and once the splash is gone, so the ad
        // callback, onBackPressed and destroy can each call it in any order.
        if (splash != null && splash.isShowing()) {
            splash.dismiss();
        }
    }

    public void showNativeAd(FrameLayout container, String adUnitId, boolean isSmall) {
        // isSmall picks the 320x50 banner size; otherwise the 300x250 medium rectangle is used.
        showAdView(container, adUnitId, isSmall ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE);
    }

    public void showBanner(LinearLayout container, String adUnitId) {
        showAdView(container, adUnitId, AdSize.BANNER);
    }

    private void showAdView(ViewGroup container, String adUnitId, AdSize adSize) {
        adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.Builder().build());
        // The view is added right after the load starts, so it takes its place while the request
        // is still in flight.
        container.addView(adView);
    }

    public void initInterstitialAd(String adUnitId) {
        // Only success is handled: on failure the field keeps its previous value, and navigation
        // goes ahead without an ad if that is null.
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }

    /**
     * A loaded interstitial is shown once, and the act runs when it is dismissed.
     */
    private void afterInterstitial(final Runnable act) {
        if (interstitialAd == null) {
            // With nothing loaded, the action runs synchronously, before afterInterstitial
            // returns.
            act.run();
            return;
        }
        // The action is deferred to dismissal, so the next screen or the finish happens only after
        // the user closes the ad.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                act.run();
            }
        });
        interstitialAd.show(activity);
        // Clearing the field right after show means that a second navigation before another load
        // goes straight through.
        interstitialAd = null;
    }

    public void startActivity(final Intent intent) {
        afterInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    public void startActivityForResult(final Intent intent, final int requestCode) {
        afterInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    public void finish() {
        afterInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    public void onBackPressed() {
        // Back only closes the splash here; it does not finish the activity.
        closeSplash();
    }

    public void resume() {
        if (adView != null) adView.resume();
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void destroy() {
        // The splash is dismissed first, so no dialog stays attached to the activity being
        // destroyed.
        closeSplash();
        if (adView != null) adView.destroy();
    }
}
