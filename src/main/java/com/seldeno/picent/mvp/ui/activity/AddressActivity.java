/*
 * Lets the user enter a recipient name, phone number and address and, once these pass validation,
 * opens ConfirmAddressDialog with them. The id read from the start intent's "ID" extra goes to the
 * dialog as well. Three text watchers re-read all three fields after each edit and enable the save
 * view only when none is empty. Saving re-reads the fields, checks each is filled, then checks the
 * phone format. An event posted with the refresh tag closes the screen.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.RepeatClickUtils;
import com.seldeno.picent.app.utils.ToastUtil;
import com.seldeno.picent.app.view.ContactValidator;
import com.seldeno.picent.mvp.ui.widget.CommonView;
import com.jess.arms.di.component.AppComponent;
import com.welbetro.album.app.base.BaseAlbumActivity2;
import com.welbetro.album.ui.dialogfragment.ConfirmAddressDialog;

import org.simple.eventbus.Subscriber;

/**
 * Screen content comes from R.layout.activity_address, and its ButterKnife fields are filled
 * before the watchers are added in initData.
 */
public class AddressActivity extends BaseAlbumActivity2 {

    /**
     * Extra key shared by getStartIntent and initData, so both must keep the same value.
     */
    private static final String EXTRA_ID = "ID";

    @BindView(R.id.cv_save)
    CommonView cv_save;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R.id.et_address)
    EditText et_address;

    /**
     * Null when the intent has no "ID" extra, and then saving never opens the dialog.
     */
    String addressId;//收货地址id

    String name;//姓名
    String phone;//手机号
    String address;//地址

    /**
     * Refreshes name, phone and address from the fields. Text that reads "null" in any letter
     * case, including what String.valueOf gives for a null getText(), is stored as the empty
     * string.
     */
    private void readInputFields(){
        this.name = String.valueOf(et_name.getText()).equalsIgnoreCase("null") ? "" : String.valueOf(et_name.getText());
        this.phone = String.valueOf(et_phone_num.getText()).equalsIgnoreCase("null") ? "" : String.valueOf(et_phone_num.getText());
        this.address = String.valueOf(et_address.getText()).equalsIgnoreCase("null") ? "" : String.valueOf(et_address.getText());
    }

    /**
     * All three watchers run the same check, and each one re-reads every field. Editing any single
     * field therefore re-evaluates the whole form.
     */
    private void bindInputWatchers(){
        //监听是否填写完了
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-reads all three fields rather than only this one, so clearing the name
                // disables saving even when phone and address are already filled.
                readInputFields();
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)){
                    // A dimmed, disabled save view signals that at least one field is still empty.
                    cv_save.setAlpha(0.3f);
                    cv_save.setEnabled(false);
                }else{
                    cv_save.setAlpha(1.0f);
                    cv_save.setEnabled(true);
                }
            }
        });
        //监听是否填写完了
        et_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                readInputFields();
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)){
                    cv_save.setAlpha(0.3f);
                    cv_save.setEnabled(false);
                }else{
                    cv_save.setAlpha(1.0f);
                    cv_save.setEnabled(true);
                }
            }
        });
        //监听是否填写完了
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                readInputFields();
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)){
                    cv_save.setAlpha(0.3f);
                    cv_save.setEnabled(false);
                }else{
                    cv_save.setAlpha(1.0f);
                    cv_save.setEnabled(true);
                }
            }
        });
    }

    /**
     * Reads the address id, sets the title and attaches the watchers. The save view's look before
     * the first edit is whatever the layout gives it.
     */
    private void initData() {
        addressId = getIntent().getStringExtra(EXTRA_ID);
        setTitle("添加收货地址");
        bindInputWatchers();
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return  R.layout.activity_address;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Delegates to the private initData, which is reached only through this callback.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initData();
    }

    /**
     * Packs the given id under EXTRA_ID. A null id reaches initData as a null addressId.
     */
    public static Intent getStartIntent(Context context, String id){
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    /**
     * Closes the screen when a String event with this tag reaches this subscriber. The string
     * itself is not used.
     */
    @Subscriber(tag = "TAG_REFRESH_PRIZE_RECORD_ADDRESS")
    public void RefreshAddressAndFinish(String str) {
         finish();
    }

    public Activity getActivity(){
        return this;
    }

    /**
     * Logs the close event after super.finish(), so every close path is tracked, including the one
     * triggered by the subscriber.
     */
    @Override
    public void finish() {
        super.finish();

        EventTracker.onEvent(this, "addresspage_close");
    }

    /**
     * Handles only cv_save, which the watchers disable until all fields are filled. The empty
     * checks below still run because the fields are re-read at click time.
     */
    @OnClick({R.id.cv_save})
    protected void onClick(View view) {
        // Drops the click when RepeatClickUtils.canClick() returns false, before any event is
        // logged.
        if (!RepeatClickUtils.canClick()){
            return;
        }
        if(view.getId() == R.id.cv_save) {
            EventTracker.onEvent(this, "addresspage_savebutton_click");

            //读取输入的内容：姓名、手机号、地址
            readInputFields();
            // Checks run in the order name, phone, address. Only the first empty field gets a
            // toast, and the method returns at that point.
            if(TextUtils.isEmpty(name)){
                ToastUtil.showToast(this, "请填写收件人姓名");
                return;
            }
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showToast(this, "请填写收件人手机号码");
                return;
            }
            if(TextUtils.isEmpty(address)){
                ToastUtil.showToast(this, "请填写收件人地址");
                return;
            }
            // The dialog opens only when the phone passes ContactValidator.isValidPhone and
            // addressId is not null. If either fails, control falls through to the phone-error
            // toast.
            if(ContactValidator.isValidPhone(phone)) {
                if(addressId != null){
                    ConfirmAddressDialog.newInstance20(addressId, name, phone, address).showFragment(this);
                    return;
                }
            }
            ToastUtil.showToast(this, "手机号码填写有误");
        }
    }

    /**
     * Logs the page-show event on each resume, so returning from another screen counts again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(this, "addresspage_show");
    }
}
