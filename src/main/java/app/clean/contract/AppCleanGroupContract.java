/*
 * Pairs a view that receives cleanup groups as a map keyed by string with a presenter that loads
 * them for an activity, rubbish type and request code.
 */
package app.clean.contract;

import android.app.Activity;

import com.jalrevan.superclean.model.clean.CleanObjectGroup;

import java.util.Map;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public class AppCleanGroupContract {
    public interface View extends MvpView {
        void onGetAppNameCleanGroupData(Map<String, CleanObjectGroup> appNameItemMap);
    }

    public interface Presenter extends MvpPresenter<View> {
        void loadAppCleanGroups(Activity activity, int rubbishType, int requestCode);
    }
}
