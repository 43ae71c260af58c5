/*
 * Shows the apps of one permission group as a vertical list, the second step after
 * SafetyTestResultActivity. initViews styles the title bar from intent extras and parses the app
 * list with Gson from the JSON stored through UserData.setAppItemInfo. It then hands that list to
 * SafetyTestListAdapter, and tapping a row opens the system app-details settings page for that
 * app's package.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.base.ui.BaseMvpActivity;
import com.jalrevan.superclean.base.ui.list.BaseListAdapter;
import com.jalrevan.superclean.model.AppEntity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.view.adapter.SafetyTestListAdapter;

import app.clean.core.presenter.SafetyTestPresenter;
import app.clean.core.presenter.contract.SafetyTestContract;

import java.util.ArrayList;
import java.util.List;

public class SafetyTestListActivity extends BaseMvpActivity<SafetyTestPresenter> implements SafetyTestContract.View{
    @BindView(R.id.top)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    /**
     * Filled only in initViews from the stored JSON; Gson yields null when that stored text is
     * null or empty.
     */
    private ArrayList<AppEntity> appEntities;
    @Override
    public void initViews() {
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        // The result screen sets the "title" extra to the tapped group's title, so the header
        // names the permission being listed.
        tv_title.setText(getIntent().getStringExtra("title"));
        // topColor is a color resource id: it is resolved to a color value for the status bar but
        // applied directly as a background resource for the title bar. The result screen puts no
        // topColor extra, so a list opened from there always uses c_ff25c088.
        int topColor=getIntent().getIntExtra("topColor",R.color.c_ff25c088);
        getWindow().setStatusBarColor(getResources().getColor(topColor));
        title_layout.setBackgroundResource(topColor);

        // The anonymous TypeToken subclass keeps the generic List<AppEntity> type at runtime, so
        // Gson builds AppEntity objects rather than generic maps.
        appEntities=new Gson().fromJson(UserData.getAppItemInfo(mContext),new TypeToken<List<AppEntity>>(){}.getType());

        BaseListAdapter mAdapter=new SafetyTestListAdapter(this, new SafetyTestListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AppEntity entity) {
                // Null entities are ignored, and only the package name is used from a tapped
                // entity.
                if(entity!=null){
                    Bundle mBundle=new Bundle();

                    mBundle.putString("packageName",entity.getPackname());
                    Intent intent = new Intent();

                    // Open the system settings page of the selected app
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    // The package URI selects which app's details page opens; for example, the
                    // package name com.example.app becomes package:com.example.app.
                    intent.setData(Uri.fromParts("package", entity.getPackname(), null));
                    startActivity(intent);
                }

            }
        });
        mAdapter.notifySetItems(appEntities);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_safety_list;
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }
    @Override
    public SafetyTestPresenter createPresenter() {
        return new SafetyTestPresenter();
    }
    @OnClick(R.id.iv_back)
    public void onClick(View view){
      if(view.getId()==R.id.iv_back){
          finish();
      }
    }
}
