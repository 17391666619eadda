/*
 * Asks at runtime for phone state, plus external storage writing on Android 9 and below, and
 * reports the outcome through a callback. request first checks what is still denied and calls
 * onGranted at once if nothing is. Otherwise it adds a headless fragment, runs the pending
 * transaction so the fragment is attached, and lets that fragment ask. When the answer arrives,
 * the fragment removes itself and re-checks every permission: onGranted gets the full list, or
 * onDenied gets only the missing ones.
 */
package com.soldalin.game.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：读取手机状态（IMEI）和存储（保存图片）。
 * 结果由一个不显示的 Fragment 接收，所以调用的 Activity 不用转发 onRequestPermissionsResult。
 */
public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    private static final String TAG = "PermissionUtil";

    private static List<String> permissions() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.READ_PHONE_STATE);
        // Android 10 起保存到公共图片目录不再需要存储权限
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    private static List<String> denied(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Uses the current grant state rather than the dialog's arrays, so a permission granted by
     * other means in the meantime also counts.
     */
    private static void deliver(Activity activity, PermissionCallback callback) {
        List<String> denied = denied(activity);
        if (denied.isEmpty()) {
            callback.onGranted(permissions());
        } else {
            callback.onDenied(denied);
        }
    }

    public static void request(Activity activity, PermissionCallback callback) {
        List<String> denied = denied(activity);
        if (denied.isEmpty()) {
            callback.onGranted(permissions());
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        // executePendingTransactions then attaches the fragment at once, which requestPermissions
        // needs.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        // The fragment does not check request code 1.
        fragment.requestPermissions(denied.toArray(new String[0]), 1);
    }

    /**
     * Runnable form of request; the permission lists are dropped.
     */
    public static void request(Activity activity, Runnable granted, Runnable denied) {
        request(activity, new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                granted.run();
            }

            @Override
            public void onDenied(List<String> permissions) {
                denied.run();
            }
        });
    }

    /**
     * 接收权限申请结果
     */
    public static class RequestFragment extends Fragment {

        PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            // The activity is taken before the fragment removes itself; a null activity or
            // callback skips delivery.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null && activity != null) {
                deliver(activity, callback);
            }
        }
    }
}
