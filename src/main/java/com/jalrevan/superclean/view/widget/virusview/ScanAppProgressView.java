/*
 * Shows the installed apps one at a time, with label, package name and icon, while a child
 * RoundRectProgressView fills from 0 to 1 for each one. The constructor collects the candidate
 * packages and builds a runnable on `handle`. Each run of it cancels the bar animation, shows the
 * next app, restarts the bar and reposts itself after `duration`. postNextUpdate starts the loop,
 * and it keeps running until stop or detaching removes the pending runnable and cancels the
 * animator. Once the list runs out, the last app stays shown while the bar keeps refilling.
 */
package com.jalrevan.superclean.view.widget.virusview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevan.superclean.jdql.R;

import app.core.lib.ui.common.helper.AppIconHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScanAppProgressView extends RelativeLayout {
   /**
    * Index of the next app to show; it only increases, and only when an app is shown.
    */
   private int appIndex = 0;
   private Context appContext;
   public ArrayList<PackageInfo> installedApps = new ArrayList<>();
   public CharSequence appName;
   @NotNull
   private ValueAnimator animator;
   /**
    * Delay between runs of the cycle; the animator copies it once in the constructor, so a later
    * setDuration changes only the repost delay.
    */
   private long duration;
   @NotNull
   private Handler handle;
   @NotNull
   private Runnable runnable;
   private LinkedBlockingQueue<PackageInfo> pendingPackages;
   @Nullable
   private TextView mAppPackageView;
   @Nullable
   private ImageView mAppIconView;
   @Nullable
   private TextView mAppNameView;
   @Nullable
   private RoundRectProgressView mProgressView;
   private int appSize;
   private boolean stopped;
   public long elapsedTime;
   private HashMap viewCache;

   public void clearViewCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   /**
    * Creates the map on first use and stores each id's lookup, so later calls for that id skip
    * findViewById.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Each call queues another run of the runnable after delay ms and makes the view visible;
    * RubbishScanView passes 0 so the first app appears at once.
    */
   public final void postNextUpdate(long delay) {
      this.handle.postDelayed(this.runnable, delay);
      this.setVisibility(VISIBLE);
   }

   public final void showNextApp() {
      // Past the end of the list this does nothing, so the last app shown stays on screen.
      if (this.installedApps.size() > this.appIndex) {
         if (this.mAppNameView != null) {
            ApplicationInfo applicationInfo = this.installedApps.get(this.appIndex).applicationInfo;
            if (applicationInfo != null) {
               Context context = this.getContext();
               // loadLabel gives the app's display label; String.valueOf below writes the text
               // "null" when applicationInfo is missing.
               this.appName = applicationInfo.loadLabel(context.getPackageManager());
            } else {
               this.appName = null;
            }

            this.mAppNameView.setText(String.valueOf(this.appName));
         }

         if (this.mAppPackageView != null) {
            this.mAppPackageView.setText(this.installedApps.get(this.appIndex).packageName);
         }

         if (this.mAppIconView != null) {
            this.mAppIconView.setImageDrawable(AppIconHelper.getAppIcon(this.getContext(), this.installedApps.get(this.appIndex).packageName));
         }

         ++this.appIndex;
      }

   }

   /**
    * Ends the cycle: removes the pending runnable, cancels the bar animation and hides the view.
    */
   public final void stop() {
      this.stopped = true;
      this.handle.removeCallbacks(this.runnable);
      this.animator.cancel();
      this.setVisibility(GONE);
   }

   public final int getAppSize() {
      return this.appSize;
   }

   public final long getDuration() {
      return this.duration;
   }

   @NotNull
   public final Handler getHandle() {
      return this.handle;
   }

   @Nullable
   public final ImageView getMAppIconView() {
      return this.mAppIconView;
   }

   @Nullable
   public final TextView getMAppNameView() {
      return this.mAppNameView;
   }

   @Nullable
   public final TextView getMAppPackageView() {
      return this.mAppPackageView;
   }

   @Nullable
   public final RoundRectProgressView getMProgressView() {
      return this.mProgressView;
   }

   @NotNull
   public final Runnable getRunnable() {
      return this.runnable;
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.stopped = true;
      this.handle.removeCallbacks(this.runnable);
      this.animator.cancel();
      // Detaching does what stop does except hiding, and it also empties pendingPackages.
      this.pendingPackages.clear();
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
      this.mAppIconView = this.findViewById(R.id.iv_app_icon);
      this.mAppNameView = this.findViewById(R.id.tv_app_name);
      this.mAppPackageView = this.findViewById(R.id.tv_package_name);
      this.mProgressView = this.findViewById(R.id.pb_progress);
   }

   public final void setAnimation(@NotNull ValueAnimator animator) {
      this.animator = animator;
   }

   public final void setAppSize(int appSize) {
      this.appSize = appSize;
   }

   public final void setDuration(long duration) {
      this.duration = duration;
   }

   public final void setHandle(@NotNull Handler handle) {
      this.handle = handle;
   }

   public final void setMAppIconView(@Nullable ImageView appIconView) {
      this.mAppIconView = appIconView;
   }

   public final void setMAppNameView(@Nullable TextView appNameView) {
      this.mAppNameView = appNameView;
   }

   public final void setMAppPackageView(@Nullable TextView appPackageView) {
      this.mAppPackageView = appPackageView;
   }

   public final void setMProgressView(@Nullable RoundRectProgressView progressView) {
      this.mProgressView = progressView;
   }

   public final void setRunnable(@NotNull Runnable runnable) {
      this.runnable = runnable;
   }

   public ScanAppProgressView(@NotNull Context context) {
      this(context, null, 0);
   }

   public ScanAppProgressView(@NotNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ScanAppProgressView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.appContext = context;
      this.pendingPackages = new LinkedBlockingQueue<>();

      // collect up to nine non-system apps
      List<PackageInfo> installedPackages = this.appContext.getPackageManager().getInstalledPackages(0);
      for (int i = 0; i < installedPackages.size(); i++) {
         PackageInfo packageInfo = installedPackages.get(i);
         // A zero FLAG_SYSTEM bit means the package is not a system app.
         if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
            this.installedApps.add(packageInfo);
         }

         if (this.installedApps.size() > 8) {
            break;
         }
      }

      // A single float value animates from 0 to 1, the range RoundRectProgressView uses for its
      // fill.
      this.animator = ObjectAnimator.ofFloat(1.0F);
      // The duration field must be set here, before animator.setDuration reads it below.
      this.setDuration(1200L);
      this.handle = new Handler();
      this.runnable = new Runnable() {
         @Override
         public void run() {
            // Cancelling and then restarting makes the bar begin again from 0 for each app;
            // reposting after the duration keeps each app on screen for one full fill, 1200 ms by
            // default.
            ScanAppProgressView.this.animator.cancel();
            ScanAppProgressView.this.showNextApp();
            ScanAppProgressView.this.animator.start();
            ScanAppProgressView.this.postNextUpdate(ScanAppProgressView.this.getDuration());
         }
      };
      this.animator.setDuration(this.duration);
      this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public final void onAnimationUpdate(ValueAnimator it) {
            Object animatedValue = it.getAnimatedValue();
            if (animatedValue != null) {
               // Each frame passes the 0 to 1 fraction to the bar, whose setter triggers a redraw.
               float progress = ((Float)animatedValue).floatValue();
               RoundRectProgressView progressView = ScanAppProgressView.this.getMProgressView();
               if (progressView != null) {
                  progressView.setProgress(progress);
               }

            }
         }
      });
   }
}
