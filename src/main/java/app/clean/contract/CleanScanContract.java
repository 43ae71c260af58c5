package app.clean.contract;

import android.app.Activity;

import com.jalrevan.superclean.model.clean.item.AbsCleanItem;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public class CleanScanContract {
    public interface View extends MvpView {
        void addCleanItem(AbsCleanItem item);
        void startScan();
        void finishScan();
    }

    public interface Presenter extends MvpPresenter<View> {
        /**
         * The presenter gets the Activity separately from its view, through scan and destroy.
         */
        void destroy(Activity activity);
        void scan(Activity activity);
    }
}
