/*
 * Knows how the dangerous permissions fall into groups and turns a requested list into one display
 * entry per ungranted group. filterUngranted walks the request, and for grouped permissions calls
 * mergePermission, which skips granted ones and uses findPermission with the static group arrays
 * to locate the group's existing entry. It merges remarks into that entry, or else adds a new one.
 * getGroupLabel, getGroupRationale and joinGroupLabels turn names into user-facing text, and
 * getGroupPermission maps a name to its group's representative permission. The static arrays must
 * list the same members as the matching switch cases, or entries of one group would split into
 * several rows.
 */
package com.evvario.permission.util;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.evvario.permission.R;
import com.evvario.permission.bean.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    /**
     * Member lists that findPermission uses to detect an already-added entry of the same group;
     * RECORD_AUDIO, CAMERA and BODY_SENSORS have no array because filterUngranted never merges
     * them.
     */
    private static String[] storageGroup=new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static String[] contactsGroup=new String[]{ Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS,Manifest.permission.READ_CONTACTS};
    private static String[] phoneGroup=new String[]{ Manifest.permission.READ_CALL_LOG,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE,Manifest.permission.WRITE_CALL_LOG,Manifest.permission.USE_SIP,Manifest.permission.PROCESS_OUTGOING_CALLS,Manifest.permission.ADD_VOICEMAIL};
    private static String[] locationGroup=new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static String[] smsGroup=new String[]{ Manifest.permission.SEND_SMS,Manifest.permission.RECEIVE_SMS,Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_WAP_PUSH,Manifest.permission.RECEIVE_MMS};
    private static String[] calendarGroup=new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};



    /**
     * 返回权限所属组名
     */
    public static String getGroupPermission(String permission){
        // Permissions outside these groups return the empty string rather than null; a null
        // permission throws NullPointerException at the switch.
        String group="";
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                // Each group maps to one representative member; e.g. WRITE_EXTERNAL_STORAGE
                // returns READ_EXTERNAL_STORAGE, and GET_ACCOUNTS returns WRITE_CONTACTS.
                group=Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.RECORD_AUDIO:
                group=Manifest.permission.RECORD_AUDIO;
                break;
            case Manifest.permission.CAMERA:
                group=Manifest.permission.CAMERA;
                break;
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                group=Manifest.permission.WRITE_CONTACTS;
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                group=Manifest.permission.CALL_PHONE;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                group=Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case Manifest.permission.BODY_SENSORS:
                group=Manifest.permission.BODY_SENSORS;
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                group=Manifest.permission.SEND_SMS;
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                group=Manifest.permission.READ_CALENDAR;
                break;
        }
        return group;
    }

    //根据权限查找已经存在的权限组
    public static PermissionInfo findPermission(List<PermissionInfo> permissions, String[] groupValues){
        // Returns the first entry whose name equals any group member, or null for a null or empty
        // list; e.g. entries [CAMERA, READ_CONTACTS] searched with contactsGroup return the
        // READ_CONTACTS entry.
        if(permissions!=null&&permissions.size()>0){
            for (PermissionInfo permission:permissions) {
                for (String groupValue:groupValues) {
                    if(permission.name.equals(groupValue)){
                        return permission;
                    }
                }
            }
        }
        return null;
    }

    //将权限加入权限组
    private static void mergePermission(Context context,List<PermissionInfo> groupPermissions,String[] groupValues,PermissionInfo permission){
        // A granted permission adds no entry and changes no remarks.
        if(PermissionChecker.isGranted(context,permission.name)){
            return;
        }
        boolean exist=true;
        // The groups used by filterUngranted do not overlap, and single or unknown entries are
        // never group members, so any hit here is an entry of the same group.
        PermissionInfo groupPermission=PermissionUtils.findPermission(groupPermissions,groupValues);
        if(groupPermission==null){
            exist=false;
            // A new entry copies only the name, so the group is shown and requested under the
            // first ungranted member seen; remarks are copied in the next step.
            groupPermission=new PermissionInfo();
            groupPermission.name=permission.name;
        }
        if(!TextUtils.isEmpty(permission.remarks)){
            // Remarks combine line by line: existing "A" plus incoming "B" becomes "A\nB", while
            // an incoming "A" equal to the current text is not appended again.
            if(TextUtils.isEmpty(groupPermission.remarks)){
                groupPermission.remarks=permission.remarks;
            }else if(!groupPermission.remarks.equals(permission.remarks)){
                //避免说明重复
                groupPermission.remarks+="\n"+permission.remarks;
            }
        }
        // Added only after its remarks are set, and only once per group, which keeps one row per
        // group.
        if(!exist){
            groupPermissions.add(groupPermission);
        }
    }

    /**
     * 获取权限组名
     */
    public static String getGroupLabel(String permission){
        // Returns the Chinese group name used as the row title and in joined messages, or the
        // empty string for permissions outside these groups.
        String group="";
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                group="存储权限";
                break;
            case Manifest.permission.RECORD_AUDIO:
                group="麦克风权限";
                break;
            case Manifest.permission.CAMERA:
                group="相机权限";
                break;
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                group="通讯录权限";
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                group="电话权限";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                group="位置权限";
                break;
            case Manifest.permission.BODY_SENSORS:
                group="传感器权限";
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                group="短信权限";
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                group="日历权限";
                break;
        }
        return group;
    }

    /**
     * 获取权限组名
     */
    public static String joinGroupLabels(String ...permissions){
        // Joins labels with "，" between items and "和" before the last: [CAMERA, RECORD_AUDIO,
        // READ_SMS] gives "相机权限，麦克风权限和短信权限". One item gives its label alone, none gives the empty
        // string, and duplicate labels are kept.
        String rst="";
        for(int i=0;i<permissions.length;i++){
            if(i==0){
                rst=getGroupLabel(permissions[i]);
            }else {
                if(i!=permissions.length-1){
                    rst+="，";
                }else{
                    rst+="和";
                }
                rst+=PermissionUtils.getGroupLabel(permissions[i]);
            }
        }
        return rst;
    }

    /**
     * 获取权限说明
     */
    public static String getGroupRationale(Context context,String permission){
        // Reads the explanation from string resources, so the context must be able to resolve
        // them; unknown permissions return the empty string, which the adapter treats as no
        // explanation.
        String group="";
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                group=context.getString(R.string.permissions_storage);
                break;
            case Manifest.permission.RECORD_AUDIO:
                group=context.getString(R.string.permissions_audio);
                break;
            case Manifest.permission.CAMERA:
                group=context.getString(R.string.permissions_camera);
                break;
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                group=context.getString(R.string.permissions_contacts);
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                group=context.getString(R.string.permissions_call);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                group=context.getString(R.string.permissions_location);
                break;
            case Manifest.permission.BODY_SENSORS:
                group=context.getString(R.string.permissions_body_sensors);
                break;
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                group=context.getString(R.string.permissions_sms);
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                group=context.getString(R.string.permissions_calendar);
                break;
        }
        return group;
    }


    //返回未准入权限组说明
    public static List<PermissionInfo> filterUngranted(Context context, List<PermissionInfo> permissions){
        // Builds a new list and leaves the input unchanged; grouped entries are new objects, while
        // other entries are added as the same objects.
        List<PermissionInfo> groupPermissions=new ArrayList<>();
        for(PermissionInfo permission:permissions){
            switch (permission.name) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    mergePermission(context, groupPermissions, storageGroup, permission);
                    break;
                // Single-permission groups are added without merging, so a duplicate CAMERA in the
                // input yields two rows.
                case Manifest.permission.RECORD_AUDIO:
                    if(!PermissionChecker.isGranted(context,permission.name)){
                        groupPermissions.add(permission);
                    }
                    break;
                case Manifest.permission.CAMERA:
                    if(!PermissionChecker.isGranted(context,permission.name)){
                        groupPermissions.add(permission);
                    }
                    break;
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.READ_CONTACTS:
                    mergePermission(context, groupPermissions, contactsGroup, permission);
                    break;
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                case Manifest.permission.ADD_VOICEMAIL:
                    mergePermission(context, groupPermissions, phoneGroup, permission);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    mergePermission(context, groupPermissions, locationGroup, permission);
                    break;
                case Manifest.permission.BODY_SENSORS:
                    if(!PermissionChecker.isGranted(context,permission.name)){
                        groupPermissions.add(permission);
                    }
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    mergePermission(context, groupPermissions, smsGroup, permission);
                    break;
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    mergePermission(context, groupPermissions, calendarGroup, permission);
                    break;
                // Permissions outside the known groups pass through one by one when ungranted,
                // keeping their own remarks.
                default:
                    if(!PermissionChecker.isGranted(context,permission.name)){
                        groupPermissions.add(permission);
                    }
                    break;
            }
        }
        // Order follows the first ungranted member of each group as it appears in the input.
        return groupPermissions;
    }

    /**
     * Compares with TextUtils.equals, so a null entry matches a null permission; an empty array
     * returns false.
     */
    public static boolean containsPermission(String[] permissions, String permission){
        for (String string:permissions) {
            if (TextUtils.equals(string, permission)){
                return true;
            }
        }
        return false;
    }
}
