package com.jalrevan.superclean.view.dialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jalrevan.superclean.base.ui.BaseDialogFragment;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;

/**
 * The privacy and terms statement shown before first use. Agreeing is saved and reported to the
 * host activity; disagreeing is only reported, and the dialog stays until the host closes.
 */
public class AppStatementDialog extends BaseDialogFragment {

    public interface OnStatementListener {
        void onAgree();

        void onDisAgree();
    }

    public static void show(FragmentManager manager) {
        new AppStatementDialog().setDialogFragment(manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_app_statement;
    }

    @Override
    public boolean isSetOnKeyListener() {
        return true;
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> {
            UserData.setIsAgree(requireContext(), true);
            dismiss();
            ((OnStatementListener) requireActivity()).onAgree();
        });
        view.findViewById(R.id.btn_disagree).setOnClickListener(v -> ((OnStatementListener) requireActivity()).onDisAgree());
    }
}
