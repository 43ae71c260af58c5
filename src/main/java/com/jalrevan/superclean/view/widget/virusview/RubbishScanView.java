/*
 * Runs a timed scan animation as soon as its layout is inflated, and reports its start and end to
 * a ScanListener. After inflation it posts the start notice, which also aims the radar at the
 * shield's vertical centre. In the same step it starts the child ScanAppProgressView cycling
 * through apps and counts a percentage from 0 to 99 over a random 4 to 6 seconds, with short
 * random pauses. When the count ends, the container shrinks to nothing; the view then hides
 * itself, stops the app cycle and the radar, and calls onEnd. mHandler is shared by the
 * pause-and-resume steps.
 */
package com.jalrevan.superclean.view.widget.virusview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RubbishScanView extends FrameLayout {
    @Nullable
    private ImageView mShieldView;
    @Nullable
    private RadarView mLightScanView;
    @Nullable
    private TextView mProgressTextView;
    @Nullable
    private FrameLayout mAnimContainerView;
    @Nullable
    private ScanAppProgressView mProgressView;
    @NotNull
    private Handler mHandler;
    @Nullable
    private ScanListener mListener;

    /**
     * The start notice is posted, the app cycle begins with no delay, and the 0 to 99 count runs
     * alongside it.
     */
    private final void startProgress() {
        this.notifyStart();
        if (this.mProgressView != null) {
            this.mProgressView.postNextUpdate(0L);
        }
        this.startPercentAnimation();

    }

    private final void startPercentAnimation() {
        // With a single int value the animator counts from 0 up to 99, which is the number written
        // to the progress text.
        final ValueAnimator percentAnimation = ObjectAnimator.ofInt(99);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        percentAnimation.setInterpolator(interpolator);
        // IntRange is inclusive, so the count takes 4000 to 6000 ms; the accelerate interpolator
        // makes it climb slowly at first and then faster.
        percentAnimation.setDuration(RangesKt.random(new IntRange(4000, 6000), Random.Default));
        percentAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NotNull ValueAnimator it) {
                Object animatedValue = it.getAnimatedValue();
                if (animatedValue != null) {
                    int next = ((Number)animatedValue).intValue();
                    // pause briefly when the value hits one of two random stops
                    if (next != RangesKt.random(new IntRange(0, 99), Random.Default) && next != RangesKt.random(new IntRange(0, 99), Random.Default)) {
                        TextView progressTextView = RubbishScanView.this.getMProgressTextView();
                        if (progressTextView != null) {
                            progressTextView.setText(String.valueOf(next));
                        }
                    } else {
                        // Two fresh random numbers from 0 to 99 are drawn on every frame; a match
                        // pauses the count for 300 ms, and that frame's value is not written to
                        // the text.
                        percentAnimation.pause();
                        RubbishScanView.this.getMHandler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // Resumed through mHandler, so this runs on the handler's looper
                                // after the delay.
                                percentAnimation.resume();
                            }
                        }, 300L);
                    }

                }
            }
        });
        percentAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(@Nullable Animator animation) {
                // Reaching the end starts the collapse, and the collapse's own end hides the view
                // and reports onEnd.
                RubbishScanView.this.startExitAnimation();
                super.onAnimationEnd(animation);
            }
        });
        percentAnimation.start();
    }

    private final void notifyStart() {
        // Posted rather than run inline, so it runs after onFinishInflate returns; a listener set
        // right after inflation is therefore already in place for onStart.
        this.post(new Runnable() {
            @Override
            public void run() {
                ScanListener listener = RubbishScanView.this.getMListener();
                if (listener != null) {
                    listener.onStart();
                }

                RubbishScanView.this.updateRadarCenter();
            }
        });
    }

    /**
     * Public so the radar can be re-aimed later. A missing shield leaves the location at 0,0 and
     * the centre at 0; a shield with its top at y 300 and a height of 200 gives 400.
     */
    public final void updateRadarCenter() {
        int[] shieldLocation = new int[2];
        if (this.mShieldView != null) {
            this.mShieldView.getLocationInWindow(shieldLocation);
        }

        if (this.mLightScanView != null) {
            ImageView shieldView = this.mShieldView;
            // vertical centre of the shield in window coordinates
            this.mLightScanView.setCenterPosition(shieldLocation[1] * 1.0F + (shieldView != null ? shieldView.getHeight() / 2.0F : 0.0F));
        }

    }

    public final void startExitAnimation() {
        // Shrinks from 1.1 times size to nothing about the container's own centre in 300 ms;
        // fillAfter keeps it collapsed afterwards.
        ScaleAnimation animation = new ScaleAnimation(1.1F, 0.0F, 1.1F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(300L);
        animation.setFillAfter(true);
        if (this.mAnimContainerView != null) {
            this.mAnimContainerView.startAnimation(animation);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(@Nullable Animation animation) {
            }

            @Override
            public void onAnimationRepeat(@Nullable Animation animation) {
            }

            @Override
            public void onAnimationEnd(@Nullable Animation animation) {
                // Hide first, then tell the listener the scan is over.
                RubbishScanView.this.hide();
                ScanListener listener = RubbishScanView.this.getMListener();
                if (listener != null) {
                    listener.onEnd();
                }

            }
        });
    }

    /**
     * Besides hiding this view and the radar, stops the app cycle's pending runnable and its bar
     * animation.
     */
    public final void hide() {
        this.setVisibility(GONE);
        if (this.mProgressView != null) {
            this.mProgressView.stop();
        }
        if (this.mLightScanView != null) {
            this.mLightScanView.setVisibility(GONE);
        }

    }

    public final int getAppSize() {
        // 0 when there is no progress child.
        return this.mProgressView != null ? this.mProgressView.getAppSize() : 0;
    }

    public RubbishScanView(@NotNull Context context) {
        this(context, null, 0);
    }

    public RubbishScanView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RubbishScanView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The no-argument Handler is bound to the looper of the thread that constructs the view.
        this.mHandler = new Handler();
    }

    @Nullable
    public final FrameLayout getMAnimContainerView() {
        return this.mAnimContainerView;
    }

    @NotNull
    public final Handler getMHandler() {
        return this.mHandler;
    }

    @Nullable
    public final RadarView getMLightScanView() {
        return this.mLightScanView;
    }

    @Nullable
    public final ScanListener getMListener() {
        return this.mListener;
    }

    @Nullable
    public final TextView getMProgressTextView() {
        return this.mProgressTextView;
    }

    @Nullable
    public final ScanAppProgressView getMProgressView() {
        return this.mProgressView;
    }

    @Nullable
    public final ImageView getMShieldView() {
        return this.mShieldView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each id must resolve to a view of its field's type, or the assignment throws
        // ClassCastException.
        this.mShieldView = this.findViewById(R.id.iv_shield);
        this.mLightScanView = this.findViewById(R.id.iv_light);
        this.mProgressTextView = this.findViewById(R.id.tv_progress);
        this.mAnimContainerView = this.findViewById(R.id.fl_container);
        this.mProgressView = this.findViewById(R.id.rl_bottom_container);
        // The scan starts as soon as the layout is inflated; there is no separate start call.
        this.startProgress();
    }

    public final void setMAnimContainerView(@Nullable FrameLayout animContainerView) {
        this.mAnimContainerView = animContainerView;
    }

    public final void setMHandler(@NotNull Handler handler) {
        this.mHandler = handler;
    }

    public final void setMLightScanView(@Nullable RadarView lightScanView) {
        this.mLightScanView = lightScanView;
    }

    public final void setMListener(@Nullable ScanListener listener) {
        this.mListener = listener;
    }

    public final void setMProgressTextView(@Nullable TextView progressTextView) {
        this.mProgressTextView = progressTextView;
    }

    public final void setMProgressView(@Nullable ScanAppProgressView progressView) {
        this.mProgressView = progressView;
    }

    public final void setMShieldView(@Nullable ImageView shieldView) {
        this.mShieldView = shieldView;
    }

    /**
     * onStart arrives from the posted runnable after inflation; onEnd arrives after the collapse
     * animation and hide.
     */
    public interface ScanListener {
        void onStart();

        void onEnd();
    }
}
