/*
 * Builds the permission-scan result screen. It reads the scanned apps as JSON from
 * UserData.getAppScanList, sorts them into nine groups by specific Android permissions, and lists
 * only the non-empty groups, showing their count in the header. Tapping a group writes that
 * group's apps to UserData.setAppItemInfo and then opens SafetyTestListActivity, which reads the
 * same key, so the write must come before the start. The back and finish controls call
 * playVideoAd, and showResult records the scan time and moves on to CpuCoolResultNewActivity.
 */
package com.jalrevan.superclean.view.activity.optimization;

import android.Manifest;
import android.content.Intent;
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
import com.jalrevan.superclean.model.SafetyTestEntity;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.view.adapter.SafetyTestAdapter;

import app.clean.core.presenter.SafetyTestPresenter;
import app.clean.core.presenter.contract.SafetyTestContract;

import java.util.ArrayList;
import java.util.List;

public class SafetyTestResultActivity extends BaseMvpActivity<SafetyTestPresenter> implements SafetyTestContract.View{
    @BindView(R.id.top)
    public LinearLayout title_layout;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_top_result)
    public LinearLayout ll_top_layout;

    @BindView(R.id.tv_safety_num)
    public TextView tv_safety_num;

    /**
     * Replaced in initViews by the Gson result, so the empty list is only a starting value and the
     * field can be null afterwards.
     */
    private ArrayList<AppEntity> appEntities=new ArrayList<>();
    @Override
    public void initViews() {
        iv_back.setImageResource(R.drawable.ic_home_back);
        tv_title.setTextColor(getResources().getColor(R.color.white));
        tv_title.setText(getString(R.string.clean_function_safe));
        // A color resource id with c_ff25c088 as the fallback; it is resolved to a color for the
        // status bar and used directly as the background resource of both the title bar and the
        // top result block.
        int topColor=getIntent().getIntExtra("topColor",R.color.c_ff25c088);
        getWindow().setStatusBarColor(getResources().getColor(topColor));

        title_layout.setBackgroundResource(topColor);
        ll_top_layout.setBackgroundResource(topColor);
        // Gson returns null for null or empty stored text, which the null check before the
        // grouping loop handles.
        appEntities=new Gson().fromJson(UserData.getAppScanList(mContext),new TypeToken<List<AppEntity>>(){}.getType());
        // mlists holds the groups actually shown, while the nine lists below collect apps per
        // permission.
        List<SafetyTestEntity> mlists = new ArrayList<>();
        ArrayList<AppEntity> locations = new ArrayList<>();
        ArrayList<AppEntity> readCalendars = new ArrayList<>();
        ArrayList<AppEntity> writeCalendars = new ArrayList<>();
        ArrayList<AppEntity> recordAudios = new ArrayList<>();
        ArrayList<AppEntity> contacts = new ArrayList<>();
        ArrayList<AppEntity> accounts = new ArrayList<>();
        ArrayList<AppEntity> callRecords = new ArrayList<>();
        ArrayList<AppEntity> cameras = new ArrayList<>();
        ArrayList<AppEntity> phones = new ArrayList<>();
        // Group the scanned apps by the sensitive permissions they request
        if(appEntities!=null){
            // Every permission entry of each app is compared with all nine constants, and an app
            // is added once per matching entry. So an app listing CAMERA and RECORD_AUDIO lands in
            // both cameras and recordAudios, and a duplicated entry adds it twice to the same
            // group.
            for (int a=0;a<appEntities.size();a++){
                // Null apps and apps whose permission array is null are skipped rather than
                // causing a failure.
                if(appEntities.get(a)!=null){
                    if(appEntities.get(a).getPermissions()!=null){
                        for (int i=0;i<appEntities.get(a).getPermissions().length;i++){
                            // Only ACCESS_FINE_LOCATION feeds the location group, so an app that
                            // lists only ACCESS_COARSE_LOCATION is not counted here.
                            if(Manifest.permission.ACCESS_FINE_LOCATION.equals(appEntities.get(a).getPermissions()[i])){
                                locations.add(appEntities.get(a));
                            }
                            if(Manifest.permission.READ_CALENDAR.equals(appEntities.get(a).getPermissions()[i])){
                               readCalendars.add(appEntities.get(a));
                            }
                            if(Manifest.permission.WRITE_CALENDAR.equals(appEntities.get(a).getPermissions()[i])){
                                writeCalendars.add(appEntities.get(a));

                            }
                            if(Manifest.permission.RECORD_AUDIO.equals(appEntities.get(a).getPermissions()[i])){
                               recordAudios.add(appEntities.get(a));
                            }
                            if(Manifest.permission.READ_CONTACTS.equals(appEntities.get(a).getPermissions()[i])){
                               contacts.add(appEntities.get(a));
                            }
                            if(Manifest.permission.GET_ACCOUNTS.equals(appEntities.get(a).getPermissions()[i])){
                                accounts.add(appEntities.get(a));
                            }
                            if(Manifest.permission.READ_CALL_LOG.equals(appEntities.get(a).getPermissions()[i])){
                               callRecords.add(appEntities.get(a));
                            }
                            if(Manifest.permission.CAMERA.equals(appEntities.get(a).getPermissions()[i])){
                                cameras.add(appEntities.get(a));
                            }
                            if(Manifest.permission.CALL_PHONE.equals(appEntities.get(a).getPermissions()[i])){
                               phones.add(appEntities.get(a));
                            }


                        }
                    }
                }

            }
        }
        // An entity is built for every group but is added to mlists only when its list is
        // non-empty, and the order of these blocks is the display order. The titles are fixed
        // strings rather than string resources.
        SafetyTestEntity locationEntity = new SafetyTestEntity();
        locationEntity.setTitle("大致位置");
        locationEntity.setApps(locations);
        if(locations.size()>0){
            mlists.add(locationEntity);
        }
        SafetyTestEntity readCalendarEntity = new SafetyTestEntity();
        readCalendarEntity.setTitle("读取日历活动信息");
        readCalendarEntity.setApps(readCalendars);
        if(readCalendars.size()>0){
            mlists.add(readCalendarEntity);
        }
        SafetyTestEntity writeCalendarEntity = new SafetyTestEntity();
        writeCalendarEntity.setTitle("添加/修改日历信息");
        writeCalendarEntity.setApps(writeCalendars);
        if(writeCalendars.size()>0){
            mlists.add(writeCalendarEntity);
        }
        SafetyTestEntity recordAudioEntity = new SafetyTestEntity();
        recordAudioEntity.setTitle("录音");
        recordAudioEntity.setApps(recordAudios);
        if(recordAudios.size()>0){
            mlists.add(recordAudioEntity);
        }
        SafetyTestEntity contactsEntity = new SafetyTestEntity();
        contactsEntity.setTitle("读取通讯录");
        contactsEntity.setApps(contacts);
        if(contacts.size()>0){
            mlists.add(contactsEntity);
        }
        SafetyTestEntity accountsEntity = new SafetyTestEntity();
        accountsEntity.setTitle("访问账户列表");
        accountsEntity.setApps(accounts);
        if(accounts.size()>0){
            mlists.add(accountsEntity);
        }
        SafetyTestEntity callEntity = new SafetyTestEntity();
        callEntity.setTitle("读取通话记录");
        callEntity.setApps(callRecords);
        if(callRecords.size()>0){
            mlists.add(callEntity);
        }
        SafetyTestEntity cameraEntity = new SafetyTestEntity();
        cameraEntity.setTitle("拍摄照片和视频");
        cameraEntity.setApps(cameras);
        if(cameras.size()>0){
            mlists.add(cameraEntity);
        }
        SafetyTestEntity phoneEntity = new SafetyTestEntity();
        phoneEntity.setTitle("直接拨打电话号码");
        phoneEntity.setApps(phones);
        if(phones.size()>0){
            mlists.add(phoneEntity);
        }

        // The click handler hands the group's apps over through UserData as JSON rather than in
        // the intent, and passes only the title extra. With no topColor extra, the list screen
        // falls back to its default color.
        BaseListAdapter mAdapter=new SafetyTestAdapter(this, new SafetyTestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SafetyTestEntity entity) {
                UserData.setAppItemInfo(mContext,new Gson().toJson(entity.getApps()));
                Intent intent=new Intent(SafetyTestResultActivity.this, SafetyTestListActivity.class);
                intent.putExtra("title",entity.getTitle());
                startActivity(intent);
            }
        });
        // Counts non-empty groups, not apps: if the scan finds only camera and phone apps, it
        // shows 2. Concatenating with "" makes the value text, because setText with a bare int
        // would treat it as a string resource id.
        tv_safety_num.setText(""+mlists.size());
        mAdapter.notifySetItems(mlists);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_safety_test;
    }

    @Override
    public boolean isShowHotSplashByRestart() {
        return true;
    }
    @Override
    public SafetyTestPresenter createPresenter() {
        return new SafetyTestPresenter();
    }
    /**
     * Both bound ids lead to playVideoAd, so back and finish behave the same; the id check lets
     * any other view do nothing.
     */
    @OnClick({R.id.iv_back,R.id.layout_finish})
    public void onClick(View view){
        if(view.getId()==R.id.iv_back||view.getId()==R.id.layout_finish){
            playVideoAd();
        }
    }

    /**
     * SafetyTestContract.View callback: saves the current time through UserData.saveLaseAntiVirus,
     * then opens CpuCoolResultNewActivity. The intent carries function code 13, this screen's
     * title, two fixed status texts and three ad placement names taken from AdType. finish follows
     * startActivity so that pressing back does not return to this screen.
     */
    @Override
    public void showResult(){
        UserData.saveLaseAntiVirus(System.currentTimeMillis());
        Intent intent = new Intent(SafetyTestResultActivity.this, CpuCoolResultNewActivity.class);
        intent.putExtra("function_int", 13);
        intent.putExtra("commontransition_title_text", getString(R.string.clean_function_safe));
        intent.putExtra("cpuTemp", "检测完成");
        intent.putExtra("commontransition_context", "手机很安全");
        intent.putExtra("ad_position_complete", AdType.AD_TYPE_INTERACTION_VIDEO.name());
        intent.putExtra("ad_position_result", AdType.AD_TYPE_NATIVE.name());
        intent.putExtra("ad_position_exit", AdType.AD_TYPE_INTERACTION.name());
        startActivity(intent);
        finish();

    }
}
