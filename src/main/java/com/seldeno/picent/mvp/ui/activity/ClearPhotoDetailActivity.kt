/*
 * Opens a cleanup detail screen whose content fragment is chosen from two intent extras: a clear
 * type and a key that JsonUtils resolves to an album object. The start helper writes both extras.
 * initData reads them back, maps the album's concrete class together with the clear type to a
 * fragment, and places that fragment in the container. If the resolved object is not an AlbumExt,
 * a plain PhotoFragment is assigned but never attached. Leaving the screen from a similarity
 * fragment records a shared-preference flag.
 */
package com.seldeno.picent.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.seldeno.picent.R
import com.seldeno.picent.app.album.AlbumExt
import com.seldeno.picent.app.album.GarbageAlbum
import com.seldeno.picent.app.album.ScreenshotsAlbum
import com.seldeno.picent.app.album.Similarity.SimilarityAlbum
import com.seldeno.picent.app.base.BaseAlbumActivity
import com.seldeno.picent.app.base.albumbase.PhotoFragment
import com.seldeno.picent.app.utils.JsonUtils
import com.seldeno.picent.app.view.setVisible
import com.seldeno.picent.mvp.contract.ClearPhotoContract
import com.seldeno.picent.mvp.ui.fragment.clear.AlbumPhotoFragment
import com.seldeno.picent.mvp.ui.fragment.clear.ClearPhotoFragment
import com.seldeno.picent.mvp.ui.fragment.clear.DaySimilarFragment
import com.seldeno.picent.mvp.ui.fragment.clear.MonthSimilarFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DataHelper
import lib.log.core.Logger

class ClearPhotoDetailActivity : BaseAlbumActivity<Nothing>(), ClearPhotoContract.View {

    private lateinit var mFragment: PhotoFragment


    override fun getFragment(): Fragment?  = mFragment

    override fun initData(savedInstanceState: Bundle?) {
        // A missing clear type falls back to clear_day, so an intent without it still gets a
        // day-level fragment.
        val actionName = intent?.getStringExtra("param_clear_type") ?: "clear_day"
        val paramKey = intent?.getStringExtra(PARAM_KEY) ?: ""
        val any = JsonUtils.get(paramKey)
        mFragment = PhotoFragment()
        if (any is AlbumExt){
            // Other album kinds keep the default fragment
            when(actionName){
                "clear_all" ->{
                    // Example: a ScreenshotsAlbum with clear_all gets ClearPhotoFragment with both
                    // the key and the clear type. A SimilarityAlbum here gets MonthSimilarFragment
                    // with the clear type too, unlike in the clear_month branch.
                    mFragment = when(any){
                        is SimilarityAlbum -> MonthSimilarFragment.newInstance(paramKey, actionName)
                        is ScreenshotsAlbum -> ClearPhotoFragment.newInstance(paramKey, actionName)
                        is GarbageAlbum -> AlbumPhotoFragment.newInstance(paramKey)
                        else -> mFragment
                    }

                }
                "clear_month" ->{
                    mFragment = when(any){
                        is SimilarityAlbum -> MonthSimilarFragment.newInstance(paramKey)
                        is ScreenshotsAlbum -> ClearPhotoFragment.newInstance(paramKey, actionName)
                        is GarbageAlbum -> AlbumPhotoFragment.newInstance(paramKey)
                        else -> mFragment
                    }
                }
                "clear_day" ->{
                     // Only this branch uses DaySimilarFragment. An unknown clear type matches no
                     // branch and keeps the default PhotoFragment, which is still committed.
                     mFragment = when(any){
                         is SimilarityAlbum -> DaySimilarFragment.newInstance(paramKey)
                         is ScreenshotsAlbum -> ClearPhotoFragment.newInstance(paramKey, actionName)
                         is GarbageAlbum -> AlbumPhotoFragment.newInstance(paramKey)
                         else -> mFragment
                     }
                }
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_clear_detail_container,mFragment)
                .commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The flag is written after super.onBackPressed and depends on which fragment type
        // initData chose.
        if (mFragment is MonthSimilarFragment||mFragment is DaySimilarFragment) {
            DataHelper.setStringSF(this, "KEY_HAS_SHOW_SIMILAR_TIP", "true")
        }
    }


    override fun getLayoutId(savedInstanceState: Bundle?): Int {
        return R.layout.activity_clear_detail
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    /**
     * Each read makes the title view visible before returning it, so this getter has a side
     * effect.
     */
    val mTitleView: View
        get() {
            findViewById<View>(R.id.view_clear_detail_title).setVisible()
            return findViewById(R.id.view_clear_detail_title)
        }

    companion object {
        private const val PARAM_KEY = "param_key"

        @JvmStatic
        fun start(context: Context?, actionName: String?, paramKey: String?) {
            // A null context is logged and ignored, and nothing is started.
            if (context == null) {
                Logger.error("[ClearPhotoDetailActivity:45-start]:[错误]---> context = null")
                return
            }
            val intent = Intent(context, ClearPhotoDetailActivity::class.java)
            intent.putExtra("param_clear_type", actionName)
            intent.putExtra(PARAM_KEY, paramKey)
            context.startActivity(intent)
        }
    }
}
