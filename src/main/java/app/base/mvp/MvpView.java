/*
 * Callbacks any MVP view offers: an error with code and message, and a notice.
 */
package app.base.mvp;

public interface MvpView {
    void showError(int errorCode, String msg);

    void showNotice(String msg);
}
