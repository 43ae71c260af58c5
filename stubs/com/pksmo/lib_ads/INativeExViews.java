// Stand-in for the pksmo ad SDK native-ad callback.
package com.pksmo.lib_ads;

import android.view.View;

public interface INativeExViews {
    void OnClose(String id, String reason);
    void OnShow(String id);
    void OnShowFailed(String id);
    void OnViewRender(View view, String id);
    void OnClick(String id);
    void OnDislike(String id);
}
