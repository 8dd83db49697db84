/*
 * Requests Android runtime permissions as RxJava streams through a headless PermissionFragment on
 * the given activity. Each request round answers granted or policy-revoked permissions at once and
 * joins or creates a pending subject in the fragment for the rest. The system is asked for only
 * the new ones, in one call. When the fragment emits into the subjects, the per-permission results
 * are regrouped and reduced to a single Boolean.
 */
package com.yr.base.rx.permissions;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请功能，RxPermission的实现
 */

public class RxPermissions {
    /**
     * Dummy item used as the trigger and as the all-pending signal; its value is never read.
     */
    static final Object placeholder = new Object();
    PermissionFragment fragment;
    Context appContext;

    public RxPermissions(Activity activity) {
        fragment = getOrCreateFragment(activity);
        appContext = activity.getApplicationContext();
    }

    private PermissionFragment getOrCreateFragment(Activity activity) {
        PermissionFragment fragment = (PermissionFragment) findFragment(activity);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss lets this run after the activity has saved its state.
            // executePendingTransactions attaches the fragment at once, so getActivity() works in
            // the first checks. The fixed tag lets later instances for the same activity reuse the
            // fragment.
            fragmentManager.beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private PermissionFragment findFragment(Activity activity) {
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag("RxPermissions");
    }

    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return new ObservableTransformer<T, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<T> o) {
                // buffer(permissions.length) relies on requestPermissionsInternal concatenating
                // one single-item source per input. For example, two permissions give lists of
                // two, which yield true only when both are granted. An empty list yields no
                // Boolean.
                return requestInternal(o, permissions)
                        .buffer(permissions.length)
                        .flatMap(new Function<List<Permission>, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(List<Permission> permissions) throws Exception {
                                if (permissions.isEmpty()) {
                                    return Observable.empty();
                                }
                                // Return true if all permissions request are granted.
                                for (Permission p : permissions) {
                                    if (!p.granted) {
                                        return Observable.just(false);
                                    }
                                }
                                return Observable.just(true);
                            }
                        });
            }
        };
    }

    private Observable<Permission> requestInternal(Observable<?> trigger, final String... permissions) {
        // A null or empty list fails at once, before any stream is built.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        // Each item from the merged trigger and pending-check streams starts its own round. For
        // example, request() on permissions that are all already pending receives two
        // placeholders, so two rounds run.
        return combineRequests(trigger, checkGranted(permissions))
                .flatMap(new Function<Object, Observable<Permission>>() {
                    @Override
                    public Observable<Permission> apply(Object ignored) throws Exception {
                        return requestPermissionsInternal(permissions);
                    }
                });

    }

    /**
     * Emits the placeholder only if every permission already has a pending request, otherwise completes empty.
     */
    private Observable<?> checkGranted(String... permissions) {
        for (String p : permissions) {
            if (!fragment.hasPendingRequest(p)) {
                return Observable.empty();
            }
        }

        return Observable.just(placeholder);
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(placeholder).compose(ensure(permissions));
    }

    private Observable<?> combineRequests(Observable<?> trigger, Observable<?> combine) {
        if (trigger == null) {
            return Observable.just(placeholder);
        }
        return Observable.merge(trigger, combine);
    }

    /**
     * Returns true if the permission has been revoked by a policy (API 23 and above only).
     */
    public boolean isRevoked(String permission) {
        return isRuntimePermissionSupported() && fragment.isRevokedByPolicy(permission);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean canAskAgain(Activity activity, String... permissions) {
        for (String permission : permissions) {
            // Returns false as soon as one permission is neither granted nor eligible for a
            // rationale; an empty list returns true.
            if (!isGranted(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean isGranted(String permission) {
        // Below API 23 the permission counts as granted. From 23 on, a granted permission must
        // also pass isOpAllowed, so AppOps can still turn the answer to false.
        boolean hasGranted = !isRuntimePermissionSupported() || fragment.isGrantedBySystem(permission);
        if (hasGranted && Build.VERSION.SDK_INT >= 23) {
            hasGranted =  isOpAllowed(appContext, permission);
        }
        return hasGranted;
    }

    boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isOpAllowed(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                String op = AppOpsManager.permissionToOp(permission);
                // A permission with no AppOps operation falls through to true, as does any
                // exception during the lookup. An operation in any mode other than allowed gives
                // false.
                if (!TextUtils.isEmpty(op)) {
                    if (manager.checkOp(op, android.os.Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                        //appOps 显示允许时，再次校验权限本身是否已授予
                        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestFromFragment(String[] permissions) {
        fragment.log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
        fragment.requestFromSystem(permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Observable<Permission> requestPermissionsInternal(String... permissions) {
        List<Observable<Permission>> list = new ArrayList<>(permissions.length);
        List<String> unrequestedPermissions = new ArrayList<>();

        // In case of multiple permissions, we create an observable for each of them.
        // At the end, the observables are combined to have a unique response.
        for (String permission : permissions) {
            fragment.log("Requesting permission " + permission);
            // Granted is checked before revoked, and only permissions that are neither get a
            // subject, so a policy-revoked permission never reaches the system dialog.
            if (isGranted(permission)) {
                // Already granted, or we are not in API >= 23
                list.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }

            if (isRevoked(permission)) {
                // Revoked by a policy, return a denied
                list.add(Observable.just(new Permission(permission, false, false)));
                continue;
            }

            io.reactivex.subjects.PublishSubject<Permission> subject = fragment.getPendingRequest(permission);
            // Create a new subject if not exists
            if (subject == null) {
                unrequestedPermissions.add(permission);
                subject = io.reactivex.subjects.PublishSubject.create();
                fragment.addPendingRequest(permission, subject);
            }
            list.add(subject);
        }

        // For example, asking for camera and microphone with camera already granted sends only
        // microphone to the system, while the list still holds two sources.
        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            requestFromFragment(unrequestedPermissionsArray);
        }

        // concat keeps the results in input order, which the buffer in ensure relies on to group
        // one round's results.
        return Observable.concat(Observable.fromIterable(list));
    }

}
