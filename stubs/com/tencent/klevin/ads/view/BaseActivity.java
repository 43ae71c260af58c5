package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.ProgressReporter;

/**
 * Stand-in for the Klevin SDK's base ad screen: takes the ad the SDK hands over in the intent
 * (extras "adInfo" and "adSource").
 */
public class BaseActivity extends Activity {
    protected AdInfo adInfo;
    protected String adSource;
    protected final Handler handler = new Handler(Looper.getMainLooper()), mainHandler = handler;
    protected final ExposureHelper exposureHelper = new ExposureHelper();
    protected final ProgressReporter progressReporter = new ProgressReporter();
    protected boolean isDetailPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInfo = (AdInfo) getIntent().getSerializableExtra("adInfo");
        adSource = getIntent().getStringExtra("adSource");
    }

    protected void afterCreate() { applyFullScreen(); }

    protected void applyFullScreen() { getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); }

    /** Measures how long the ad is on screen; the stand-in logs it. */
    public class ExposureHelper {
        private long start;

        public void startExposure() { start = SystemClock.elapsedRealtime(); }

        public void stopExposure() {
            if (start > 0) ARMLog.i("KLEVINSDK_exposure", (SystemClock.elapsedRealtime() - start) + "ms");
            start = 0;
        }
    }
}
