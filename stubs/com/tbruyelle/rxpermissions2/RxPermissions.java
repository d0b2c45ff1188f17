/* Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, served by no registry): only the members this app calls. */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as RxJava 2 Observables. Checks go through {@link ContextCompat}; requests
 * go through a headless androidx Fragment added to the activity (or to the given fragment's
 * child fragment manager), which calls {@code requestPermissions} and emits the results.
 * Use it from the main thread.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private final Fragment mFragment;
    private PermissionsFragment mPermissionsFragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    private Context context() {
        return mActivity != null ? mActivity : mFragment.requireContext();
    }

    private PermissionsFragment permissionsFragment() {
        if (mPermissionsFragment != null && !mPermissionsFragment.isDetached() && !mPermissionsFragment.isRemoving()) {
            return mPermissionsFragment;
        }
        FragmentManager fm = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        Fragment found = fm.findFragmentByTag(TAG);
        if (found instanceof PermissionsFragment) {
            mPermissionsFragment = (PermissionsFragment) found;
        } else {
            mPermissionsFragment = new PermissionsFragment();
            // The library adds its fragment at once; here the add runs later, so requests made
            // before it wait in mPending for onCreate.
            fm.beginTransaction().add(mPermissionsFragment, TAG).commitAllowingStateLoss();
        }
        return mPermissionsFragment;
    }

    /** True if the permission is granted (always true below Android 6). */
    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True if the permission is denied by device policy and so can't be asked for. */
    public boolean isRevoked(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Context context = context();
        return context.getPackageManager().isPermissionRevokedByPolicy(permission, context.getPackageName());
    }

    /**
     * Asks for the permissions (those not yet granted) when subscribed, and emits one
     * {@link Permission} per requested name, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> request(permissions));
    }

    /**
     * Like {@link #requestEach} but emits a single {@link Permission}: its name joins all names,
     * it is granted only if all are, and it shows a rationale if any does.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            List<String> names = new ArrayList<>();
            boolean granted = true;
            boolean rationale = false;
            for (Permission p : list) {
                names.add(p.name);
                granted &= p.granted;
                rationale |= p.shouldShowRequestPermissionRationale;
            }
            return new Permission(TextUtils.join(", ", names), granted, rationale);
        }).toObservable();
    }

    private Observable<Permission> request(String... permissions) {
        // The library throws IllegalArgumentException when given no permission; here none gives an
        // empty stream, and requestEachCombined then gives one granted Permission with an empty
        // name.
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toAsk = new ArrayList<>();
        PermissionsFragment fragment = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                results.add(Observable.just(new Permission(permission, true, false)));
            } else if (isRevoked(permission)) {
                results.add(Observable.just(new Permission(permission, false, false)));
            } else {
                if (fragment == null) {
                    fragment = permissionsFragment();
                }
                PublishSubject<Permission> subject = fragment.mSubjects.get(permission);
                if (subject == null) {
                    // Not already being asked for: ask now.
                    subject = PublishSubject.create();
                    fragment.mSubjects.put(permission, subject);
                    toAsk.add(permission);
                }
                results.add(subject);
            }
        }
        if (!toAsk.isEmpty()) {
            fragment.ask(toAsk.toArray(new String[0]));
        }
        return Observable.merge(results);
    }

    /** Headless fragment that asks the system for permissions and hands the answers to the subjects. */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;

        final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();
        private final List<String> mPending = new ArrayList<>();

        public PermissionsFragment() {
        }

        void ask(String[] permissions) {
            if (isAdded()) {
                requestPermissions(permissions, REQUEST_CODE);
            } else {
                // The add transaction has not run yet; onCreate asks.
                for (String p : permissions) {
                    mPending.add(p);
                }
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!mPending.isEmpty()) {
                String[] permissions = mPending.toArray(new String[0]);
                mPending.clear();
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (permissions.length == 0) {
                // The request was interrupted: everything still asked for counts as denied.
                permissions = mSubjects.keySet().toArray(new String[0]);
                grantResults = new int[0];
            }
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
                subject.onNext(new Permission(permissions[i], granted, rationale));
                subject.onComplete();
            }
        }
    }
}
