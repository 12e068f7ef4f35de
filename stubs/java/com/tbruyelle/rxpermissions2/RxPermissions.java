/* Stand-in for tbruyelle RxPermissions (rxjava2 flavour, not served by any registry): asks Android
 * for runtime permissions and emits, on the main thread, whether all of them are granted. */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/** Permission requests for one activity. */
public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * Emits one Boolean, then completes: true if every permission is granted. Missing ones are
     * asked for first; the answer is emitted once the activity's permission result is known.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        // An empty permission list passes this check, so true is emitted at once;
                        // the RxPermissions library instead throws IllegalArgumentException when
                        // no permission is given.
                        if (allGranted(mActivity, permissions)) {
                            emitter.onNext(true);
                            emitter.onComplete();
                            return;
                        }
                        final PermissionFragment fragment = fragment();
                        final int code = fragment.ask(permissions, emitter);
                        emitter.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() {
                                fragment.forget(code);
                            }
                        });
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    start.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(start);
                }
            }
        });
    }

    private PermissionFragment fragment() {
        FragmentManager fm = mActivity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that makes the request and receives onRequestPermissionsResult. */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<Pending> mPending = new SparseArray<Pending>();
        private int mNextCode = 1;

        public PermissionFragment() {
            setRetainInstance(true);
        }

        int ask(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = mNextCode++;
            mPending.put(code, new Pending(permissions, emitter));
            requestPermissions(permissions, code);
            return code;
        }

        void forget(int code) {
            mPending.remove(code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                int[] grantResults) {
            Pending pending = mPending.get(requestCode);
            if (pending == null) {
                return;
            }
            mPending.remove(requestCode);
            Activity activity = getActivity();
            boolean granted = activity != null && allGranted(activity, pending.permissions);
            pending.emitter.onNext(granted);
            pending.emitter.onComplete();
        }
    }

    private static final class Pending {
        final String[] permissions;
        final ObservableEmitter<Boolean> emitter;

        Pending(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
