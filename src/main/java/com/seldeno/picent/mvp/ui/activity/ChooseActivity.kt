/*
 * Shows a titled photo-picking screen that hosts one photo-list fragment and is opened for a
 * result. initData creates the fragment and swaps it into the container, initView fills in the
 * title bar, and the title bar's back button finishes the activity.
 */
package com.seldeno.picent.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.seldeno.picent.R
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.mvp.ui.fragment.PhotoListFragment4

class ChooseActivity : BasePhotoActivity() {

    private lateinit var mPhotoFragment: PhotoListFragment4


    /**
     * Reading the lateinit field before initData has assigned it throws an uninitialized-property
     * exception.
     */
    fun getFragment(): Fragment  = mPhotoFragment


    override fun initListener() {
    }

    override fun initData() {
        mPhotoFragment = PhotoListFragment4.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_photos_container,mPhotoFragment)
            .commit()
    }

    val titleView: View get() = findViewById(R.id.view_photos_title)

    override fun initView() {
        initTitleBar()
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_photos
    }

    private fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title3_title).text = "图片库"
        findViewById<TextView>(R.id.tv_title3_subtitle).setVisible()
        findViewById<TextView>(R.id.tv_title3_subtitle).text = "请选择照片"
        findViewById<ImageView>(R.id.iv_title3_left1).setImageResource(R.mipmap.ic_back)
        findViewById<FrameLayout>(R.id.btn_title3_left1).setOnClickListener { finish() }
    }

    companion object{
        const val REQUEST_CODE = 5
        @JvmStatic
        fun start(context: Context){
            val intent  = Intent(context,ChooseActivity::class.java)
            (context as Activity).startActivityForResult(intent,REQUEST_CODE)
        }
    }
}
