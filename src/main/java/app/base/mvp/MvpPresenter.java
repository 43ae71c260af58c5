/*
 * Presenter side of MVP: a view is attached to it and later detached.
 */
package app.base.mvp;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
