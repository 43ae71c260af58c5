/*
 * Pairs a presenter whose loadBoostResult takes no arguments with a view that receives the
 * resulting list of boost result items.
 */
package app.clean.contract;

import com.jalrevan.superclean.model.BoostResultItem;

import java.util.List;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface BoostResultContract {
    interface Presenter extends MvpPresenter<View> {
        void loadBoostResult();
    }

    interface View extends MvpView {
        void getListSuccess(List<BoostResultItem> items);
    }
}
