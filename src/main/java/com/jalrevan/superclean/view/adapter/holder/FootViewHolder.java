/*
 * Shows the footer row with two buttons. The holder listens to both buttons itself. Each button
 * starts a separate activity: the feedback button opens CustomerServiceActivity and the about
 * button opens SettingActivity. The footer takes no data from its item.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.homeitem.IHomeItem;
import com.jalrevan.superclean.view.activity.SettingActivity;
import com.jalrevan.superclean.view.activity.mine.CustomerServiceActivity;

public class FootViewHolder extends BaseHomeListViewHolder {

    private Button leftBtn;
    private Button rightBtn;

    public FootViewHolder(Context context, View itemView) {
        super(context, itemView);
        leftBtn = getView(R.id.btn_main_list_feedback);
        rightBtn = getView(R.id.btn_main_list_about);
        // Both buttons share this holder's onClick, which tells them apart by view id.
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void bindItem(IHomeItem homeItem) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_main_list_feedback:
                Intent intent = new Intent(context, CustomerServiceActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the stored context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.btn_main_list_about:
                Intent aboutIntent = new Intent(context, SettingActivity.class);
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(aboutIntent);
                break;
        }
    }
}
