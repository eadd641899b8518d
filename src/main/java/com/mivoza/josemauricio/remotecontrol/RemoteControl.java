/*
 * Runs process-wide setup: multidex is installed as the base context is attached, and onCreate
 * then turns on the database's offline persistence, signs in anonymously when no user is cached,
 * and starts the two ad SDKs.
 */
package com.mivoza.josemauricio.remotecontrol;

import android.app.Application;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import androidx.multidex.MultiDex;

public class RemoteControl extends Application {
  /**
   * setPersistenceEnabled must be called before the database is otherwise used, so this flag keeps
   * it to one call per process.
   */
  private static boolean persistenceEnabled;

  private void initAds() {
    MobileAds.initialize(this);
    if (!AudienceNetworkAds.isInitialized(this))
      AudienceNetworkAds.buildInitSettings(this).initialize();
  }

  private void initFirebaseAuth() {
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    // A cached user is kept; anonymous sign-in only starts when none exists.
    if (firebaseAuth.getCurrentUser() == null)
      firebaseAuth.signInAnonymously();
  }

  private void initDatabasePersistence() {
    if (!persistenceEnabled) {
      FirebaseDatabase.getInstance().setPersistenceEnabled(true);
      persistenceEnabled = true;
    }
  }

  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(context);
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initDatabasePersistence();
    initFirebaseAuth();
    initAds();
  }
}
