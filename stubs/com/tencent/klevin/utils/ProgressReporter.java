package com.tencent.klevin.utils;

import com.tencent.klevin.base.log.ARMLog;

/** Stand-in for the Klevin SDK's play-progress reporter: reports go to the log (no network). */
public class ProgressReporter {
    public interface Callback { void onReport(); }

    private Callback callback;
    private int progress;

    public void setCallback(Callback callback) { this.callback = callback; }

    public void updateProgress(int progress) { this.progress = progress; }

    /** Before each report the screen's callback may hand in a newer progress. */
    public void reportProgress(long delayMillis, int progress) {
        this.progress = progress;
        if (callback != null) callback.onReport();
        ARMLog.v("KLEVINSDK_progress", String.valueOf(this.progress));
    }
}
