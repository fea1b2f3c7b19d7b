/*
 * Shows a full-screen, non-cancelable dialog listing the ungranted permission groups and, on
 * either button, requests those permissions through PermissionRequester and closes. The static
 * factories all lead into showPermissions, which closes any dialog still open, builds the new one,
 * fills in its context, filtered list and callback, and then shows it. Showing triggers
 * BaseDialog's onCreate chain, so configureWindow and initViews run only after those fields are
 * set. A single static field tracks the open dialog, and dismiss clears it so dismissCurrent and
 * isCurrentShowing see the latest state.
 */
package com.evvario.permission.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionRequester;
import com.evvario.permission.R;
import com.evvario.permission.adapter.PermissionAdapter;
import com.evvario.permission.bean.PermissionInfo;
import com.evvario.permission.util.PermissionUtils;
import com.evvario.permission.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionDialog extends BaseDialog {
    /**
     * The one open dialog, or null; set by showPermissions and cleared by dismiss.
     */
    private static PermissionDialog current;
    public static void dismissCurrent(){
        if(current!=null){
            current.dismiss();
            current=null;
        }
    }

    public static boolean isCurrentShowing(){
        if(current!=null){
            return current.isShowing();
        }
        return false;
    }

    private Context context;
    private List<PermissionInfo> permissions;
    private PermissionCallback callback;
    private RecyclerView recyclerView;
    private PermissionAdapter adapter;

    /**
     * Private: instances come only from the static show methods, which set context, permissions
     * and callback before show.
     */
    private PermissionDialog(Context context) {
        super(context, R.style.RootPermissionDialog);
    }

    @Override
    public void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Sized to the whole screen and dimmed at half strength; reads context, which
        // showPermissions assigns before show leads to onCreate.
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = ScreenUtils.getScreenHeight(context);
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        // Back presses and outside touches do nothing, so the two buttons are the only way to
        // close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void bindListeners() {
        // The close icon does not just dismiss: like the confirm button, it requests the
        // permissions.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });
        findViewById(R.id.iv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions();
            }
        });
    }

    /**
     * Sends only the names of the filtered entries, so a merged group is requested under the name
     * of its first ungranted member; e.g. input READ then WRITE external storage, both ungranted,
     * yields one request for READ_EXTERNAL_STORAGE.
     */
    private void requestPermissions() {
        List<String> values=new ArrayList<>();
        for (PermissionInfo permissionInfo:permissions) {
            values.add(permissionInfo.name);
        }
        String[] perms=new String[values.size()];
        perms= values.toArray(perms);
        PermissionRequester requester = new PermissionRequester();
        // Needs context to be an Activity, otherwise the cast throws ClassCastException; the
        // callback is handed to the requester with request code 101.
        requester.request((Activity)context,101, callback, perms);
        // The dialog closes right after the request is sent, without waiting for the result.
        dismissCurrent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing here keeps current from pointing at a closed dialog, whichever path dismissed
        // it.
        current=null;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.dialog_root_permission);
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter=new PermissionAdapter(permissions);
        recyclerView.setAdapter(adapter);
        ViewGroup.LayoutParams params=recyclerView.getLayoutParams();
        // Requires the RecyclerView's parent in the layout to be a LinearLayout; any other parent
        // makes this cast throw.
        LinearLayout.LayoutParams linearLayoutParams=(LinearLayout.LayoutParams)params;
        // Height fits at most four 70dp rows: 6 entries give 70*4+20 = 300dp and scroll, 3 entries
        // give 70*3+10 = 220dp, and an empty list gives just 10dp.
        if(permissions.size()>4){
            linearLayoutParams.height= ScreenUtils.dp2px(context,70)*4+ScreenUtils.dp2px(context,20);
        }else{
            linearLayoutParams.height=ScreenUtils.dp2px(context,70)*permissions.size()+ScreenUtils.dp2px(context,10);
        }
        recyclerView.setLayoutParams(linearLayoutParams);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public static PermissionDialog showPermissions(final Context context, PermissionCallback callback, List<PermissionInfo> permissions){
        dismissCurrent();
        current=new PermissionDialog(context);
        current.context=context;
        // Only ungranted entries are kept, one per permission group; below API 23 every permission
        // counts as granted, so the list is empty there.
        current.permissions= PermissionUtils.filterUngranted(context,permissions);
        // A null callback gets a default that only shows toasts: one for success, one for failure,
        // or, for permanently denied permissions, their joined group labels with a hint to allow
        // them in system settings.
        if(callback==null){
            current.callback=new PermissionCallback() {
                @Override
                public void onGranted() {
                    Toast.makeText(context, "申请权限成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDenied(@NonNull String[] deniedPermissions) {
                    Toast.makeText(context, "申请权限失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNeverAskAgain(@NonNull String[] deniedPermissions) {
                    Toast.makeText(context, "您禁止了" + PermissionUtils.joinGroupLabels(deniedPermissions) + "，请到系统设置页面允许", Toast.LENGTH_LONG).show();
                }
            };
        }else{
            current.callback=callback;
        }
        current.show();
        return current;
    }

    /**
     * Wraps each name in a PermissionInfo without remarks, so its row falls back to the group
     * rationale string.
     */
    public static PermissionDialog showPermissionNames(Context context,PermissionCallback callback,String ...permissions){
        List<PermissionInfo> customPermissions=new ArrayList<>();
        for (String p:permissions) {
            PermissionInfo pif=new PermissionInfo();
            pif.name=p;
            customPermissions.add(pif);
        }
        return showPermissions(context,callback,customPermissions);
    }

    /**
     * This and showPermissionNamesSimple pass a null callback, so the default toast callback is
     * used.
     */
    public static PermissionDialog showPermissionList(Context context, List<PermissionInfo> permissions){
        return showPermissions(context,null,permissions);
    }

    public static PermissionDialog showPermissionNamesSimple(Context context,String ...permissions){
        return showPermissionNames(context,null,permissions);
    }
}
