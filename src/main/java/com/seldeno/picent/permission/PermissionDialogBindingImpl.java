/*
 * Concrete binding for dialog_permission, which has no variables or expressions. It maps the four
 * TextViews by id into numbered binding slots, with the root ConstraintLayout in slot 0. A single
 * dirty flag is raised by invalidateAll and cleared by executeBindings, which has nothing else to
 * update. The slot numbers in the static map and the casts in the private constructor must change
 * together.
 */
package com.seldeno.picent.permission;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldeno.picent.R;

public class PermissionDialogBindingImpl extends PermissionDialogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot indices here decide which cast in the private constructor gets each view; slot 0 is
    // reserved for the root.
    sViewsWithIds.put(R.id.title_view, 1);
    sViewsWithIds.put(R.id.content_view, 2);
    sViewsWithIds.put(R.id.cancel_but, 3);
    sViewsWithIds.put(R.id.confirmation_but, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public PermissionDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the slot count: the root plus four views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PermissionDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag, then tags the root with this binding so it can be looked up from the
    // view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first, empty, rebind.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because the layout has nothing else to track.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id is reported as set while nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change ever triggers a rebind.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0x0L;
    }
  }
}
