/*
 * Turns drag gestures into a seek offset, a volume change or a brightness change, and reports each
 * one through empty protected hooks that subclasses override. Every touch goes to a
 * GestureDetector. onDown resets the direction and takes a snapshot of the current volume and
 * brightness. The first onScroll of a gesture fixes the direction for the rest of it, and lifting
 * or cancelling calls onScrollEnd with that direction. The context must be an Activity, because
 * brightness is changed on its window.
 */
package com.yr.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 视频行为View
 * <p>
 * 处理触摸，基于GestureDetector
 * </p>
 */
public class VideoBehaviorView extends FrameLayout implements GestureDetector.OnGestureListener {
  private GestureDetector gestureDetector;
  protected Activity activity;
  protected AudioManager audioManager;
  private int maxVolume;
  /**
   * Float so that fractional changes between scroll events add up instead of being lost when
   * rounded.
   */
  private float startVolume;
  /**
   * 最大亮度
   */
  private int   maxBrightness;
  /**
   * 开始亮度(Scroll时候的)
   */
  private int   startBrightness;
  /**
   * 开始亮度的精确值，保留小数以便小幅滑动累积
   */
  private float startBrightnessExact;
  /**
   * -1未判定 1左右滑动 2右半屏上下滑动(音量) 3左半屏上下滑动(亮度)
   */
  private int   scrollDirection;

  public VideoBehaviorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public VideoBehaviorView(Context context) {
    super(context);
    init();
  }

  public VideoBehaviorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * 初始化
   */
  private void init() {
    // Fails fast on a non-Activity context, since the brightness code needs activity's window.
    Context context = getContext();
    if (!(context instanceof Activity)) {
      throw new RuntimeException("VideoBehaviorView context must be Activity");
    }
    gestureDetector = new GestureDetector(context.getApplicationContext(), this);
    activity = (Activity) context;
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // 注： 亮度按 0~255 计算
    maxBrightness = 255;
  }

  /**
   * 监听View的Touch
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true on every event keeps the rest of the gesture coming to this view, even though
    // onDown returns false.
    gestureDetector.onTouchEvent(event);
    // 这里我们还需要监听手指抬起和触摸取消事件，当手指抬起或者触摸取消的时候
    // 通知子类滑动已结束
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    // Also runs for a tap with no scroll, in which case the direction passed is -1.
    if (action == MotionEvent.ACTION_UP
        || action == MotionEvent.ACTION_CANCEL
        || action == MotionEvent.ACTION_OUTSIDE) {
      onScrollEnd(scrollDirection);
    }
    return true;
  }

  @Override public boolean onDown(MotionEvent e) {
    // -1 forces the first onScroll of this gesture to choose a direction.
    scrollDirection = -1;
    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    try {
      // The window value is 0 to 1, or negative when the window follows the system setting; in
      // that case the system value, 0 to 255, is read. For example, 0.5 gives 127.5. On any
      // exception the previous snapshot is kept.
      startBrightnessExact = activity.getWindow()
        .getAttributes().screenBrightness * maxBrightness;
      if (startBrightnessExact < 0) {
        startBrightnessExact = Settings.System.getInt(getContext().getContentResolver(),
                                                      Settings.System.SCREEN_BRIGHTNESS);
      }
      startBrightness = (int) startBrightnessExact;
    }catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  @Override public void onShowPress(MotionEvent e) {

  }

  @Override public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    int width = getWidth();
    int height = getHeight();
    // Guards the divisions by width and height below.
    if (width <= 0 || height <= 0) {
      return false;
    }
    // 第一次按下为-1 则肯定需要进行判断。 如果判定为1再次调用的时候就不进行判断了
    // 避免Scroll的时候忽上忽下
    if (scrollDirection < 0) {
      float subX = e2.getX() - e1.getX();
      float subY = e2.getY() - e1.getY();
      // Equal movement counts as horizontal, and a touch exactly on the middle line counts as the
      // left half.
      if(Math.abs(subX) >= Math.abs(subY)) {
        // 横向移动
        scrollDirection = 1;
      }else {
        if (e1.getX() <= width / 2) {
          // 落点在左半屏 向上是亮 向下是暗
          scrollDirection = 3;
        }else {
          // 落点在右半屏 向上是大 向下是小
          scrollDirection = 2;
        }
      }
    }
    switch (scrollDirection) {
      case 1:
        // distanceX 左正右负，整屏宽度对应 480 秒
        int duration = (int) ((distanceX * 1.0f / width) * 480.0f * 1000.0f);
        onSeekChanged(duration);
        break;
      case 2:
        // distanceY 上正下负
        float volume = startVolume + maxVolume * (distanceY / height);
        if (volume <= 0) {
          volume = 0;
        }
        if (volume >= maxVolume) {
          volume = maxVolume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                     Math.round(volume), 0);
        onVolumeChanged(maxVolume, Math.round(volume));
        startVolume = volume;
        break;
      case 3:
        try {
          // 先关闭自动亮度
          if (Settings.System.getInt(getContext().getContentResolver(),
                                     Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            Settings.System.putInt(getContext().getContentResolver(),
                                   Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
          }
          int brightness;
          // Clamped to 0 to 255. For example, with start 100, height 1000 and distanceY 10, exact
          // is 102.55, brightness is 102 and the window gets about 0.402.
          float exact = Math.max(0f, Math.min((float) maxBrightness,
              maxBrightness * (distanceY / height) + startBrightnessExact));
          brightness = (int) exact;
          if (brightness <= 0) {
            brightness = 0;
          }
          if (brightness >= maxBrightness) {
            brightness = maxBrightness;
          }
          Window window = activity.getWindow();
          WindowManager.LayoutParams attributes = window.getAttributes();
          attributes.screenBrightness = exact / maxBrightness;
          window.setAttributes(attributes);
          onBrightnessChanged(maxBrightness, brightness);
          startBrightness = brightness;
          startBrightnessExact = exact;
        } catch (Exception e) {
          e.printStackTrace();
        }

        break;
      default:
        break;
    }

    return false;
  }

  @Override public void onLongPress(MotionEvent e) {

  }

  @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  /**
   * Called after the change is applied, with the same 0 to 255 scale used above.
   */
  protected void onBrightnessChanged(int maxBrightness, int brightness) {

  }

  protected void onVolumeChanged(int maxVolume, int volume) {

  }

  /**
   * 横向滑动时调用
   *
   * @param duration 滑动对应的偏移毫秒数
   */
  protected void onSeekChanged(int duration) {

  }

  /**
   * 手指抬起或触摸取消时调用
   *
   * @param scrollDirection 本次滑动的方向
   */
  protected void onScrollEnd(int scrollDirection) {

  }
}
