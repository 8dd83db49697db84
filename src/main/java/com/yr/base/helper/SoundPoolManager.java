/*
 * A lazily created singleton that wraps one SoundPool of up to ten voices on the music stream,
 * keyed by string names. loadSound maps a name to the pool's sound id, playSound starts that sound
 * and records its stream id under the same name, and stopSound stops that recorded stream. Names
 * that were never loaded are ignored by both play and stop.
 */
package com.yr.base.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

class SoundPoolManager {

  private static SoundPoolManager instance;

  /**
   * The first caller's application context is kept for the life of the process, and later context
   * arguments are ignored.
   */
  public static SoundPoolManager getInstance(Context context) {
    if (instance == null) {
      instance = new SoundPoolManager(context.getApplicationContext());
    }
    return instance;
  }

  private SoundPool soundPool;

  private Map<String, Integer> soundIds = new HashMap<>();
  private Map<String, Integer> streamIds = new HashMap<>();

  private Context context;

  public SoundPoolManager(Context context) {
    this.context = context;
    // API 21 and later build the pool with AudioAttributes set to the legacy music stream; older
    // versions use the plain constructor. Both paths allow 10 simultaneous streams.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      SoundPool.Builder soundPoolBuilder = new SoundPool.Builder();
      AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
      audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
      soundPoolBuilder.setAudioAttributes(audioAttributesBuilder.build());
      soundPoolBuilder.setMaxStreams(10);
      this.soundPool = soundPoolBuilder.build();
    } else {
      this.soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }
  }

  public void loadSound(String name, int resId) {
    if (soundPool == null) {
      return;
    }
    try {
      // SoundPool.load decodes asynchronously, so a positive id means the request was accepted,
      // not that the sound is ready; playing before decoding finishes returns stream id 0.
      int soundId = soundPool.load(context, resId, 1);
      if (soundId > 0) {
        soundIds.put(name, soundId);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playSound(String name, boolean loop) {
    if (context == null) {
      return;
    }
    if (soundPool == null) {
      return;
    }
    if (!soundIds.containsKey(name)) {
      return;
    }

    Integer soundId = soundIds.get(name);
    if (soundId == null || soundId == 0) {
      return;
    }
    // A loop value of -1 repeats forever and 0 plays once; both channels are at full volume with
    // normal rate. Each play overwrites the stored stream id, so only the most recent stream for a
    // name can be stopped later.
    int streamId = soundPool.play(soundId, 1f, 1f, 1, loop ? -1 : 0, 1.0f);
    streamIds.put(name, streamId);
  }

  public void stopSound(String name) {
    if (context == null) {
      return;
    }
    if (soundPool == null) {
      return;
    }
    if (!soundIds.containsKey(name)) {
      return;
    }

    Integer streamId = streamIds.get(name);
    // A missing or zero stream id means the name was never played or the play call failed, so
    // there is nothing to stop.
    if (streamId == null || streamId == 0) {
      return;
    }
    soundPool.stop(streamId);
  }

}
