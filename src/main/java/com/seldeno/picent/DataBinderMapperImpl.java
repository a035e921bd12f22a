package com.seldeno.picent;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldeno.picent.permission.PermissionDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Generated-code form of the data binding compiler's module mapper: maps each data-binding layout
 * of the app (dialog_permission only) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.dialog_permission) {
      return new PermissionDialogBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root, so there is no multi-view binding.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    return "layout/dialog_permission_0".equals(tag) ? R.layout.dialog_permission : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR has only _all (0): the layout declares no variables.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }
}
