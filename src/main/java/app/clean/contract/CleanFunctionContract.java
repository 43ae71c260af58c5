/*
 * Pairs a presenter that adds items for a given activity with a view that accepts function items
 * one at a time and then takes update items to refresh what it shows.
 */
package app.clean.contract;

import android.app.Activity;

import com.jalrevan.superclean.model.clean.CleanFunctionUpdateItem;
import com.jalrevan.superclean.model.homeitem.cleanfunctionitem.FunctionCleanItem;

import org.jetbrains.annotations.NotNull;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface CleanFunctionContract {

    public interface View extends MvpView {

        void addItem(@NotNull FunctionCleanItem functionCleanItem);

        void updateView(@NotNull CleanFunctionUpdateItem cleanFunctionUpdateItem);
    }

    public interface Presenter extends MvpPresenter<View> {
        void addItems(@NotNull Activity activity);
    }
}
