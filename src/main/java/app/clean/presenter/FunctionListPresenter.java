/*
 * Builds a fixed function list and hands it to the view in one synchronous call; nothing is loaded
 * or filtered.
 */
package app.clean.presenter;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.FunctionItem;

import app.clean.base.mvp.BasePresenter;
import app.clean.contract.FuncListContract;

import java.util.ArrayList;
import java.util.List;

public class FunctionListPresenter extends BasePresenter<FuncListContract.View> implements FuncListContract.Presenter {

    /**
     * getView() is used without a null check, so the view must be attached before this is called.
     * Items keep their insertion order in the ArrayList, and each takes an int first argument
     * plus, where given, a string resource and a drawable resource.
     */
    @Override
    public void loadFuncList() {
        List<FunctionItem> functionItems = new ArrayList<>();

        functionItems.add(new FunctionItem(4));

        functionItems.add(new FunctionItem(0, R.string.string_phone_optimize));
        functionItems.add(new FunctionItem(1, R.string.cpu_cooler, R.drawable.ic_func_cpu));
        functionItems.add(new FunctionItem(1, R.string.junk_memory, R.drawable.ic_func_boost));
        functionItems.add(new FunctionItem(1, R.string.string_notification_clean, R.drawable.ic_func_nc));
        functionItems.add(new FunctionItem(1, R.string.name_battery_save, R.drawable.fun_battery));

        // Single-argument items like this one and the first carry no text or icon, only the int
        // argument.
        functionItems.add(new FunctionItem(2));

        functionItems.add(new FunctionItem(0, R.string.string_phone_manager));

        functionItems.add(new FunctionItem(1, R.string.string_func_image_recycle_label, R.drawable.image_recycle_icon));

        functionItems.add(new FunctionItem(1, R.string.string_func_video_recycle_label, R.drawable.func_ic_video_recycle));

        functionItems.add(new FunctionItem(2));

        functionItems.add(new FunctionItem(1, R.string.string_app_uninstall, R.drawable.ic_func_uninstall));

        functionItems.add(new FunctionItem(1, R.string.junk_apk, R.drawable.ic_func_unused));

        functionItems.add(new FunctionItem(1, R.string.string_app_reset, R.drawable.ic_func_reset));

        functionItems.add(new FunctionItem(1, R.string.mobile_wallpaper, R.drawable.ic_func_wallpaper));

        getView().getFuncListSuccess(functionItems);

    }
}
