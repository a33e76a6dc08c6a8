/*
 * Requests runtime permissions through RxPermissions, putting PermissionDialog in front of the
 * system prompt while any requested permission has not yet been explained. The explained
 * permissions are kept as a list under the shared-preferences key "permission_select":
 * checkPermissionDialogShouldShow reads it, and saveShowedPermission adds to it once the user
 * agrees. Results reach the caller only through PermissionListener.onGrant or onDeny.
 */
package com.midarel.lib.util.permission;

import androidx.fragment.app.FragmentActivity;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;

public class RxPermissionUtil {
    public static void requestPermission(final FragmentActivity context, final PermissionListener listener, final String... permissions) {
        try {
            // The dialog is skipped only when every requested permission is already stored; one
            // new permission among old ones brings it back for the whole set.
            if (!checkPermissionDialogShouldShow(permissions)) {
                RxPermissions rxPermissions = new RxPermissions(context);
                // RxPermissions emits one Boolean for the combined request, true only if all
                // permissions were granted, so a partial grant is reported as onDeny.
                rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            listener.onGrant();
                        } else { // 未获取权限
                            listener.onDeny();
                        }
                    }
                });
            } else {
                new PermissionDialog(context)
                        .builder(permissions)
                        .setListener(new PermissionDialog.OnAgreeListener() {
                            @Override
                            public void onAgree() {
                                // The permissions are recorded before the system request, so their
                                // explanation is not shown again even if the user then denies.
                                saveShowedPermission(permissions);
                                RxPermissions rxPermissions = new RxPermissions(context);
                                rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) {
                                        if (granted) {
                                            listener.onGrant();
                                        } else { // 未获取权限
                                            listener.onDeny();
                                        }
                                    }
                                });
                            }
                        }).show();
            }

        } catch (Exception e) {
            // Only exceptions thrown while setting up the request or the dialog land here; the
            // later subscribe callbacks run outside this try block.
            listener.onDeny();
        }
    }

    /**
     * 判断将调用权限申请的权限列表中，是否之前已经申请过了
     */
    private static boolean checkPermissionDialogShouldShow(String... permissions) {
        // Copies the varargs into a list, removes each entry already stored and returns true if
        // any is left; e.g. stored [CAMERA] with a request for CAMERA and RECORD_AUDIO leaves
        // RECORD_AUDIO, so the dialog shows.
        ArrayList<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            permissionList.add(permission);
        }
        ArrayList<String> permissionSelected = CommonUtils.convertStringToList(SharedPrefsUtil.getValue(MyApplication.app(), "permission_select", ""));
        Iterator iterator = permissionList.iterator();
        while (iterator.hasNext()){
            if(permissionSelected.contains(iterator.next())) {
                iterator.remove();
            }
        }
        return !permissionList.isEmpty();
    }

    /**
     * Merges the requested permissions into the stored list without duplicates and writes it back
     * under the same key.
     */
    private static void saveShowedPermission(String... permissions) {
        ArrayList<String> permissionSelected = CommonUtils.convertStringToList(SharedPrefsUtil.getValue(MyApplication.app(), "permission_select", ""));
        for (String permission : permissions) {
            if (!permissionSelected.contains(permission)) {
                permissionSelected.add(permission);
            }
        }
        SharedPrefsUtil.putValue(MyApplication.app(), "permission_select", CommonUtils.convertListToString(permissionSelected));
    }



    public interface PermissionListener {

        void onGrant();

        void onDeny();

    }

}
