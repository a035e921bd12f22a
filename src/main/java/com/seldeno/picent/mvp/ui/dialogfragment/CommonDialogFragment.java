/*
 * Confirm-style dialog base: after the base class inflates the common dialog layout, onCreateView
 * looks up the title, content, ok and cancel views and one view known only by a numeric id.
 * initViews fills whichever of the first four were found, using four text hooks that subclasses
 * override. Ok and cancel clicks go to a single ButtonClickListener, which decides whether the
 * dialog closes. A click on the numbered view dismisses first and then tells the
 * CloseClickListener. Listeners are set through chained setters, and the attached Context is held
 * only between onAttach and onDetach.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.OnClick;
import butterknife.Optional;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;

import org.jetbrains.annotations.Nullable;

public class CommonDialogFragment extends BaseAlbumDialogFragment {

    /**
     * Both button callbacks receive the dialog itself, so one implementation can dismiss it or
     * leave it open.
     */
    public interface ButtonClickListener {
        void onOkClick(@NonNull DialogFragment dialogFragment, View v);

        void onCancelClick(@NonNull DialogFragment dialogFragment, View v);
    }

    public interface CloseClickListener {
        void onCloseClick(DialogFragment dialogFragment, View v);
    }

    private TextView titleView;
    private TextView contentView;
    private View closeView;
    private View okButton;
    private View cancelButton;

    protected Context context;
    private ButtonClickListener buttonListener;
    private CloseClickListener closeListener;

    /**
     * Returns this so the setters can be chained; with no listener set, ok and cancel clicks do
     * nothing.
     */
    public CommonDialogFragment setButtonListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public CommonDialogFragment setCloseListener(CloseClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Each text hook returns an empty string here, so a subclass that does not override one blanks
     * that view instead of keeping the layout's own text.
     */
    protected String getTitle() {
        return "";
    }

    protected String getCancelText() {
        return "";
    }

    protected String getContent() {
        return "";
    }

    protected String getOkText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initViews(View view) {
        // Every view is null-checked because the lookups run against whatever layout getLayoutId
        // supplies, and that layout may lack any of them.
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        if (contentView != null) {
            contentView.setText(getContent());
        }
        // The buttons are held as plain View, so text is set only when the found view is a
        // TextView, which includes a Button.
        if (cancelButton instanceof TextView) {
            ((TextView) cancelButton).setText(getCancelText());
        }
        if (okButton instanceof TextView) {
            ((TextView) okButton).setText(getOkText());
        }
    }

    /**
     * Optional binding, so the layout need not contain this button; nothing here dismisses the
     * dialog, so the listener must do that if it wants it closed.
     */
    @Optional
    @OnClick(R.id.btn_dialog_ok)
    protected void clickOk(View view) {
        if (buttonListener != null) {
            buttonListener.onOkClick(this, view);
        }
    }

    @Optional
    @OnClick(R.id.btn_dialog_cancel)
    protected void clickCancel(View view) {
        if (buttonListener != null) {
            buttonListener.onCancelClick(this, view);
        }
    }

    /**
     * Bound to the same numeric id that onCreateView looks up; dismiss runs before the listener is
     * called.
     */
    @Optional
    @OnClick(2131296465)
    protected void clickCloseView(View view) {
        dismiss();
        if (closeListener != null) {
            closeListener.onCloseClick(this, view);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; when it returns no view the lookups are skipped, all
        // fields stay null and initViews sets no text.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            titleView = view.findViewById(R.id.tv_dialog_title);
            contentView = view.findViewById(R.id.tv_dialog_content);
            okButton = view.findViewById(R.id.btn_dialog_ok);
            cancelButton = view.findViewById(R.id.btn_dialog_cancel);
            closeView = view.findViewById(2131296465);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no Context after detaching; subclass code reading it after
        // onDetach gets null.
        context = null;
    }
}
