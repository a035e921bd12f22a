/*
 * Shows a two-page swipeable introduction whose second page gates entry to the main screen behind
 * a terms checkbox. onCreate inflates both pages, wires each page's buttons, then hands them in
 * order to the pager, so the list order fixes the indices the next and previous buttons jump to.
 * The second page's start button opens MainActivity2, closes this screen and stores a guide
 * version, while the checkbox toggles whether that button is enabled. The terms sentence gets two
 * tappable links that open the agreement and privacy screens.
 */
package com.seldeno.picent.mvp.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.seldeno.picent.R
import com.seldeno.picent.app.utils.AlbumUtils
import com.seldeno.picent.app.utils.RunUpTimeUtils
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.dpIntToPx
import com.seldeno.picent.app.view.setFullscreenCompat
import com.seldeno.picent.app.view.setInvisibleIf
import com.seldeno.picent.mvp.ui.adapter.ViewPagerAdapter
import com.jess.arms.utils.DataHelper
import com.tmall.ultraviewpager.UltraViewPager
import kotlinx.android.synthetic.main.activity_guide.*
import org.json.JSONObject

/**
 * 首次进入App的引导页
 */
@Deprecated("")
class GuideActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No new-task flag is added, so the caller should pass an Activity context rather than
            // an application context.
            context.startActivity(Intent(context, GuideActivity::class.java))
        }
    }


    //初始化引导第一页
    private fun initGuideView1(view: View) {
        view.findViewById<ConstraintLayout>(R.id.ly_guide_next).setOnClickListener {
            // Index 1 is the second page because onCreate adds guidePage2 second to the views list.
            vp_guide.setCurrentItem(1,true)
        }
    }

    //初始化引导第二页
    private fun initGuideView2(view: View) {
        //判断有没有同意过协议
        var agreement = DataHelper.getStringSF(this, "key_has_agreed_agreements")
        // Any non-null value stored under this key counts as agreed and hides the checkbox row;
        // once it is hidden the checkbox cannot be tapped, so the start button keeps whatever
        // enabled state the layout gives it.
        view.findViewById<Group>(R.id.group_guide_protocol).setInvisibleIf(agreement != null) //同意过协议则隐藏协议勾选区域
        view.findViewById<TextView>(R.id.btn_guide_start).setOnClickListener {
            UmengAnalyticsProxy.trackEvent(this, "start_album_click")
            startActivity(Intent(this, MainActivity2::class.java))
            // finish() only schedules closing, so the version write and the install step below
            // still run.
            finish()
            DataHelper.saveInt(this, "KEY_GUIDE_VERSION", 3)
            //装机上报，需要读取手机状态权限
            trackInstallation()
        }


        // 注册协议切换
        view.findViewById<CheckBox>(R.id.cb_guide_protocol).setOnCheckedChangeListener { buttonView, isChecked ->
            view.findViewById<TextView>(R.id.btn_guide_start).isEnabled = isChecked
            // Unchecking disables the start button and logs a disagree event; checking only
            // re-enables it.
            if (!isChecked) {
                UmengAnalyticsProxy.trackEvent(this, "disagree_protocol_click") //友盟自定义事件埋点-点击不同意按钮
            }
        }

        setContent(view.findViewById(R.id.tv_guide_protocol))

        view.findViewById<ConstraintLayout>(R.id.ly_guide_previous).setOnClickListener {
            vp_guide.setCurrentItem(0,true)
        }
    }


    //初始化 ViewPager
    private fun initViewPager(views: List<View>) {
        vp_guide.scrollMode = UltraViewPager.ScrollMode.HORIZONTAL
        val adapter = ViewPagerAdapter(this@GuideActivity, views)
        vp_guide.adapter = adapter
        vp_guide.initIndicator()
        // The current page's dot uses the solid blue and the other dot a translucent blue; the
        // dots have a 4dp radius and sit 20dp above the bottom edge.
        vp_guide.indicator.setOrientation(UltraViewPager.Orientation.HORIZONTAL)
            .setFocusColor(ContextCompat.getColor(this@GuideActivity, R.color.blue_24a0ff))
            .setMargin(0, 0, 0, this@GuideActivity.dpIntToPx(20))
            .setNormalColor(ContextCompat.getColor(this@GuideActivity, R.color.blue_5024a0ff))
            .setRadius(this@GuideActivity.dpIntToPx(4))
            .setGravity(Gravity.BOTTOM or Gravity.CENTER)
            .build()

        // With looping off the pager stops at index 0 and 1, so the fixed indices used by the page
        // buttons always point at the two real pages.
        vp_guide.setInfiniteLoop(false)
    }



    //设置隐私协议内容
    private fun setContent(tv_guide_protocol: TextView) {

        // The link ranges below are character indices into this exact sentence: the first 《 is at
        // 7 and its 》 at 14, so [7,15) covers 《用户服务协议》; the second title runs from 16 to 21, so
        // [16,22) ends at the string length 22. Any edit to the sentence must update both ranges.
        val text = "我已阅读并同意《用户服务协议》及《隐私政策》"
        val clickableSpanArrayList:SpannableString = SpannableString(text)

        //用户协议
        try {
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either of
            // its ends.
            clickableSpanArrayList.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@GuideActivity, AgreementActivity::class.java)
                    startActivity(intent)
                }

                // super applies the default link style first, then the color and underline are set
                // to the app's blue.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@GuideActivity, R.color.blue_24a0ff)
                    ds.isUnderlineText = true
                }
            }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            //隐私协议
            clickableSpanArrayList.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(this@GuideActivity, PrivacyActivity::class.java)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@GuideActivity, R.color.blue_24a0ff)
                    ds.isUnderlineText = true
                }
            }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // A transparent highlight stops the TextView from painting a colored box over a link
            // while it is pressed.
            tv_guide_protocol.highlightColor = ContextCompat.getColor(this, R.color.transparent)

            // Without LinkMovementMethod the ClickableSpans are drawn but do not receive taps.
            tv_guide_protocol.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            // setSpan throws if a range falls outside the text; the error is reported and the text
            // is still assigned below, with whichever links were set before the failure.
            UmengAnalyticsProxy.reportError(this, e)
            e.printStackTrace()
        }

        tv_guide_protocol.text = clickableSpanArrayList

    }

    /**
     * 组装装机渠道数据，需要读取手机状态权限
     */
    private fun trackInstallation() {
        // Runs only if READ_PHONE_STATE is already granted; nothing here asks for it, so without
        // the permission the step is skipped silently.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                val eventData = JSONObject()
                eventData.put("DownloadChannel", AlbumUtils.getChannelFromWalle())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //app启动时间，创建第二个activity时间点，统计启动速度
        RunUpTimeUtils.getInstance().recordSecondActivityCreateTime()
        // setContentView must come before the page setup and initViewPager, because vp_guide is
        // looked up through the synthetic accessor on this layout.
        setContentView(R.layout.activity_guide)
        setFullscreenCompat(false) //适配全面屏

        //加载页面
        val guidePage1 = LayoutInflater.from(this).inflate(R.layout.view_guide1, null)
        // Both pages are inflated without a parent, so layout_ attributes on their root elements
        // are not applied at this point.
        val guidePage2 = LayoutInflater.from(this).inflate(R.layout.view_guide2, null)

        //初始化各个页面布局
        initGuideView1(guidePage1)
        initGuideView2(guidePage2)

        val views: MutableList<View> = ArrayList()
        views.add(guidePage1)
        views.add(guidePage2)

        initViewPager(views)
    }

    override fun onResume() {
        super.onResume()
        //app启动时间，创建第二个activity时间点
        RunUpTimeUtils.getInstance().recordSecondActivityResumeTime()
        // printTime runs after the resume mark is recorded, so that mark is already set when the
        // timings are printed.
        RunUpTimeUtils.getInstance().printTime()
    }

    override fun onStart() {
        super.onStart()
        // Reapplied on every start, so coming back from the agreement or privacy screen restores
        // the full-screen setup.
        setFullscreenCompat(false)
    }


}
