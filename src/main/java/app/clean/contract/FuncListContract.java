/*
 * Pairs a presenter whose loadFuncList takes no arguments with a view callback that receives the
 * loaded list of function items.
 */
package app.clean.contract;

import com.jalrevan.superclean.model.FunctionItem;

import java.util.List;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface FuncListContract {
    interface Presenter extends MvpPresenter<View> {
        void loadFuncList();
    }

    interface View extends MvpView {
        void getFuncListSuccess(List<FunctionItem> items);
    }
}
