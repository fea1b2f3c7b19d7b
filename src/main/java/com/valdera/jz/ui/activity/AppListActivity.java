/*
 * Lets the user pick one installed device app and returns it to the caller as the activity result.
 * onCreate shows a loading state, builds the list and adapter, then subscribes to three lists from
 * AppSelectViewModel: device apps, virtual apps and a web list. Every arrival stores its list and
 * calls showApps, which does nothing until the device apps exist. showApps then drops apps whose
 * package is already a virtual app, tags each app with an initial letter and sorts. It puts apps
 * found on the web list first and hands the result to the adapter. A tap wraps the chosen app in
 * AppInfoLite, sets RESULT_OK and finishes.
 */
package com.valdera.jz.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.base.veiw.load.LoadingCallback;
import com.solmevel.libcommon.support.load.callback.LoadCallbacks;
import com.solmevel.libcommon.ui.load.core.LoadService;
import com.valdera.R;
import com.valdera.jz.adapter.AppListAdapter;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.ui.activity.applist.AppSelectViewModel;
import com.valdera.jz.ui.base.PJBaseActivity;
import com.valdera.jz.util.AppInfoComparator;
import com.valdera.jz.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AppListActivity  extends PJBaseActivity
        implements LoadCallbacks.OnReloadListener {
    /**
     * Handed to the adapter in initView while still empty; showApps later replaces it, and the
     * adapter gets new lists through setApps rather than through this field.
     */
    List<AppInfo> appList =new ArrayList<>();
    List<AppData> virtualApps=new ArrayList<>();
    /**
     * Starts empty rather than null, so the size check in showApps works before the web list has
     * arrived.
     */
    List<com.solmevel.data.xandroid.bean.AppInfo> appListOnWeb=new ArrayList<>();
    /**
     * Stays null until loadAppInfos delivers, and showApps returns early while it is null.
     */
    private List<AppInfo> deviceApps;

    private ImageView mBack;
    private RecyclerView mRecyclerView;
    private AppListAdapter mAdapter;

    private LinearLayout mLlhotapp;
    private ProgressBar mProgressBar;
    private LoadService loadService;

    public static void toAppListActivity(Activity context) {
        Intent intent = new Intent(context, AppListActivity.class);
        // Request code 5 lets the caller's onActivityResult pick out this result and read the
        // "va.extra.APP_INFO_LIST" extra.
        context.startActivityForResult(intent, 5);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist_jz);
        // The loading view stays up until showApps first runs with device apps present and calls
        // showSuccess.
        loadService= getloadService(this);
        loadService.showCallback(LoadingCallback.class);
        // initView must run first because it creates mAdapter, which initListener dereferences at
        // once and showApps fills later.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppListActivity.this.finish();
            }
        });
        mAdapter.setOnAppClickListener(new AppListAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(AppInfo data, int position) {

                ArrayList<AppInfoLite> appInfoLites = new ArrayList<>();
                // The result list always holds exactly one entry, the tapped app.
                appInfoLites.add(new AppInfoLite(data));
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("va.extra.APP_INFO_LIST", appInfoLites);
                setResult(RESULT_OK, intent);
                AppListActivity.this.finish();
            }
            @Override
            public boolean isHeaderPosition(int position) {

                return mAdapter.isSelected(position);
            }
        });
    }
    /**
     * The three lists arrive in any order; the adapter data is built again from the lists stored
     * so far as each one arrives, once the device apps are there.
     */
    private void initData() {

        AppSelectViewModel model=ViewModelProviders.of(this).get(AppSelectViewModel.class);
        model.loadXAppInfos(this).observe(this, new Observer<List<com.solmevel.data.xandroid.bean.AppInfo>>() {
            @Override
            public void onChanged(@NonNull List<com.solmevel.data.xandroid.bean.AppInfo> appInfos) {
                appListOnWeb=appInfos;
                showApps();
            }
        });
        model.loadAppDataList(this).observe(this, new Observer<List<AppData>>() {
            @Override
            public void onChanged(@NonNull List<AppData> appData) {
                virtualApps=appData;
                showApps();
            }
        });
        model.loadAppInfos(this).observe(this, new Observer<List<AppInfo>>() {
            @Override
            public void onChanged(@NonNull List<AppInfo> appInfos) {
                deviceApps = appInfos;
                showApps();
            }
        });
    }

    private void showApps() {
        if (deviceApps == null) {
            return;
        }
        // Drops apps whose package is already in virtualApps.
        appList =removeAll(deviceApps,virtualApps);

        // filledData sets letters on the same AppInfo objects in place, so it recomputes the tag
        // that addHeadData may have overwritten on an earlier pass.
        List<AppInfo> list = filledData(appList);

        // 根据a-z进行排序源数据
        Collections.sort(list, new AppInfoComparator());
        // Web-list apps are only moved to the top when a non-empty web list has arrived; otherwise
        // the plain sorted list is shown.
        if(appListOnWeb.size()>0){
            mAdapter.setApps(addHeadData(list));
        }else {
            mAdapter.setApps(list);
        }

        // Runs on every rebuild, so the success view appears with the first pass that has device
        // apps and stays for later ones.
        loadService.showSuccess();
    }
    /**
     * Linear scan comparing package names; an empty web list always gives false.
     */
    private boolean isOnWebList(AppInfo appInfo){
        for (com.solmevel.data.xandroid.bean.AppInfo info:appListOnWeb){
            if(info.getPackageName().equals(appInfo.packageName)){
                return  true;
            }
        }
        return false;
    }
    /**
     * Apps on the web list are pulled out in sorted order and inserted at the front, ahead of the
     * rest, which keep their sorted order. Example: sorted [A(web), B, C(web)] gives list [A, C]
     * and sections [B], then inserting at index 0 and 1 yields [A, C, B].
     */
    private List<AppInfo> addHeadData(List<AppInfo> datas) {
        List<AppInfo> sections = new ArrayList<>();
        List<AppInfo> list=new ArrayList<>();
        char tag = 0;
        for(AppInfo info: datas){
            if(isOnWebList(info)){
                // The letter tag is replaced on the shared AppInfo object, which filledData resets
                // on the next rebuild.
                info.letters="6";
                list.add(info);
                continue;
            }
            String catalog = info.letters.toUpperCase();
            if (catalog.charAt(0) != tag) {
                tag = catalog.charAt(0);
                sections.add(info);
            } else {
                sections.add(info);
            }
        }
        if(list.size()!=0){
            for(int i=0;i<list.size();i++){
                // Inserting each at index i rather than 0 keeps the web apps in their sorted
                // order.
                sections.add(i,list.get(i));
            }
        }
        return sections;
    }
    /**
     * 为列表填充数据
     */
    private List<AppInfo> filledData(List<AppInfo> apps) {
        List<AppInfo> mSortList = new ArrayList<>();

        for (int i = 0; i < apps.size(); i++) {
            AppInfo sortModel = apps.get(i);
            // 汉字转换成拼音
            String pinyin = PinyinUtil.toPinyin(apps.get(i).name.toString());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.letters = sortString.toUpperCase();
            } else {
                sortModel.letters = "#";
            }

            mSortList.add(sortModel);

        }
        return mSortList;

    }

    private void initView() {
        mBack=findViewById(R.id.im_back);
        mRecyclerView = findViewById(R.id.rl_applist);
        mProgressBar = findViewById(R.id.select_app_progress_bar);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the still-empty appList, so the list is blank behind the loading
        // view until showApps runs.
        mAdapter = new AppListAdapter(this, appList);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * 移除已在已选列表中的应用
     */
    private List<AppInfo> removeAll(List<AppInfo> allList, List<AppData> selectedList) {
        if (allList == null) {
            return null;
        }
        if (selectedList == null) {
            return allList;
        }

        // Copying into a LinkedList leaves the caller's device list untouched, and iterator
        // removal from it is cheap.
        List<AppInfo> temp = new LinkedList<>(allList);

        // A hash set of selected package names makes each membership check constant time instead
        // of a scan of selectedList.
        Set<String> set = new HashSet<>();
        for (AppData item : selectedList) {
            set.add(item.getPackageName());
        }
        for (Iterator<AppInfo> iterator = temp.iterator(); iterator.hasNext(); ) {
            AppInfo appItem = iterator.next();
            if (set.contains(appItem.packageName)) {
                iterator.remove();
            }
        }
        return temp;
    }

    @Override
    public void onReload(View v) {
        loadService.showCallback(LoadingCallback.class);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 500);
    }
}
