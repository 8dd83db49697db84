/*
 * Headless retained fragment that owns the pending permission requests. RxPermissions registers a
 * PublishSubject per permission and then calls requestFromSystem; the system's answer comes back
 * to onRequestPermissionsResult under request code 42. Each answered permission gets one
 * Permission item followed by completion and is removed from the map, so a later request for it
 * creates a fresh subject.
 */
package com.yr.base.rx.permissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PermissionFragment extends Fragment {
    private boolean debug;
    /**
     * Keyed by permission name, so overlapping requests for the same permission share one subject
     * and get one answer.
     */
    private Map<String, io.reactivex.subjects.PublishSubject<Permission>> pendingRequests = new HashMap<>();

    @TargetApi(Build.VERSION_CODES.M)
    void requestFromSystem(String[] permissions) {
        requestPermissions(permissions, 42);
    }

    public io.reactivex.subjects.PublishSubject<Permission> getPendingRequest(String permission) {
        return pendingRequests.get(permission);
    }

    /**
     * Returns true if the permission has been revoked by a policy.
     */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevokedByPolicy(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    @TargetApi(Build.VERSION_CODES.M)
    boolean isGrantedBySystem(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    void log(String message) {
        if (debug) {
            Log.d("RxPermissions", message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps pendingRequests alive across configuration changes, so the
        // subjects are still found when the result arrives after a rotation.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 42) return;

        // The rationale flags are read right after the dialog, so each Permission records whether
        // the system would show a rationale at that moment.
        boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

        for (int i = 0; i < permissions.length; i++) {
            shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
        }

        dispatchResults(permissions, grantResults, shouldShowRequestPermissionRationale);
    }

    void dispatchResults(String[] permissions,
                         int[] grantResults,
                         boolean[] shouldShowRequestPermissionRationale) {

        int size = permissions.length;
        for (int i = 0; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            io.reactivex.subjects.PublishSubject<Permission> subject = pendingRequests.get(permissions[i]);
            // Processing stops at the first permission that has no subject; entries after it in
            // the same result are not dispatched.
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                return;
            }
            // Removing the subject before emitting means a subscriber that reacts to this item by
            // asking again starts a new system request instead of reusing the completed subject.
            pendingRequests.remove(permissions[i]);
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
            subject.onComplete();
        }
    }

    public boolean hasPendingRequest(String permission) {
        return pendingRequests.containsKey(permission);
    }

    public io.reactivex.subjects.PublishSubject<Permission> addPendingRequest(String permission, io.reactivex.subjects.PublishSubject<Permission> subject) {
        return pendingRequests.put(permission, subject);
    }

}
