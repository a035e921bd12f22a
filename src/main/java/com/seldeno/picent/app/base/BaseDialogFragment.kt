/*
 * A deprecated base class for dialog fragments that subclasses extend by supplying a layout,
 * initView and, optionally, loadDataFromMap. The showDialog* methods pack optional positional
 * arguments into the fragment arguments and commit the fragment with state loss allowed. The
 * lifecycle runs in this order: onCreate applies the frame style, and onCreateDialog picks a
 * BottomSheetDialog or a plain dialog. onCreateView then inflates or reuses the cached root, binds
 * views, registers with the event bus and applies window settings, after which onViewCreated loads
 * the arguments and calls initView. onDestroy unbinds the views and unregisters from the event
 * bus.
 */
package com.seldeno.picent.app.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import butterknife.ButterKnife
import butterknife.Unbinder
import com.seldeno.picent.R
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.fragmentDpIntToPx
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jess.arms.integration.EventBusManager
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 * 描述：这种类型的都废弃掉吧，用BaseAlbumDialogFragment
 */
@Deprecated("用BaseAlbumDialogFragment")
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Caches the root view across onCreateView calls, so the same View is reattached instead of
     * being inflated again.
     */
    private var view: View? = null
    protected var mView: View?
        get() {
            return this.view
        }
        set(value) {
            this.view = value
        }
    private var unbinder: Unbinder? = null
    private var bottomSheetDialogFlag = false

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    var onDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Supplies the window layout params that initDialog edits. While there is no dialog or window
     * it yields null, and those edits are skipped.
     */
    @JvmField
    protected var attributesProvider: () -> WindowManager.LayoutParams? = {
        dialog?.window?.attributes
    }

    /**
     * Each argument is stored under its index, so ("a", 5) becomes {0="a", 1=5} under the key
     * "params". No arguments gives null, which leaves the existing arguments untouched.
     */
    private fun getBundles(objects: Array<out Any?>?): Bundle? {
        if (objects == null || objects.isEmpty()) {
            return null
        }
        val bundle = Bundle()
        val map: HashMap<Int, Any?> = HashMap()
        for (i in objects.indices) {
            map[i] = objects[i]
        }
        bundle.putSerializable("params", map)
        return bundle
    }


    protected open fun isBottomSheetDialog() : Boolean{
        return false
    }

    /**
     * 如果setGravity(Gravity.BOTTOM)后，通过attribution的y参数（单位是px）来设置偏移量
     */
    protected open fun getBottomMargin():Int{
        return 0
    }

    open fun getDialogStyle() : Int{
        return 0
    }

    open fun loadDataFromMap(map: HashMap<Int, Any?>?) {

    }

    /**
     * Runs on every onCreateView. The bottom offset is applied only when getBottomMargin() is
     * greater than 0, and the value is converted from dp to px.
     */
    open fun initDialog() {
        setCancelable(isDefaultCancelable)
        setCanceledOnTouchOutside(isCanceledOnTouchOutsideByDefault)
        if(getBottomMargin()>0){
            val params = attributesProvider.invoke()
            params?.gravity = Gravity.BOTTOM
            params?.y = fragmentDpIntToPx(getBottomMargin())
        }
    }

    protected open val isDefaultCancelable: Boolean
        get() = true
    protected open val isCanceledOnTouchOutsideByDefault: Boolean
        get() = true

    open fun showDialog(activity: FragmentActivity?) {
        showDialogWithBundle(activity, null, "")
    }

    open fun showDialogWithBundle(
        activity: FragmentActivity?,
        bundle: Bundle?,
        tag: String
    ) {
        // A null host is reported to analytics and nothing is shown.
        if (activity == null) {
            UmengAnalyticsProxy.reportError(
                activity,
                "activity = null"
            )
            return
        }
        // Stops a second show while this instance's dialog is already visible.
        if (isShowing) {
            return
        }
        val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
        // Removes another fragment with the same tag in the same transaction, so only one remains
        // under that tag.
        val prev = activity.supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        // A null bundle keeps the earlier arguments, so showing the dialog again without arguments
        // reuses the old params.
        if (bundle != null) {
            setArguments(bundle)
        }
        show(fragmentTransaction, tag)
    }

    open fun showDialogWithArgs(activity: FragmentActivity?, vararg arg: Any?) {
        showDialogWithBundle(activity, getBundles(arg), "")
    }

    open fun showDialogWithTagAndArgs(tag: String, activity: FragmentActivity?, vararg arg: Any?) {
        showDialogWithBundle(activity, getBundles(arg), tag)
    }

    fun getHostActivity(): FragmentActivity? {
        return activity
    }

    fun getContentView(): View? {
        return mView
    }

    /**
     * False before the dialog exists and after it has been dismissed.
     */
    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing

    /**
     * Reads the fragment arguments directly and ignores the bundle parameter. If there is no
     * "params" entry, the cast yields null and loadDataFromMap receives null.
     */
    open fun loadData(bundle: Bundle?) {
        loadDataFromMap(arguments!!.getSerializable("params") as HashMap<Int, Any?>?)
    }

    /**
     * Does nothing unless the dialog is visible. It dismisses with state loss allowed, so
     * dismissing after the state has been saved does not throw.
     */
    override fun dismiss() {
        if (isShowing) {
            dismissAllowingStateLoss()
        }
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(cancel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle()
    }

    /**
     * Applies the frame style from getDialogStyle(). Subclasses that keep the dialog's own style
     * override it with an empty body.
     */
    open fun setDialogStyle() {
        // A value of 0 means the subclass has no custom style, so the default dialog style is
        // used.
        if (getDialogStyle() == 0) {
            setStyle(STYLE_NO_FRAME, R.style.dialog_default_style)
        } else {
            setStyle(STYLE_NO_FRAME, getDialogStyle())
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if(isBottomSheetDialog()){
            // The sheet uses the theme that setStyle set in onCreate.
            BottomSheetDialog(context!!, theme)
        }else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The first call inflates the layout. Later calls detach the cached view from its old
        // parent, because a View can have only one parent.
        if (view == null) {
            view = inflater.inflate(getLayoutId(), container, false)
        } else {
            (view!!.parent as ViewGroup).removeView(view)
        }
        // Only the newest unbinder is kept; onDestroy releases it.
        unbinder = ButterKnife.bind(this, view!!)
        EventBusManager.getInstance().register(this)
        initDialog()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // An EMPTY unbinder has nothing bound, so unbinding is skipped.
        if (unbinder != null && unbinder !== Unbinder.EMPTY) {
            unbinder!!.unbind()
        }
        EventBusManager.getInstance().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external listener runs after the framework's own dismiss handling.
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialog)
        }
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading runs before initView, so initView can use the values that loadDataFromMap
        // stored.
        if (arguments != null) {
            loadData(arguments!!)
        }
        initView(view)

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    protected fun <T : View> createView(context: Context, layoutId: Int): T {
        return LayoutInflater.from(context).inflate(layoutId, null) as T
    }

    /**
     * Sets the DialogFragment fields mDismissed and mShownByMe through reflection, then commits
     * with state loss allowed so showing after the state is saved does not throw. If the
     * reflection fails, the stack trace is printed and the transaction is still committed; the
     * method returns the commit id.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        try {
            val clz = Class.forName("androidx.fragment.app.DialogFragment")
            val dialog = this
            var dismissed = clz.getDeclaredField("mDismissed")
            dismissed.isAccessible = true
            dismissed[dialog] = false
            dismissed = clz.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            dismissed[dialog] = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        transaction.add(this, tag)
        return transaction.commitAllowingStateLoss()
    }

    /**
     * Each of these lifecycle overrides calls super first and then passes the event to the
     * analytics FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


}
