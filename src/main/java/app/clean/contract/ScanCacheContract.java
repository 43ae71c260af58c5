/*
 * Pairs a scan view, which starts and stops an animator, takes cache sizes as longs and shows or
 * hides a head view, with a presenter that returns the cache size, clears rubbish and sets head
 * visibility.
 */
package app.clean.contract;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

public interface ScanCacheContract {
    public interface View extends MvpView {
        void addScanCache(long scanCache);

        void resetRubbish();

        void startScanAnimator();

        void stopScanAnimator();

        void setScanCache(long cache);

        void changeHeadView(boolean isShow);
    }

    public interface Presenter extends MvpPresenter<View> {
        long getScanCache();

        void setHeadVisible(boolean isShow);

        void clearRubbish();
    }
}
