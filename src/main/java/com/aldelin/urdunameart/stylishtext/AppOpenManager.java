/*
 * Loads, caches and shows an app-open full-screen ad whenever the whole process comes to the
 * foreground. It watches every activity to remember the one last started or resumed, which show
 * needs. It also observes the process lifecycle, so each ON_START either shows a cached ad or
 * starts loading one. A loaded ad stays usable for four hours, and after it is dismissed it is
 * dropped and a fresh load begins. An optional listener is told once whether the ad closed or
 * could not be shown, and is then cleared.
 */
package com.aldelin.urdunameart.stylishtext;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String AD_UNIT_TEST_ID = "ca-app-pub-3940256099942544/3419835294";
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so every instance shares it. It is set true only when the SDK reports the ad on
     * screen, and while true it blocks a second show.
     */
    private static boolean isShowingAd = false;
    private static AppOpenManager appOpenManager;
    /**
     * One-shot: each path that notifies the listener sets it back to null.
     */
    private AppOpenAdListener appOpenAdListener;
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    /**
     * Milliseconds since the epoch at the last successful load. It is only read together with a
     * non-null appOpenAd, so its initial 0 never matters.
     */
    private long loadTime = 0;
    private final Application application;

    /**
     * Registering here means the instance tracks activities and ON_START events as soon as it is
     * built.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Replaces any earlier instance with a new one, and the new one registers itself again.
     */
    public static void init(Application application) {
        appOpenManager = new AppOpenManager(application);
    }

    public static AppOpenManager getInstance(Application application) {

        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(application);
        }
        return appOpenManager;
    }

    /**
     * Does nothing while a fresh ad is cached. The load result arrives later through the callback,
     * so isAdAvailable stays false until onAdLoaded runs, and a failed load only logs.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                        Log.d(LOG_TAG, ad.getResponseInfo().toString());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(LOG_TAG, loadAdError.toString());
                    }
                };

        AppOpenAd.load(application, application.getString(R.string.admob_app_open), getAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: with numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 4 h 1
     * min ago counts as stale.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    public void showAdIfAvailable(boolean fetch) {

        // If no ad is on screen now and a fresh one is cached, it is shown in currentActivity.
        // Otherwise the listener is told it was not loaded, and a load starts if fetch is true.
        if (!isShowingAd && isAdAvailable()) {

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // The used ad must be dropped before fetchAd, because fetchAd returns
                            // early while an ad is still available.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                            if (appOpenAdListener != null) {
                                appOpenAdListener.onAdClosed();
                                appOpenAdListener = null;
                            }

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            appOpenAd = null;
                            if (appOpenAdListener != null) {
                                appOpenAdListener.onAdNotLoaded();
                                appOpenAdListener = null;
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            isShowingAd = true;
                        }
                    };


            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

            appOpenAd.show(currentActivity);

        } else {
            if (appOpenAdListener != null) {
                appOpenAdListener.onAdNotLoaded();
                appOpenAdListener = null;
            }
            // The listener overload passes false, so no load is started on that path.
            if (fetch)
                fetchAd();
        }
    }


    /**
     * Stores the listener first so the shared show path can notify it.
     */
    public void showAdIfAvailable(AppOpenAdListener appOpenAdListener) {
        this.appOpenAdListener = appOpenAdListener;
        this.showAdIfAvailable(false);
    }

    /**
     * Runs on every process ON_START, which is delivered through the lifecycle adapter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable(true);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    /**
     * Any destroyed activity clears the reference, even if it was not the current one. A later
     * start or resume sets it again.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public void setAppOpenAdListener(AppOpenAdListener appOpenAdListener) {
        this.appOpenAdListener = appOpenAdListener;
    }

    public interface AppOpenAdListener {
        void onAdNotLoaded();

        void onAdClosed();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

}
