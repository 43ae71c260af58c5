/*
 * Keeps the attached view in a strong field and its host activity in a weak reference. The
 * activity is resolved once, at attach time, from an Activity view or from a Fragment view's
 * current activity.
 */
package app.clean.base.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import app.base.mvp.MvpPresenter;
import app.base.mvp.MvpView;

/**
 * Holds the attached view and the activity it lives in; both are dropped on detachView.
 */
public class BasePresenter<V extends MvpView> implements MvpPresenter<V> {
    private V view;
    protected WeakReference<Activity> activityRef;

    @Override
    public void attachView(V view) {
        this.view = view;
        // A Fragment not yet attached gives null from getActivity(), which leaves activityRef
        // null, so subclasses check both the reference and its target.
        Activity activity = view instanceof Activity ? (Activity) view
                : view instanceof Fragment ? ((Fragment) view).getActivity() : null;
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    @Override
    public void detachView() {
        view = null;
        activityRef = null;
    }

    public V getView() {
        return view;
    }
}
