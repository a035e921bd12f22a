// Stand-in for RxPermissions 0.10.x: the headless fragment that calls requestPermissions and turns
// onRequestPermissionsResult into Permission answers.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    Observable<Permission> request(String[] permissions) {
        Observable<Permission>[] answers = new Observable[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.get(permissions[i]);
            if (subject == null) {
                subject = PublishSubject.create();
                subjects.put(permissions[i], subject);
            }
            answers[i] = subject;
        }
        // Asks Android for every name, even one whose earlier request is still pending; the
        // library asks only for names with no pending subject and lets the others share it.
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
        return Observable.concatArray(answers);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = subjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
