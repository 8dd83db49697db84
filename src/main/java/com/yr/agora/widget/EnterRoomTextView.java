/*
 * Shows queued views one at a time: each slides in from the right, pauses, then slides out to the
 * left. onMeasure builds the animations and, if no timer is active, starts an RxJava interval that
 * fires every 2500 ms on the main thread and calls showNext. showNext swaps the head of
 * pendingViews into the layout and starts the animation. It does nothing while the queue is empty
 * or an animation is running. Detaching from the window disposes the timer, and the next measure
 * pass starts a new one.
 */
package com.yr.agora.widget;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

public class EnterRoomTextView extends RelativeLayout {

    private AnimatorSet enterAnimation = new AnimatorSet();
    private AnimatorSet exitAnimation = new AnimatorSet();
    /**
     * Views waiting to be shown, oldest first.
     */
    private ArrayDeque<View> pendingViews = new ArrayDeque<>();
    /**
     * The current interval subscription; onMeasure checks it so a second timer is not started, and
     * detaching disposes it.
     */
    protected Disposable disposable;

    public EnterRoomTextView(Context context) {
        super(context);

        // The callback queues the View carried in msg.obj and returns false, so the Handler's own
        // handleMessage also runs afterwards.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                View content = (View) msg.obj;
                pendingViews.addLast(content);
                return false;
            }
        });


    }

    public EnterRoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                View content = (View) msg.obj;
                pendingViews.addLast(content);
                return false;
            }
        });


    }

    public EnterRoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                View content = (View) msg.obj;
                pendingViews.addLast(content);
                return false;
            }
        });
    }

    private void buildAnimations() {
        // Enters from 1000 px to the right of its place and ends at 0; the exit animator gives
        // only an end value, so it starts from wherever translationX is at that moment.
        ObjectAnimator animator0 = ObjectAnimator.ofFloat(this, "translationX", 1000, 0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationX", -1000);
        exitAnimation.playTogether(animator1);
        // The view rests for 1500 ms before leaving.
        exitAnimation.setStartDelay(1500);
        enterAnimation.play(animator0).before(exitAnimation);
        // The duration is set on the whole set, so each child animator lasts 1000 ms: about 1000
        // ms in, a 1500 ms pause, then 1000 ms out.
        enterAnimation.setDuration(1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the interval so it no longer calls showNext on a detached view.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // buildAnimations runs on every measure pass, while the timer check below keeps a single
        // subscription.
        buildAnimations();
        if (disposable == null || disposable.isDisposed()) {
            scheduleNext(2500);
        }
    }

    public void showNext() {
        // Skipping while enterAnimation runs stops a 2500 ms tick from cutting off a view
        // mid-animation; the queued view simply waits for a later tick.
        if (pendingViews.size() == 0 || enterAnimation.isRunning()) {
            return;
        }
        removeAllViews();
        // getFirst comes before poll, so the head that is shown is also the one removed;
        // removeAllViews above leaves this as the only child.
        addView(pendingViews.getFirst());
        enterAnimation.start();
        pendingViews.poll();
    }


    // 延迟后在主线程展示下一条
    private void scheduleNext(long delay) {
        // interval waits one delay before its first tick and then repeats every delay, so with
        // 2500 the ticks come at 2.5 s, 5 s and so on until disposed.
        Observable.interval(delay,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored at subscribe time so onMeasure and onDetachedFromWindow can see
                        // the subscription and stop it.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        showNext();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }


}
