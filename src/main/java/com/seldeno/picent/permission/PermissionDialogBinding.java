/*
 * Data binding class for the dialog_permission layout, exposing its title, content, cancel and
 * confirm TextViews as public fields. Every static bind and inflate overload ends in the
 * ViewDataBinding helpers with this layout's id. When no component is given, the default binding
 * component is used. The returned object is whatever binding the framework creates for that
 * layout, cast to this type.
 */
package com.seldeno.picent.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldeno.picent.R;

/**
 * dialog_permission 布局的绑定类
 */
public abstract class PermissionDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBut;

  @NonNull
  public final TextView confirmationBut;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  /**
   * Subclasses must pass the views in this order: cancel, confirmation, content, title.
   */
  protected PermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBut, TextView confirmationBut, TextView contentView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBut = cancelBut;
    this.confirmationBut = confirmationBut;
    this.contentView = contentView;
    this.titleView = titleView;
  }

  public static PermissionDialogBinding bind(@NonNull View view) {
    // Expects the root view of an already inflated dialog_permission layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (PermissionDialogBinding)bind(component, view, R.layout.dialog_permission);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PermissionDialogBinding)inflateInternal(inflater, R.layout.dialog_permission, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and no attaching, the parent's layout parameters are not applied to the
    // inflated view.
    return (PermissionDialogBinding)inflateInternal(inflater, R.layout.dialog_permission, null, false, component);
  }
}
