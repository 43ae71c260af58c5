/*
 * Shows four cleanup rows (WeChat, QQ, short video and unused APK), each with a description label
 * and a warning label, and opens the matching cleanup screen when a row is tapped. Refresh events
 * carry a function id from 104 to 107 that picks the row, a state and a size. State 4 marks the
 * row as scanning, state 5 shows the scanned size, and state 99 subtracts a cleaned amount and
 * then redraws all four rows. The four size fields are the only state kept between events. onClick
 * reads the description text to tell whether a scan is still running.
 */
package com.jalrevan.superclean.view.fragment.clean;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevan.superclean.base.ui.BaseMVPFragment;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.events.EventRefreshCleanFunction;
import com.jalrevan.superclean.view.activity.optimization.ApkManagerActivity;
import com.jalrevan.superclean.view.activity.optimization.ShortVideoCleanActivity;
import com.jalrevan.superclean.view.activity.optimization.WxinCleanActivity;

import app.clean.presenter.CleanFunctionSoftCleanPresenter;
import app.clean.contract.CleanFunctionSoftCleanContract;
import app.clean.core.ui.dialog.PermissionDialog;
import app.clean.core.util.AppInstallChecker;
import app.utils.common.FileSizeFormatter;
import app.clean.core.util.StoragePermissionHelper;
import app.clean.core.util.ToastUtils;
import app.clean.core.util.permission.StoragePermissionRequester;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 软件专清功能 fragment
 */
public final class CleanFunctionSoftCleanFragment extends BaseMVPFragment<CleanFunctionSoftCleanPresenter> implements CleanFunctionSoftCleanContract.View {

    /**
     * Latest size per row as carried by refresh events. Each is set by state 5, zeroed by state 4
     * and reduced, never below zero, by state 99.
     */
    private long wxFileSize;
    private long svFileSize;
    private long qqFileSize;
    private long apkFileSize;

    /**
     * These accessors read and replace the same fields that the click and refresh code use, so a
     * replaced view is the one those methods update from then on.
     */
    public TextView getSvCleanDes() {
        return svCleanDes;
    }

    public void setSvCleanDes(TextView svCleanDes) {
        this.svCleanDes = svCleanDes;
    }

    public TextView getSvCleanWarn() {
        return svCleanWarn;
    }

    public void setSvCleanWarn(TextView svCleanWarn) {
        this.svCleanWarn = svCleanWarn;
    }

    public RelativeLayout getSvCleanRl() {
        return svCleanRl;
    }

    public void setSvCleanRl(RelativeLayout svCleanRl) {
        this.svCleanRl = svCleanRl;
    }

    /**
     * Each row has a tappable layout, a description label that holds either the scanning text, a
     * no-rubbish text or a formatted size, and a warning label whose visibility the refresh code
     * manages.
     */
    @BindView(R.id.rl_wx_clean)
    public RelativeLayout wxCleanRl;
    @BindView(R.id.tv_wx_clean_des)
    public TextView wxCleanDes;
    @BindView(R.id.tv_wx_clean_warn)
    public TextView wxCleanWarn;
    @BindView(R.id.rl_qq_clean)
    public RelativeLayout qqCleanRl;
    @BindView(R.id.tv_qq_clean_des)
    public TextView qqCleanDes;
    @BindView(R.id.tv_qq_clean_warn)
    public TextView qqCleanWarn;
    @BindView(R.id.rl_short_video_clean)
    public RelativeLayout svCleanRl;
    @BindView(R.id.tv_short_video_clean_des)
    public TextView svCleanDes;
    @BindView(R.id.tv_short_video_clean_warn)
    public TextView svCleanWarn;
    @BindView(R.id.rl_unused_apk_clean)
    public RelativeLayout uaCleanRl;
    @BindView(R.id.tv_unused_apk_clean_des)
    public TextView uaCleanDes;
    @BindView(R.id.tv_unused_apk_clean_warn)
    public TextView uaCleanWarn;

    public TextView getWxCleanDes() {
        return wxCleanDes;
    }

    public void setWxCleanDes(TextView wxCleanDes) {
        this.wxCleanDes = wxCleanDes;
    }

    public TextView getWxCleanWarn() {
        return wxCleanWarn;
    }

    public void setWxCleanWarn(TextView wxCleanWarn) {
        this.wxCleanWarn = wxCleanWarn;
    }

    public RelativeLayout getWxCleanRl() {
        return wxCleanRl;
    }

    public void setWxCleanRl(RelativeLayout wxCleanRl) {
        this.wxCleanRl = wxCleanRl;
    }

    public TextView getQqCleanDes() {
        return qqCleanDes;
    }

    public void setQqCleanDes(TextView qqCleanDes) {
        this.qqCleanDes = qqCleanDes;
    }

    public TextView getQqCleanWarn() {
        return qqCleanWarn;
    }

    public void setQqCleanWarn(TextView qqCleanWarn) {
        this.qqCleanWarn = qqCleanWarn;
    }

    public RelativeLayout getQqCleanRl() {
        return qqCleanRl;
    }

    public void setQqCleanRl(RelativeLayout qqCleanRl) {
        this.qqCleanRl = qqCleanRl;
    }

    public TextView getUaCleanDes() {
        return uaCleanDes;
    }

    public void setUaCleanDes(TextView uaCleanDes) {
        this.uaCleanDes = uaCleanDes;
    }

    public TextView getUaCleanWarn() {
        return uaCleanWarn;
    }

    public void setUaCleanWarn(TextView uaCleanWarn) {
        this.uaCleanWarn = uaCleanWarn;
    }

    public RelativeLayout getUaCleanRl() {
        return uaCleanRl;
    }

    public void setUaCleanRl(RelativeLayout uaCleanRl) {
        this.uaCleanRl = uaCleanRl;
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    @NotNull
    @Override
    public CleanFunctionSoftCleanPresenter createPresenter() {
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // presenter can only be created after attachment.
        return new CleanFunctionSoftCleanPresenter(requireContext());
    }

    /**
     * Gives the grey colour when a row has nothing to clean and the other colour resource when it
     * has, so a state-5 size above zero is highlighted.
     */
    private int getColor(boolean hasRubbish) {
        if (!hasRubbish) {
            return requireContext().getResources().getColor(R.color.c_999999);
        }
        return requireContext().getResources().getColor(R.color.c_f89718);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clean_function_soft_clean;
    }

    @Override
    public void initViews(@Nullable View view) {
    }

    /**
     * One handler serves all four rows and branches on the view id. Every row refuses to open
     * while its description still shows the scanning text.
     */
    @OnClick({R.id.rl_wx_clean, R.id.rl_qq_clean, R.id.rl_short_video_clean, R.id.rl_unused_apk_clean})
    public void onClick(@NotNull View v) {
        // State 4 in refresh writes this same string into a row's description. Comparing against
        // it tells whether that row's scan has not yet reported state 5.
        final String scanningText = getString(R.string.common_scanning_state);
        switch (v.getId()) {
            case R.id.rl_wx_clean:
                // If the app is not installed, the row only shows a toast, even when a size is
                // displayed.
                if (!AppInstallChecker.INSTANCE.isWxInstalled(requireContext())) {
                    ToastUtils.show(getString(R.string.clean_function_wx_installed_toast));
                } else if (wxCleanDes.getText().equals(scanningText)) {
                    ToastUtils.show(scanningText);
                } else {
                    // The WeChat and QQ rows open the same activity. Only the "title" extra
                    // differs between them.
                    Intent intent = new Intent(requireContext(), WxinCleanActivity.class);
                    intent.putExtra("title", "微信专清");
                    startActivity(intent);
                }
                break;
            case R.id.rl_qq_clean:
                if (!AppInstallChecker.INSTANCE.isQqInstalled(requireContext())) {
                    ToastUtils.show(getString(R.string.clean_function_qq_installed_toast));
                } else if (qqCleanDes.getText().equals(scanningText)) {
                    ToastUtils.show(scanningText);
                } else {
                    Intent intent = new Intent(requireContext(), WxinCleanActivity.class);
                    intent.putExtra("title", "QQ专清");
                    startActivity(intent);
                }
                break;
            case R.id.rl_short_video_clean:
                // On Android 11 and above the short video row needs two grants. Without storage
                // permission it goes to StoragePermissionRequester. With storage permission but no
                // folder access it shows the dialog first. The scan-busy check runs only once both
                // are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The helper is created on each tap and is captured by the dialog's positive
                    // button, so the folder request runs on this instance.
                    StoragePermissionHelper helper = new StoragePermissionHelper(_mActivity, 11);
                    if (helper.hasStoragePermission()) {
                        if (!helper.hasFolderAccess()) {
                            PermissionDialog permissionDialog = new PermissionDialog(getContext());
                            permissionDialog.setTitle("Android文件访问权限");
                            permissionDialog.setMessage("Android11及以上系统，需要额外的权限才能正常访问缓存文件。\n接下来，请点击底部蓝色的“使用此文件夹”进行授权");
                            // The dialog cannot be dismissed by back or an outside tap. The only
                            // ways out are the cancel button and the authorise button, which
                            // dismisses first and then asks for folder access.
                            permissionDialog.setNegativeButton("取消", permissionDialog::dismiss);
                            permissionDialog.setPositiveButton("去授权", () -> {
                                permissionDialog.dismiss();
                                helper.requestFolderAccess();
                            });
                            permissionDialog.setCancelable(false);
                            permissionDialog.show();
                        } else if (svCleanDes.getText().equals(scanningText)) {
                            ToastUtils.show(scanningText);
                        } else {
                            requireContext().startActivity(new Intent(requireContext(), ShortVideoCleanActivity.class));
                        }
                    } else {
                        // Runs when storage permission is missing. The tap ends here, and the user
                        // must tap the row again after granting.
                        StoragePermissionRequester requester = new StoragePermissionRequester();
                        requester.requestAccess(requireActivity());
                    }
                } else {
                    // Below Android 11 no permission is checked here, and only the scanning state
                    // can block the screen.
                    if (svCleanDes.getText().equals(scanningText)) {
                        ToastUtils.show(scanningText);
                    } else {
                        requireContext().startActivity(new Intent(requireContext(), ShortVideoCleanActivity.class));
                    }
                }
                break;
            case R.id.rl_unused_apk_clean:
                if (uaCleanDes.getText().equals(scanningText)) {
                    ToastUtils.show(scanningText);
                } else {
                    // Unlike the other rows, the APK screen is opened without checking whether any
                    // app is installed.
                    Intent intent = new Intent(getContext(), ApkManagerActivity.class);
                    if (getContext() != null) {
                        getContext().startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Runs on the main thread because it changes views. Ids other than 104 to 107 are ignored, so
     * events for other functions sent to the same bus have no effect here. sendAllDataChange also
     * calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSoftCleanFragment(@NotNull EventRefreshCleanFunction eventRefreshCleanFunction) {
        switch (eventRefreshCleanFunction.getFunctionId()) {
            case 104:
            case 105:
            case 106:
            case 107:
                refresh(eventRefreshCleanFunction);
                break;
        }
    }

    /**
     * 更新垃圾及Ui组件
     */
    private void refresh(EventRefreshCleanFunction eventRefreshCleanFunction) {
        // The size is used by states 5 and 99. State 4 ignores it.
        long fileSize = eventRefreshCleanFunction.getFileSize();

        switch (eventRefreshCleanFunction.getFunctionId()) {
            // The WeChat row has the highest warning priority.
            case 104:
                switch (eventRefreshCleanFunction.getFunctionState()) {
                    case 4:
                        // Zeroing the stored size means a state 99 that arrives during a scan
                        // clamps to zero rather than subtracting from an old total.
                        wxFileSize = 0;
                        wxCleanDes.setText(getString(R.string.common_scanning_state));
                        wxCleanDes.setTextColor(getColor(false));
                        wxCleanWarn.setVisibility(View.GONE);
                        break;
                    case 5:
                        wxFileSize = fileSize;
                        // The colour is set before the text, and the same rule applies to all four
                        // rows: grey at zero, highlighted above zero.
                        wxCleanDes.setTextColor(getColor(fileSize > 0));
                        if (fileSize == 0) {
                            wxCleanDes.setText(getString(R.string.common_no_rubbish));
                            wxCleanWarn.setVisibility(View.GONE);
                        } else {
                            String size = FileSizeFormatter.formatSize(fileSize);
                            wxCleanDes.setText(String.format(getString(R.string.clean_function_common_clean_warn_des), size));

                            // When WeChat has something to clean, its warning is shown and the
                            // other three are hidden unconditionally. This keeps a single warning
                            // across the rows.
                            wxCleanWarn.setVisibility(View.VISIBLE);
                            qqCleanWarn.setVisibility(View.GONE);
                            svCleanWarn.setVisibility(View.GONE);
                            uaCleanWarn.setVisibility(View.GONE);

                        }
                        break;
                    case 99:
                        // Subtracts the cleaned amount from the stored total. For example, 100
                        // stored minus 30 cleaned leaves 70, while 100 minus 150 gives -50, which
                        // is clamped to 0.
                        wxFileSize = wxFileSize - fileSize;
                        if (wxFileSize <= 0) {
                            wxFileSize = 0;
                        }
                        // Re-sends state 5 for every row rather than this one alone, because a row
                        // that drops to zero may leave room for a lower-priority warning to
                        // appear.
                        sendAllDataChange();
                        break;
                }
                break;
            case 105:
                switch (eventRefreshCleanFunction.getFunctionState()) {
                    case 4:
                        qqFileSize=0;
                        qqCleanDes.setText(getString(R.string.common_scanning_state));
                        qqCleanDes.setTextColor(getColor(false));
                        qqCleanWarn.setVisibility(View.GONE);
                        break;
                    case 5:
                        qqFileSize = fileSize;
                        qqCleanDes.setTextColor(getColor(fileSize > 0));
                        if (fileSize == 0) {
                            qqCleanDes.setText(getString(R.string.common_no_rubbish));
                            qqCleanWarn.setVisibility(View.GONE);
                        } else {
                            String size = FileSizeFormatter.formatSize(fileSize);
                            qqCleanDes.setText(String.format(getString(R.string.clean_function_common_clean_warn_des), size));

                            // QQ shows its warning only when the WeChat warning is not visible.
                            // When it does show, it hides the two lower rows' warnings.
                            if (wxCleanWarn.getVisibility() != View.VISIBLE) {
                                qqCleanWarn.setVisibility(View.VISIBLE);
                                svCleanWarn.setVisibility(View.GONE);
                                uaCleanWarn.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 99:
                        // Same clamped subtraction as the WeChat row. For example, 40 stored minus
                        // 40 cleaned is 0 and stays 0.
                        qqFileSize = qqFileSize - fileSize;
                        if (qqFileSize <= 0) {
                            qqFileSize = 0;
                        }
                        sendAllDataChange();
                        break;
                }
                break;
            case 106:
                switch (eventRefreshCleanFunction.getFunctionState()) {
                    case 4:
                        svFileSize=0;
                        svCleanDes.setText(getString(R.string.common_scanning_state));
                        svCleanDes.setTextColor(getColor(false));
                        svCleanWarn.setVisibility(View.GONE);
                        break;
                    case 5:
                        // Storing the size before the text matters because sendAllDataChange later
                        // redraws this row from this field.
                        svFileSize = fileSize;
                        svCleanDes.setTextColor(getColor(fileSize > 0));
                        if (fileSize == 0) {
                            svCleanDes.setText(getString(R.string.common_no_rubbish));
                            svCleanWarn.setVisibility(View.GONE);
                        } else {
                            String size = FileSizeFormatter.formatSize(fileSize);
                            svCleanDes.setText(String.format(getString(R.string.clean_function_common_clean_warn_des), size));

                            // Short video yields to both WeChat and QQ. When it shows, only the
                            // APK warning is hidden beneath it.
                            if (wxCleanWarn.getVisibility() != View.VISIBLE && qqCleanWarn.getVisibility() != View.VISIBLE) {
                                svCleanWarn.setVisibility(View.VISIBLE);
                                uaCleanWarn.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 99:
                        // Same clamp. A cleaned amount larger than the stored total leaves the row
                        // showing the no-rubbish text on redraw.
                        svFileSize = svFileSize - fileSize;
                        if (svFileSize <= 0) {
                            svFileSize = 0;
                        }
                        sendAllDataChange();
                        break;
                }
                break;
            case 107:
                switch (eventRefreshCleanFunction.getFunctionState()) {
                    case 4:
                        apkFileSize=0;
                        uaCleanDes.setText(getString(R.string.common_scanning_state));
                        uaCleanDes.setTextColor(getColor(false));
                        uaCleanWarn.setVisibility(View.GONE);
                        break;
                    case 5:
                        // Same state handling as the other rows, with the lowest warning priority.
                        apkFileSize = fileSize;
                        uaCleanDes.setTextColor(getColor(fileSize > 0));
                        if (fileSize == 0) {
                            uaCleanDes.setText(getString(R.string.common_no_rubbish));
                            uaCleanWarn.setVisibility(View.GONE);
                        } else {
                            String size = FileSizeFormatter.formatSize(fileSize);
                            uaCleanDes.setText(String.format(getString(R.string.clean_function_common_clean_warn_des), size));

                            // The APK warning appears only if none of the other three is visible,
                            // and it hides nothing.
                            if (wxCleanWarn.getVisibility() != View.VISIBLE && qqCleanWarn.getVisibility() != View.VISIBLE && svCleanWarn.getVisibility() != View.VISIBLE) {
                                uaCleanWarn.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 99:
                        // Reduces the APK total by what was removed, then redraws every row from
                        // the stored totals.
                        apkFileSize = apkFileSize - fileSize;
                        if (apkFileSize <= 0) {
                            apkFileSize = 0;
                        }
                        sendAllDataChange();
                        break;
                }
                break;
        }

    }

    private void sendAllDataChange() {
        // Feeds each stored total back through the handler as state 5, in priority order from
        // WeChat to APK. Each row then recomputes its text, colour and warning. Because higher
        // rows go first, a lower row can only show its warning if every row above it ended with
        // its warning hidden. For example, with WeChat at 0 and QQ at 20, the WeChat warning is
        // hidden and then QQ shows its own.
        EventRefreshCleanFunction eventRefreshCleanFunction = new EventRefreshCleanFunction(104, 5, wxFileSize);
        refreshSoftCleanFragment(eventRefreshCleanFunction);

        eventRefreshCleanFunction = new EventRefreshCleanFunction(105, 5, qqFileSize);
        refreshSoftCleanFragment(eventRefreshCleanFunction);

        eventRefreshCleanFunction = new EventRefreshCleanFunction(106, 5, svFileSize);
        refreshSoftCleanFragment(eventRefreshCleanFunction);

        eventRefreshCleanFunction = new EventRefreshCleanFunction(107, 5, apkFileSize);
        refreshSoftCleanFragment(eventRefreshCleanFunction);
    }


}
