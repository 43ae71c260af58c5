/*
 * Base for dialogs that show one at a time per FragmentManager: setDialogFragment adds the dialog
 * under its class name unless another is already showing on that manager, in which case it is
 * queued. Two static maps keyed by the manager's hashCode hold the showing dialog and the FIFO
 * queue, so every subclass shares them. When a dialog is dismissed, onDismiss drops it and shows
 * the next queued one; onStart sizes and styles the window through overridable getters.
 */
package com.jalrevan.superclean.base.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseDialogFragment extends DialogFragment {
    public final String simpleName = getClass().getSimpleName();

    /**
     * Queues of waiting dialogs per manager hash code; entries are added only in setDialogFragment
     * and taken out only in onDismiss.
     */
    private static HashMap<Integer, LinkedList<BaseDialogFragment>> dialogLinkedListHashMap = new HashMap<>();
    private static HashMap<Integer, BaseDialogFragment> dialogHashMap = new HashMap<>();

    /**
     * Hash code of the manager last passed to setDialogFragment; it keys both maps, so onDismiss
     * cleans up the entries of the manager this dialog was shown on.
     */
    private int hashCode;

    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getHight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isCancelableOnTouchOutside() {
        return true;
    }

    public float getDimAmount() {
        return 0.6f;
    }

    public int getAnimationsResid() {
        return 0;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isSetOnKeyListener() {
        return false;
    }

    /**
     * Runs from onStart, once the dialog window exists, so the layout params set here take effect;
     * with no dialog it does nothing.
     */
    private void setDialogWindow() {
        Window dialogWindow;
        if (getDialog() == null) {
            return;
        }
        dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = getWidth();
            lp.height = getHight();
            lp.dimAmount = getDimAmount();
            lp.gravity = getGravity();
            dialogWindow.setAttributes(lp); // 设置生效

            // The default animation id of 0 leaves the window's animation unchanged.
            if (getAnimationsResid() > 0) {
                dialogWindow.setWindowAnimations(getAnimationsResid());// 设置弹出动画
            }
        }
        getDialog().setCanceledOnTouchOutside(isCancelableOnTouchOutside());
    }

    public abstract int getLayoutId();

    @Override
    public void dismiss() {
        // Allowing state loss lets a dismiss that comes after the host saved its state go through
        // instead of throwing.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added to the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutId(), container, false);
        if (view != null) {
            ButterKnife.bind(this, view);
            initView(view);
            afterInitView();
        }
        if (isSetOnKeyListener()) {
            getDialog().setOnKeyListener(new BackKeyListener());
        }
        return view;
    }

    public void initView(View view) {
    }

    public void afterInitView() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialogHashMap.remove(hashCode);
        // Example: A shows on manager M and B is queued behind it; when A dismisses, M's entry is
        // removed, B is polled and shown with isAddList false, and B registers itself as M's
        // showing dialog.
        LinkedList<BaseDialogFragment> linkedList = dialogLinkedListHashMap.get(hashCode);
        if (linkedList != null && !linkedList.isEmpty()) {
            BaseDialogFragment dialogFragment = linkedList.poll();
            if (dialogFragment != null) {
                dialogFragment.setDialogFragment(getFragmentManager(), false);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        setDialogWindow();
    }

    public BaseDialogFragment setDialogFragment(FragmentManager manager) {
        return setDialogFragment(manager, true);
    }


    /**
     * @param isAddList true，如果对话框还在显示，就添加到对话框列表，否则就立刻显示
     *                  false，如果对话框还在显示，就不添加到对话框列表。
     */
    public BaseDialogFragment setDialogFragment(FragmentManager manager, boolean isAddList) {
        BaseDialogFragment dialogFragment = null;
        try {
            hashCode = manager.hashCode();
            // Pending transactions run first so findFragmentByTag and isAdded see dialogs
            // committed just before this call.
            manager.executePendingTransactions();

            // A dialog of the same class already added to this manager is returned as is, so
            // repeated calls don't stack duplicates.
            Fragment fragment = manager.findFragmentByTag(simpleName);
            if (fragment != null && fragment.isAdded()) {
                return (BaseDialogFragment) fragment;
            }
            boolean showNow = true;
            if (isAddList) {
                dialogFragment = dialogHashMap.get(hashCode);
                if (dialogFragment != null && dialogFragment.isAdded()) {
                    showNow = false;
                    LinkedList<BaseDialogFragment> linkedList = dialogLinkedListHashMap.get(hashCode);
                    if (linkedList == null) {
                        linkedList = new LinkedList<>();
                        dialogLinkedListHashMap.put(hashCode, linkedList);
                    }
                    linkedList.add(this);
                }
            }

            if (showNow) {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(this, simpleName);
                transaction.commitAllowingStateLoss();
                dialogHashMap.put(hashCode, this);
            }
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            return dialogFragment;
        }
    }

    public class BackKeyListener implements Dialog.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consumes the back key's down action so back does not reach the dialog; other keys
            // and actions return false and get the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            } else {
                return false; // 默认返回 false
            }

        }
    }
}
