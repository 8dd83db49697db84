/*
 * Holds an app-wide singleton that plays and stops the sounds listed in RingtoneType, delegating
 * to SoundPoolManager by each type's name. init must run first: it creates the instance and asks
 * the pool to load every type's resource, and getInstance throws until then.
 */
package com.yr.base.helper;

import android.content.Context;

import com.yr.base.constant.RingtoneType;

public class SoundHelper {

  private static SoundHelper instance;

  public static void init(Context context) {
    // Calling init again replaces the instance and loads every sound again.
    instance = new SoundHelper(context);
    for (RingtoneType ringtoneType : RingtoneType.values()) {
      SoundPoolManager.getInstance(context).loadSound(ringtoneType.getName(), ringtoneType.getResId());
    }
  }

  public static SoundHelper getInstance() {
    if (instance == null) {
      throw new RuntimeException("must first call initInstance");
    }
    return instance;
  }

  private Context appContext;

  private SoundHelper(Context context) {
    // Only the application context is kept, so the singleton does not hold on to whatever
    // shorter-lived context was passed in.
    this.appContext = context.getApplicationContext();
  }

  public void playSound(RingtoneType ringtoneType, boolean loop) {
    SoundPoolManager.getInstance(appContext).playSound(ringtoneType.getName(), loop);
  }

  public void stopSound(RingtoneType ringtoneType) {
    SoundPoolManager.getInstance(appContext).stopSound(ringtoneType.getName());
  }

}
