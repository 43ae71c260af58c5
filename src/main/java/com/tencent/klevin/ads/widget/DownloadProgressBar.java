/*
 * A download button for an ad's app, drawn as a progress bar whose fill, label, font size and
 * colour track that app's download task. setAdInfo shows the ready state, then refreshStatus looks
 * up the existing task on a TaskExecutor thread and picks one of the show/set methods. While the
 * view is attached, downloadListener receives status changes, keeps only those for this ad's
 * download key, and repaints. Every visual method posts its work through
 * ThreadUtils.runOnUiThread, so callers on any thread can use them; each swallows and prints any
 * exception thrown while building the state.
 */
package com.tencent.klevin.ads.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.jalrevan.superclean.jdql.R;
import com.tencent.klevin.download.DownloadStatusListener;
import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.DownloadTask;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.utils.AppUtils;
import com.tencent.klevin.utils.DownloadUtils;
import com.tencent.klevin.utils.ThreadUtils;
import com.tencent.klevin.utils.TaskExecutor;
import com.tencent.klevin.utils.UrlUtils;

public class DownloadProgressBar extends LinearProgressBar {
    private Context context;
    private AdInfo adInfo;
    private boolean downloadDirectly;
    /**
     * Passed to DownloadUtils.startDownload; stays "ad_download" unless setDownloadSceneType
     * replaces it.
     */
    private String sceneType = "ad_download";
    /**
     * Time of the last throttled progress repaint; it starts at 0, so the first throttled check
     * always passes.
     */
    private long lastUpdateTime;
    /**
     * Set by a DELETE event and cleared by CREATE, so a PAUSE that arrives after a deletion does
     * not turn the bar back into a pause state.
     */
    private boolean deleted;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public DownloadProgressBar(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Does the task lookup off the UI thread; the chosen show/set method then posts its repaint
     * back to the UI thread, so the bar may change some time after this returns.
     */
    public void refreshStatus() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    return;
                }
                // Looks the task up by URL and by the key derived from it; downloadListener
                // matches events against that same derived key.
                DownloadTask task = DownloadManager.getInstance()
                        .getTask(adInfo.getDownloadUrl(), UrlUtils.toKey(adInfo.getDownloadUrl()));
                // Order matters: a task marked INSTALLED whose package is no longer installed
                // fails every later branch (its status matches none) and ends in
                // showDownloadReady, and a COMPLETE task without its file does the same.
                if (task != null && task.status == DownloadStatus.INSTALLED
                        && AppUtils.isInstalled(context, task.packageName)) {
                    showOpenStatus();
                } else if (task != null && task.status == DownloadStatus.COMPLETE && task.hasFile()) {
                    showInstallStatus();
                } else if (task != null && task.status == DownloadStatus.PAUSE) {
                    setPauseStatus(task.progress);
                } else if (task != null && task.status == DownloadStatus.PROGRESS) {
                    setDownloadingStatus(task.progress);
                } else if (task != null && task.status == DownloadStatus.FAILED) {
                    showRestartStatus();
                } else {
                    showDownloadReady();
                }
            }
        });
    }

    /**
     * Paints the ready state at once so the bar never shows a stale ad; the asynchronous refresh
     * may then overwrite it.
     */
    public void setAdInfo(final AdInfo adInfo) {
        this.adInfo = adInfo;
        showDownloadReady();
        refreshStatus();
    }

    public void startDownload() {
        // Hands the current adInfo, downloadDirectly and sceneType to DownloadUtils; set them
        // before calling, and note the context is cast to Activity.
        DownloadUtils.startDownload((Activity)context, adInfo.getDownloadUrl(), adInfo, downloadDirectly, sceneType);
    }

    public void showDownloadReady() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                // A value of 100 fills the bar completely, giving the solid button look; install
                // and open use 0 instead.
                int progress = 100;
                String content = "下载";
                float fontSize = 14;
                int contentColor = context.getResources().getColor(R.color.klevin_reward_downloading_progressbar_default_content_color);
                    setProgress(progress, content, fontSize, contentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same full bar, size and colour as showDownloadReady, but with a label supplied by the
     * caller.
     */
    public void setDefaultStatus(final String content) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                int progress = 100;
                    float fontSize = 14;
                    int contentColor = context.getResources().getColor(R.color.klevin_reward_downloading_progressbar_default_content_color);
                    setProgress(progress, content, fontSize, contentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setDownloadingStatus(final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The same progress drives both the fill and the text, e.g. 42 gives a bar
                    // filled to 42 with the label ending in "42%".
                    String progressContent = "已下载" + progress + "%";
                    float fontSize = 11;
                    int progressContentColor = context.getResources().getColor(R.color.klevin_reward_downloading_progressbar_content_color);
                    setProgress(progress, progressContent, fontSize, progressContentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the fill at the paused progress but replaces the percentage with a fixed label and the
     * downloading colour.
     */
    public void setPauseStatus(final int progress) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String progressContent = "恢复下载";
                    float fontSize = 11;
                    int progressContentColor = context.getResources().getColor(R.color.klevin_reward_downloading_progressbar_content_color);
                    setProgress(progress, progressContent, fontSize, progressContentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showInstallStatus() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                // An empty bar in the install colour; showOpenStatus below uses the same styling
                // and differs only in its label.
                int progress = 0;
                String content = "安装";
                float fontSize = 14;
                int contentColor = context.getResources().getColor(R.color.klevin_reward_install_progressbar_content_color);
                    setProgress(progress, content, fontSize, contentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showOpenStatus() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                int progress = 0;
                String content = "打开";
                float fontSize = 14;
                int contentColor = context.getResources().getColor(R.color.klevin_reward_install_progressbar_content_color);
                    setProgress(progress, content, fontSize, contentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showRestartStatus() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                int progress = 100;
                String content = "重新开始";
                float fontSize = 14;
                int contentColor = context.getResources().getColor(R.color.klevin_reward_downloading_progressbar_default_content_color);
                    setProgress(progress, content, fontSize, contentColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Registered only while attached; events for other downloads, or any event before setAdInfo,
     * are ignored.
     */
    private final DownloadStatusListener downloadListener = new DownloadStatusListener() {
        @Override
        public void onDownloadStatusChanged(final DownloadStatus status, final DownloadTask task) {
            if (adInfo != null && task.key.equals(UrlUtils.toKey(adInfo.getDownloadUrl()))) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status == DownloadStatus.PROGRESS) {
                            // Throttle progress updates: 200 ms below 5%, 1 s afterwards
                            if (task.progress < 5) {
                                if (task.progress > 1 && (System.currentTimeMillis() - lastUpdateTime) > 200) {
                                    lastUpdateTime = System.currentTimeMillis();
                                    setDownloadingStatus(task.progress);
                                } else if (task.progress <= 1) {
                                    setDownloadingStatus(1);
                                }
                            } else {
                                if ((System.currentTimeMillis() - lastUpdateTime) > 1000) {
                                    lastUpdateTime = System.currentTimeMillis();
                                    setDownloadingStatus(task.progress);
                                }
                            }
                        } else if (status == DownloadStatus.CREATE) {
                            // A new task restarts the bar at 1% and re-enables pause repaints that
                            // a previous deletion suppressed.
                            setDownloadingStatus(1);
                            deleted = false;
                        } else if (status == DownloadStatus.COMPLETE){
                            showInstallStatus();
                        } else if (status == DownloadStatus.PAUSE){
                            // A pause that follows a deletion is ignored, so the bar stays in the
                            // ready state set by DELETE.
                            if (!deleted) {
                                setPauseStatus(task.progress);
                            }
                        } else if (status == DownloadStatus.DELETE) {
                            deleted = true;
                            showDownloadReady();
                        } else if (status == DownloadStatus.FAILED) {
                            showRestartStatus();
                        } else if (status == DownloadStatus.INSTALLED) {
                            showOpenStatus();
                        }

                    }
                });
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening starts only once attached; status changes missed while detached are not
        // replayed, so refreshStatus is what catches the bar up.
        DownloadManager.getInstance().addListener(downloadListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener keeps the manager from holding this detached view and repainting
        // it.
        DownloadManager.getInstance().removeListener(downloadListener);
    }

    public void setDownloadDirectly(boolean downloadDirectly) {
        // Read only when startDownload runs, so it must be set before the download starts to take
        // effect.
        this.downloadDirectly = downloadDirectly;
    }

    public void setDownloadSceneType(String type) {
        this.sceneType = type;
    }
}
