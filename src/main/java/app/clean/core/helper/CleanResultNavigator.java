/*
 * Builds the result-screen intent from one shared instance: the caller's extras first, then the
 * size text, the summary and three ad positions as enum name strings. The intent is started from
 * the given activity.
 */
package app.clean.core.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.view.activity.optimization.CpuCoolResultNewActivity;

/** Opens the common result page with the caller's extras, the size as headline and a summary. */
public class CleanResultNavigator {
    private static final CleanResultNavigator INSTANCE = new CleanResultNavigator();

    public static CleanResultNavigator getInstance() {
        return INSTANCE;
    }

    public void navigateToResult(Activity activity, String sizeText, String summary, Bundle extras) {
        Intent intent = new Intent(activity, CpuCoolResultNewActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // These puts come after putExtras, so they overwrite any same keys in the caller's extras.
        intent.putExtra("cpuTemp", sizeText);
        intent.putExtra("commontransition_context", summary);
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        activity.startActivity(intent);
    }
}
