/*
 * Lets the user pick photos from the whole library and save them into one target album, and loads
 * a banner ad on the page. The target arrives as a string key in the launch intent; initData turns
 * it back into an AlbumExt through JsonUtils. The photo grid is a SelectFragment3 created in
 * initView and given an AllPhotoAlbum2 in initData, so initView has to run first. Tapping 完成 sends
 * the selection to the presenter, and observeDone2 receives the outcome, which either reopens the
 * album and announces an update or shows a failure toast.
 */
package com.seldeno.picent.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.seldeno.ad.adapter.AbstractAdAdapter
import com.seldeno.ad.listener.AdErrorListener
import com.seldeno.picent.R
import com.seldeno.picent.ad.XcAdHelper
import com.seldeno.picent.app.AdPlacementIds
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.AllPhotoAlbum2
import com.seldeno.picent.app.album.CustomAlbum
import com.seldeno.picent.app.base.BaseObserver
import com.seldeno.picent.app.base.albumbase.BasePhotoActivity
import com.seldeno.picent.app.utils.AdUtil
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.utils.UmengAnalyticsProxy
import com.seldeno.picent.app.view.makeGone
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.app.view.showToast
import com.seldeno.picent.mvp.ui.fragment.SelectFragment3
import io.reactivex.Observer
import kotlinx.android.synthetic.main.activity_select_photo_for_folder.*
import org.simple.eventbus.EventBus

class SelectPhotosActivity : BasePhotoActivity() {

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mPhotoFragment: SelectFragment3

    /**
     * Key read from the intent, kept so onDestroy can release the same entry.
     */
    private var mStaticKeyAlbum: String? = null
    /**
     * Null when the key is missing or resolves to something that is not an AlbumExt;
     * selectComplete then saves nothing.
     */
    private var mAlbumExt: AlbumExt? = null

    companion object {
        private const val EXTRA_NEW_ALBUM_EXT = "param_new_album_ext"
        fun start(context: Context, ext: AlbumExt?) {
            val intent = Intent(context, SelectPhotosActivity::class.java)
            // The extra carries the string JsonUtils.putObject returns. loadData resolves it and
            // onDestroy removes it once the page is finishing.
            intent.putExtra(EXTRA_NEW_ALBUM_EXT, JsonUtils.add(ext))
            context.startActivity(intent)
        }
    }



    private fun getAd() {
        // Only the first code in RESERVED_AD_SLOT_E decides the layout, although the builder
        // receives the whole array.
        val xcAdInfoEntity = AdUtil.getFirstAdConfig(AdPlacementIds.RESERVED_AD_SLOT_E[0])
        val bdStyle = xcAdInfoEntity?.bdStyle
        // The default covers a missing config, a null bdStyle and any style outside 21–28: bdStyle
        // 23 picks ad_banner3, while bdStyle 30 keeps ad_banner_big_image2, as 27 also does.
        var adLayoutId: Int = R.layout.ad_banner_big_image2
        if (bdStyle != null) {
            when (bdStyle) {
                21 -> adLayoutId = R.layout.ad_banner1
                22 -> adLayoutId = R.layout.ad_banner2
                23 -> adLayoutId = R.layout.ad_banner3
                24 -> adLayoutId = R.layout.ad_banner4
                25 -> adLayoutId = R.layout.ad_banner5
                26 -> adLayoutId = R.layout.ad_banner_big_image1
                27 -> adLayoutId = R.layout.ad_banner_big_image2
                28 -> adLayoutId = R.layout.ad_banner_big_image3
            }
        }
        // Times are in milliseconds: 3000 goes to setTimeout and 9000 to each of the three
        // setTimeouts slots, with zero delay for each of the three setDelayTimes slots.
        val adSlot = XcAdHelper.Builder(this)
            .setRequestConfigFirst(true)
            .setRefreshConfig(true)
            .setTimeout(3 * 1000).setAdCodes(AdPlacementIds.RESERVED_AD_SLOT_E)
            .setContainer(vg_ad_container).setLayoutId(adLayoutId).setBannerSize(360, 0)
            .setTimeouts(9 * 1000, 9 * 1000, 9 * 1000).setDelayTimes(0, 0, 0).setShowListener(object : AdErrorListener {
                override fun onAdReady(adAdapter: AbstractAdAdapter?) {
                    // The container is shown only once an ad is ready; an error leaves it as the
                    // layout set it.
                    vg_ad_container.setVisible()
                }

                override fun onAdError(adAdapter: AbstractAdAdapter?, errorInfo: String?) {
                }
            }).setCloseListener { adAdapter: AbstractAdAdapter?, isUserClick: Boolean ->
                vg_ad_container.makeGone()
            }.build()
        //加载广告
        adSlot.loadAdWithCheck()

        // The slot is passed to addAd only after loading has been started.
        addAd(adSlot)
    }

    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_select_photo_for_folder
    }

    override fun initListener() {
        btn_title3_left1.setOnClickListener {
            finish()
            // The event pair with value a is sent after finish(), which only schedules the close.
            UmengAnalyticsProxy.trackEventPair(this, "create_folder_result", "a") //友盟自定义事件埋点-点击X按钮
        }
        tv_title3_right.setOnClickListener {
            selectComplete()
        }
    }

    override fun initView() {
        tv_title3_title.text = "图片库"
        tv_title3_subtitle.setVisible()
        tv_title3_subtitle.text = "请选择照片"
        tv_title3_right.setVisible()
        tv_title3_right.text = "完成"
        iv_title3_left1.setImageResource(R.mipmap.ic_back)
        // Created here because initData, which runs later, calls setAlbum on it.
        mPhotoFragment = SelectFragment3.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.fl_photos_container, mPhotoFragment).commit()
    }

    override fun initData() {
        mStaticKeyAlbum = intent?.getStringExtra(EXTRA_NEW_ALBUM_EXT)
        // as? yields null instead of throwing when the stored value is missing or of another type.
        mAlbumExt = (JsonUtils.get(mStaticKeyAlbum) as? AlbumExt)

        // The grid always shows all photos; the target album matters only when saving.
        mPhotoFragment.setAlbum(AllPhotoAlbum2())
        getAd()
    }

    fun getTitleView(): View {
        return view_photos_title
    }

    fun setTitleBar(text: String) {
        // Writes the subtitle, replacing the prompt set in initView.
        tv_title3_subtitle.text = text
    }

    private fun selectComplete() {
        // toList copies the fragment's selection, so the presenter gets the set as it was at tap
        // time.
        val list = mPhotoFragment.selectedPhotoSet.toList()
        if (list.isEmpty()) {
            // With nothing selected the tap behaves like back.
            onBackPressed()
        } else {
            //执行移动功能。
            mPresenter?.let {
                val param = mAlbumExt
                // Saving needs a CustomAlbum whose album and id are both non-null; in any other
                // case, or with no presenter, the tap does nothing and the page stays open.
                if (param is CustomAlbum) {
                    val album = param.getAlbum()
                    if (album != null) {
                        val albumId = album.id
                        if (albumId != null) {
                            it.savePhotosToAlbum(list, albumId)
                        }
                    }
                }
            }
        }

    }

    override fun observeDone2(): Observer<Boolean> {
        return object : BaseObserver<Boolean>() {
            override fun onNext(t: Boolean) {
                // true means the save finished: the page closes, the album page is opened again
                // and subscribers to TAG_ALBUM_UPDATE receive the value 1.
                if (t) {

                    finish()
                    if (mAlbumExt != null) {
                        // mAlbumExt is a mutable property, so !! restates the null check just
                        // above.
                        AlbumPhotoActivity.start(this@SelectPhotosActivity, mAlbumExt!!)
                    }
                    EventBus.getDefault().post(1, "TAG_ALBUM_UPDATE")
                } else {
                    showToast("保存失败")
                }
            }

            /**
             * An error gets the same toast as a false result, after the base observer's own
             * handling.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                showToast("保存失败")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the stored object under the key, only when the page is finishing, not
        // when it is destroyed to be rebuilt. It runs even if loading never resolved it.
        if (isFinishing) {
            JsonUtils.remove(mStaticKeyAlbum)
        }
    }

    fun getFragment(): Fragment {
        return mPhotoFragment
    }
}
