package com.seldeno.picent.app.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jess.arms.mvp.IPresenter;
import com.jess.arms.mvp.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's plain screen base on top of the framework's BaseActivity: a screen that is also the view of its
 * presenter. The status bar is set up once the layout is in place.
 */
public abstract class BaseActivity<P extends IPresenter> extends com.jess.arms.base.BaseActivity<P> implements IView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImmersionBar();
        requestStoragePermissions();
    }

    private static final int REQUEST_STORAGE_PERMISSIONS = 1001;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The photos may be read once storage access is granted: then initFragment() puts the screen's
     * content in place. Already granted: at once; otherwise Android asks the user first.
     */
    private void requestStoragePermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            initFragment();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (denied.isEmpty()) {
            initFragment();
            onPermissionsGranted(granted);
        } else {
            onPermissionsDenied(denied);
        }
    }

    /**
     * Puts the screen's content (its fragment) in place once storage may be read; nothing by default.
     */
    public void initFragment() {
    }

    /**
     * The user granted the storage permissions asked for; nothing by default.
     */
    public void onPermissionsGranted(List<String> grantedPermissions) {
    }

    /**
     * The user refused some of the storage permissions asked for; nothing by default.
     */
    public void onPermissionsDenied(List<String> deniedPermissions) {
    }

    /**
     * Sets up the status bar; nothing by default.
     */
    protected void initImmersionBar() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
