/*
 * Application subclass that, once per process, initializes AdMobHandler with a fixed key and
 * creates the app-open ad manager.
 */
package com.aldelin.urdunameart.stylishtext;

import android.app.Application;

public class StylishTextEditor extends Application {

   @Override
   public void onCreate() {
      super.onCreate();

      AdMobHandler.init(this,"35BFC71A6D7C0461662B77BF15A39463");

      AppOpenManager.init(this);
   }
}
