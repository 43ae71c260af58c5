/*
 * Full-screen scan effect that spins a storm image, flies virus sprites toward its center, then
 * replaces them with a completion logo and a result panel. startScan drives the sequence: the
 * storm fades and scales in, three sprites are added, a background spawn loop starts after 500 ms,
 * and showCleanComplete is scheduled for 3000 ms later. The loop thread and the main-thread
 * handler share mVirus and the volatile isScanning flag. spawnVirus, addViruses and release
 * synchronize on the view, and each sprite's animator setup is posted back to mHandler.
 * showCleanComplete clears isScanning, which ends the loop and stops sprite drawing, then chains
 * logo and panel animations that end in ScanListener.onEnd. release, which also runs on detach,
 * stops the animations, empties the sprite list and drops every pending handler callback.
 */
package com.jalrevan.superclean.view.widget.virusview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import app.clean.core.ui.effect.virus.VirusSprite;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Child views are resolved from the inflated layout in onFinishInflate, and showCleanComplete
 * calls completeLogoView directly, so the layout must contain ccl_complete_logo for the completion
 * step to run.
 */
public final class StormVirusView extends FrameLayout {
    @Nullable
    private FrameLayout containerLayout;

    private TextView resultText;
    private CleanCompleteLogoView completeLogoView;
    private LinearLayout resultLayout;

    /**
     * Set when showCleanComplete starts; while it is true, later calls return at once, so calling
     * setMIsCleanFinish(true) beforehand suppresses the whole completion sequence.
     */
    private boolean mIsCleanFinish;
    /**
     * Makes the logo's end callback run its follow-up once, because View.animate() returns the
     * same ViewPropertyAnimator for a view and the listener set there stays attached to the later
     * translation animation.
     */
    private boolean completeAnimStarted;
    private boolean mIsMarketChecking;
    /**
     * When true, the next msgCleanFinish message is dropped and the flag is cleared, so exactly
     * one finish message is skipped.
     */
    private boolean ignoreFinishMessage;
    private boolean isResultReady;

    private ImageView shadowView;

    @Nullable
    private ScanListener mListener;

    @Nullable
    private ImageView mStormView;

    /**
     * Raw map from boxed view id to View, filled lazily by findViewCached and emptied by
     * clearViewCache.
     */
    private HashMap viewCache;
    private int appSize;
    public long startTime;
    private boolean hasShowAd;
    private boolean hasShowFlowResult;

    private final int msgScan;
    private final int msgCleanFinish;
    private final int msgEnd;

    /**
     * Sprite pool used by several parties: addViruses fills it, spawnVirus samples it on the loop
     * thread, dispatchDraw draws it on the UI thread, and release empties it.
     */
    private final ArrayList<VirusSprite> mVirus;
    /**
     * Volatile so the spawn thread sees the main thread clear it. It starts true in the
     * constructor; once it is false, the loop exits and dispatchDraw stops painting sprites.
     */
    private volatile boolean isScanning;
    private LoadState loadState;

    /**
     * Created with the no-argument Handler constructor, so it runs on the constructing thread's
     * looper. Every delayed step is posted here, which lets release cancel them all with one call.
     */
    @NotNull
    private Handler mHandler;

    public enum LoadState {
        LOADING,
        LOADED,
        LOADFAIL,
        CLOSE
    }

    /**
     * onStart fires when startScan begins, onEnd fires one second after the result panel has faded
     * in, and backVirusScanActivity fires from backVirusScan.
     */
    public interface ScanListener {
        void backVirusScanActivity();

        void onEnd();

        void onStart();
    }

    public StormVirusView(@NotNull Context context) {
        this(context, null, 0);
    }

    /**
     * Each call appends three more sprites, and startScan calls it every time. It is synchronized
     * with spawnVirus and release so the list is not changed while the spawn thread samples it.
     */
    private final synchronized void addViruses() {
        this.mVirus.add(new VirusSprite(getContext(), R.mipmap.ic_virus_chong));
        this.mVirus.add(new VirusSprite(getContext(), R.mipmap.ic_virus2));
        this.mVirus.add(new VirusSprite(getContext(), R.mipmap.ic_virus3));
    }

    private final void startStormAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        // Both rotation and scale pivot on the image center.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The 1000 ms rotation repeats while scale and alpha play once over 500 ms.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        // The set was built with shareInterpolator true, so this linear interpolator applies to
        // all three children and keeps the spin at a constant speed.
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        // With no storm image the set is simply not attached, but the completion timer below is
        // still posted.
        ImageView imageView = this.mStormView;
        if (imageView != null) {
            imageView.setAnimation(animationSet);
        }
        // Completion is time based: 3000 ms after the storm starts, showCleanComplete runs on
        // mHandler. release removes this callback if it runs first.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StormVirusView.this.showCleanComplete();
            }
        }, 3000);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A miss stores the findViewById result even when it is null. A null entry reads back the same
     * as an absent one, so an id that is not found is searched again on every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.viewCache.put(id, findViewById);
        return findViewById;
    }

    @Override
    public void dispatchDraw(@Nullable Canvas canvas) {
        // Children draw first, so the sprites are painted over the storm and the result views.
        super.dispatchDraw(canvas);
        if (this.mVirus.size() > 0 && this.isScanning) {
            int size = this.mVirus.size();
            for (int i = 0; i < size; i++) {
                VirusSprite virus = this.mVirus.get(i);
                if (virus.isAnimating()) {
                    virus.draw(canvas);
                }
            }
        }
    }

    public final int getAppSize() {
        return this.appSize;
    }

    public final boolean getHasShowAd() {
        return this.hasShowAd;
    }

    public final boolean getHasShowFlowResult() {
        return this.hasShowFlowResult;
    }

    @NotNull
    public final Handler getMHandler() {
        return this.mHandler;
    }

    public final boolean getMIsCleanFinish() {
        return this.mIsCleanFinish;
    }

    public final boolean getMIsMarketChecking() {
        return this.mIsMarketChecking;
    }

    @Nullable
    public final ScanListener getMListener() {
        return this.mListener;
    }

    @Nullable
    public final ImageView getMStormView() {
        return this.mStormView;
    }

    /**
     * Order matters: the listener is told first, then the storm starts along with its 3000 ms
     * completion timer, then the sprites are added. The spawn thread starts half a second later,
     * just as the storm's 500 ms fade and scale-in ends.
     */
    public final void startScan(int appSize) {
        ScanListener scanListener = this.mListener;
        if (scanListener != null) {
            scanListener.onStart();
        }
        this.appSize = appSize;
        setVisibility(View.VISIBLE);
        startStormAnimation();
        addViruses();
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StormVirusView.this.startVirusLoop();
            }
        }, 500);
    }

    /**
     * Detaching cancels everything through release, including a pending msgEnd, so onEnd is not
     * delivered after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Resolves the child references once after inflation. A view built only in code never runs
     * this, so mStormView and the other references stay null.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.mStormView = findViewById(R.id.iv_storm);
        this.completeLogoView = findViewById(R.id.ccl_complete_logo);
        this.resultLayout = findViewById(R.id.layout_result_complete);
        this.resultText = findViewById(R.id.tv_result_progress_complete);
    }

    /**
     * Synchronized with spawnVirus so the list is not cleared during a pick.
     * removeCallbacksAndMessages(null) drops the completion timer, queued sprite setups and msgEnd
     * together.
     */
    public final synchronized void release() {
        ImageView imageView = this.mStormView;
        if (imageView != null) {
            imageView.clearAnimation();
        }
        View logoView = this.completeLogoView;
        if (logoView != null) {
            logoView.clearAnimation();
        }
        this.isScanning = false;
        this.mVirus.clear();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Finishes only when the view's context is itself an Activity instance; with a wrapped context
     * the method does nothing.
     */
    public final void finishActivity() {
        if (getContext() instanceof Activity) {
            Context context = getContext();
            if (context != null) {
                ((Activity) context).finish();
            }
        }
    }

    public final void setAppSize(int appSize) {
        this.appSize = appSize;
    }

    public final void setHasShowAd(boolean hasShowAd) {
        this.hasShowAd = hasShowAd;
    }

    public final void setHasShowFlowResult(boolean hasShowFlowResult) {
        this.hasShowFlowResult = hasShowFlowResult;
    }

    /**
     * Later posts and release both use whatever handler is current at the time of the call.
     */
    public final void setMHandler(@NotNull Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Setting this to true before the 3000 ms timer fires turns showCleanComplete into a no-op.
     */
    public final void setMIsCleanFinish(boolean isCleanFinish) {
        this.mIsCleanFinish = isCleanFinish;
    }

    public final void setMIsMarketChecking(boolean isMarketChecking) {
        this.mIsMarketChecking = isMarketChecking;
    }

    public final void setMListener(@Nullable ScanListener scanListener) {
        this.mListener = scanListener;
    }

    public final void setMStormView(@Nullable ImageView imageView) {
        this.mStormView = imageView;
    }

    /**
     * Called from the spawn thread. Picking the sprite (under the lock release() takes to clear the
     * list) and checking isAnimating happen there, but the reset and animator setup are posted to
     * mHandler, the thread that constructed the view.
     */
    public final synchronized void spawnVirus() {
        // This Random is captured by the posted runnable, which draws the duration and start
        // position from it.
        final Random random = new Random();
        if (this.mVirus.size() > 0) {
            ArrayList<VirusSprite> list = this.mVirus;
            final VirusSprite virus = list.get(random.nextInt(list.size()));
            // A sprite whose animating flag is set is skipped this round rather than restarted.
            if (!virus.isAnimating()) {
                this.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The duration is 300 ms plus up to another 300 ms; for example, nextFloat
                        // 0.5 gives 450 ms. Move, scale and alpha all use it, so they finish
                        // together.
                        int duration = (int) (random.nextFloat() * 300.0f + 300.0f);
                        virus.reset();
                        // The sprite shrinks from twice its size to 0.3 of it as it nears the
                        // center.
                        ValueAnimator scaleAnimator = virus.createScaleAnimator(2.0f, 0.3f, duration);
                        StormVirusView stormVirusView = StormVirusView.this;
                        // Positions come from the storm's layout bounds. With no storm image the
                        // sprite is reset, but no animators are started.
                        if (stormVirusView.getMStormView() != null) {
                            float measuredWidth = stormVirusView.getMeasuredWidth();
                            float startX = random.nextFloat() * measuredWidth;
                            // endX is the left edge that centers the sprite horizontally: with a
                            // width of 1080 and a 60 px sprite, 540 - 30 = 510.
                            float endX = stormVirusView.getMeasuredWidth() / 2.0f - virus.getWidth() / 2.0f;
                            // Viruses start either at the bottom or the top edge of the storm
                            int startY;
                            // Math.random() * 1000 above 500 picks the bottom edge, so each edge
                            // is chosen about half the time.
                            if (Math.random() * 1000.0 > 500.0) {
                                startY = stormVirusView.getMStormView().getBottom();
                            } else {
                                startY = stormVirusView.getMStormView().getTop();
                            }
                            // The end y centers the sprite on the storm: with top 300, height 400
                            // and a 60 px sprite, 300 + 200 - 30 = 470. startX can be anywhere
                            // across the view's width.
                            float top = stormVirusView.getMStormView().getTop();
                            ValueAnimator moveAnimator = virus.createMoveAnimator(startX, endX, (float) startY,
                                    top + stormVirusView.getMStormView().getHeight() / 2.0f - virus.getHeight() / 2.0f, duration);
                            // Alpha fades from 255 to 76.5, which is 30 percent of full, over the
                            // same duration.
                            ValueAnimator alphaAnimator = virus.createAlphaAnimator(255.0f, 76.5f, duration);
                            virus.playAnimators(moveAnimator, scaleAnimator, alphaAnimator);
                            // These callbacks set and clear the flag that spawnVirus and
                            // dispatchDraw read.
                            virus.setAnimatorListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(@NotNull Animator animator) {
                                    virus.setAnimating(false);
                                }

                                @Override
                                public void onAnimationStart(@NotNull Animator animator) {
                                    virus.setAnimating(true);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Marks the flow result as shown before handing control to the listener.
     */
    public final void backVirusScan() {
        this.hasShowFlowResult = true;
        ScanListener scanListener = this.mListener;
        if (scanListener != null) {
            scanListener.backVirusScanActivity();
        }
    }

    /**
     * The thread runs while isScanning holds. Each pass spawns three times with sleeps of 0 to 50
     * ms, so a pass waits at most about 150 ms. An interrupt ends the loop.
     */
    public final void startVirusLoop() {
        setBackgroundResource(R.drawable.bg_boost);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Random random = new Random();
                // The flag is read once per pass, so up to three more spawns can follow after it
                // clears.
                while (StormVirusView.this.isScanning) {
                    try {
                        StormVirusView.this.spawnVirus();
                        Thread.sleep((long) (random.nextFloat() * 50.0f));
                        StormVirusView.this.spawnVirus();
                        Thread.sleep((long) (random.nextFloat() * 50.0f));
                        StormVirusView.this.spawnVirus();
                        Thread.sleep((long) (random.nextFloat() * 50.0f));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on mHandler's thread, either from the 3000 ms timer or from a msgCleanFinish message.
     * The mIsCleanFinish guard means only the first call has any effect.
     */
    public final void showCleanComplete() {
        if (!this.mIsCleanFinish) {
            this.mIsCleanFinish = true;
            // Clearing isScanning stops the spawn loop and hides the sprites in dispatchDraw at
            // once.
            this.isScanning = false;
            TextView textView = this.resultText;
            if (textView != null) {
                textView.setText("手机很安全");
            }
            ImageView stormView = this.mStormView;
            if (stormView != null) {
                // The storm and its shadow scale and fade to nothing over 1000 ms.
                ViewPropertyAnimator stormShrink = stormView.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(1000);
                if (stormShrink != null) {
                    // The endless spin stops once the storm has shrunk away.
                    stormShrink.withEndAction(stormView::clearAnimation);
                    stormShrink.start();
                }
            }
            ImageView shadow = this.shadowView;
            if (shadow != null) {
                ViewPropertyAnimator shadowShrink = shadow.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f).setDuration(1000);
                if (shadowShrink != null) {
                    shadowShrink.start();
                }
            }
            // Window coordinates let the two centers be compared even though the views sit in
            // different parents.
            int[] stormLocation = new int[2];
            if (this.mStormView != null) {
                this.mStormView.getLocationInWindow(stormLocation);
            }
            int[] logoLocation = new int[2];
            this.completeLogoView.getLocationInWindow(logoLocation);
            if (this.mStormView != null) {
                // Vertical distance between the logo center and the storm center
                final int offsetY = (logoLocation[1] + this.completeLogoView.getHeight() / 2)
                        - (stormLocation[1] + this.mStormView.getHeight() / 2);
                // A negative offset moves the logo up onto the storm's center: a logo center of
                // 900 and a storm center of 500 give offsetY 400 and translationY -400.
                this.completeLogoView.setTranslationY(-(float) offsetY);
                this.completeLogoView.setAlpha(0.0f);
                this.completeLogoView.setScaleX(0.0f);
                this.completeLogoView.setScaleY(0.0f);
                this.completeLogoView.setVisibility(View.VISIBLE);
                // The logo grows and fades in over 1000 ms; its end callback chains the rest of
                // the sequence.
                this.completeLogoView.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setStartDelay(300).setDuration(1000)
                        .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(@NotNull Animator animation) {
                        if (!StormVirusView.this.completeAnimStarted) {
                            StormVirusView.this.completeAnimStarted = true;
                            CleanCompleteLogoView logoView = StormVirusView.this.completeLogoView;
                            if (logoView != null) {
                                logoView.playCompleteAnimation();
                            }
                            if (StormVirusView.this.completeLogoView != null) {
                                ViewPropertyAnimator animate = StormVirusView.this.completeLogoView.animate();
                                if (animate != null) {
                                    // Animates translationY from -offsetY to +offsetY/2 over 300
                                    // ms; with offsetY 400 the logo ends 200 px below its laid-out
                                    // position.
                                    ViewPropertyAnimator translationY = animate.translationY(offsetY / 2.0f);
                                    if (translationY != null) {
                                        ViewPropertyAnimator duration = translationY.setDuration(300);
                                        if (duration != null) {
                                            duration.start();
                                        }
                                    }
                                }
                            }
                            // The panel starts transparent, becomes visible when its animation
                            // starts after a 400 ms delay, then rises by the qb_px_30 pixel size
                            // while fading in over 300 ms.
                            LinearLayout linearLayout = StormVirusView.this.resultLayout;
                            if (linearLayout != null) {
                                linearLayout.setAlpha(0.0f);
                            }
                            if (StormVirusView.this.resultLayout != null) {
                                ViewPropertyAnimator animate = StormVirusView.this.resultLayout.animate();
                                if (animate != null) {
                                    ViewPropertyAnimator translationY = animate.translationY(-(float) StormVirusView.this.getResources().getDimensionPixelSize(R.dimen.qb_px_30));
                                    if (translationY != null) {
                                        ViewPropertyAnimator alpha = translationY.alpha(1.0f);
                                        if (alpha != null) {
                                            ViewPropertyAnimator duration = alpha.setDuration(300);
                                            if (duration != null) {
                                                ViewPropertyAnimator startDelay = duration.setStartDelay(400);
                                                if (startDelay != null) {
                                                    ViewPropertyAnimator listener = startDelay.setListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationCancel(Animator animator) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(@NotNull Animator animator) {
                                                            // onEnd fires 1000 ms after the result panel
                                                            // finishes fading in, unless release() ran.
                                                            StormVirusView.this.mHandler.sendEmptyMessageDelayed(StormVirusView.this.msgEnd, 1000);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animator animator) {
                                                        }

                                                        @Override
                                                        public void onAnimationStart(@NotNull Animator animator) {
                                                            // Visibility flips here rather than before start(),
                                                            // so the panel stays hidden during the delay.
                                                            LinearLayout linearLayout = StormVirusView.this.resultLayout;
                                                            if (linearLayout != null) {
                                                                linearLayout.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    });
                                                    if (listener != null) {
                                                        listener.start();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).start();
                onShow();
            }
        }
    }

    public StormVirusView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * All three constructors end here. It sets message ids 1 to 3, an empty sprite list and
     * isScanning true, and builds the handler that dispatches finish and end messages.
     */
    public StormVirusView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.msgScan = 1;
        this.msgCleanFinish = 2;
        this.msgEnd = 3;
        this.mVirus = new ArrayList<>();
        this.isScanning = true;
        this.loadState = LoadState.LOADING;
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                // A finish message runs showCleanComplete unless ignoreFinishMessage is set.
                if (what == StormVirusView.this.msgCleanFinish) {
                    if (StormVirusView.this.ignoreFinishMessage) {
                        StormVirusView.this.ignoreFinishMessage = false;
                    } else {
                        StormVirusView.this.showCleanComplete();
                    }
                } else if (what == StormVirusView.this.msgEnd) {
                    ScanListener scanListener = StormVirusView.this.mListener;
                    if (scanListener != null) {
                        scanListener.onEnd();
                    }
                }
                super.handleMessage(message);
            }
        };
    }

    private final void onRelease() {
    }

    private final void onShow() {
    }
}
