package com.jalrevan.superclean.view.widget.virusview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shield scan of the virus, lag and safety screens: RubbishScanView's scan (app ticker,
 * percent count, exit) under the listener these screens implement.
 */
public class VirusScanView extends RubbishScanView {

    public VirusScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface VirusScanListener extends ScanListener {
        void onProgress(String progress);

        void onItemFound(String itemName);

        void onMessage(String message);
    }
}
