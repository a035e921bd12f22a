/*
 * Drives the unlock of one effect template. requestUnlock stores the entity, data bean and
 * template, then either unlocks at once or opens a VIP or unlock page. The host must forward its
 * onActivityResult here for the flow to continue. Two flags record which page is awaited, and the
 * unlock page can lead on to a rewarded video ad or the VIP page. Outcomes reach the optional
 * listener as onEffectUnlock with type 1 free, 2 ad or 3 pay, or as onUnlockFailed.
 */
package com.seldeno.picent.unlock

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.seldeno.ad.AdSlot2
import com.seldeno.ad.adapter.AbstractAdAdapter
import com.seldeno.picent.app.base.BaseAlbumActivity
import com.seldeno.picent.app.utils.AdUtil
import com.seldeno.picent.app.utils.AlbumUtils
import com.seldeno.picent.ad.XcAdHelper
import com.seldeno.picent.app.listener.RequestCallback
import com.seldeno.picent.effects.EffectsUnlockListener
import com.seldeno.picent.mvp.model.entity.AdConfigDbEntity
import com.seldeno.picent.mvp.model.entity.EffectsEntity
import com.seldeno.picent.mvp.ui.activity.EffectsUnlockActivity
import com.welbetro.album.ui.activity.VipActivity3
import lib.log.core.Logger

class EffectsUnlockHelper(val activity: AppCompatActivity) {

    var listener: EffectsUnlockListener? = null

    private val adCode = "album_rlrhmode_jlad_code"
    /**
     * Set by each requestUnlock and read later by dispatchUnlock and openUnlockPage, so a newer
     * request replaces the context of an unfinished one.
     */
    private var effectsEntity: EffectsEntity? = null
    private var specifiedDataBean: EffectsEntity.SpecifiedDataBean? = null
    private var templateBean: EffectsEntity.SpecifiedDataBean.EffectTemplateBean? = null

    companion object {

        const val UNLOCK_TYPE_FREE = 1
        const val UNLOCK_TYPE_AD = 2
        const val UNLOCK_TYPE_PAY = 3

        const val CLICK_TYPE_AD = 1
        const val CLICK_TYPE_VIP = 2
        const val CLICK_TYPE_PAY = 3

    }


    fun requestUnlock(
        effectsEntity: EffectsEntity,
        specifiedDataBean: EffectsEntity.SpecifiedDataBean, templateBean:
        EffectsEntity.SpecifiedDataBean.EffectTemplateBean
    ) {
        this.effectsEntity = effectsEntity
        this.specifiedDataBean = specifiedDataBean
        this.templateBean = templateBean

        // Cleared so that a result from a page opened by an earlier request is not acted on for
        // this one.
        waitingVipResult = false
        waitingUnlockResult = false

        Logger.log("pickType=${templateBean.unlockType}")

        // 0：直接解锁；1：非会员进入开通会员页；2：非会员进入解锁页
        when (templateBean.unlockType) {
            0 -> {
                dispatchUnlock(UNLOCK_TYPE_FREE)
            }

            // Users passing isVipOrSwitch unlock as pay for both types 1 and 2. Other users go to
            // the VIP page for type 1 and to the unlock page for type 2.
            1 -> {
                if (AlbumUtils.isVipOrSwitch()) {
                    dispatchUnlock(UNLOCK_TYPE_PAY)
                } else {
                    openVipPage()
                }
            }
            2 -> {
                if (AlbumUtils.isVipOrSwitch()) {
                    dispatchUnlock(UNLOCK_TYPE_PAY)
                } else {
                    openUnlockPage()
                }
            }
            else -> {
                // Unknown types such as 3 or -1 fail with the default code 1.
                dispatchFailure("不支持的pickType值")
            }
        }

    }

    /**
     * Each flag is set just before its page opens and cleared on the next result, so only one
     * result per page is handled.
     */
    private var waitingVipResult = false
    private var waitingUnlockResult = false

    /**
     * requestCode is ignored, and the flags alone route the result. The VIP check runs first, so
     * when the unlock page leads to openVipPage, the new flag waits for the next result instead of
     * consuming this one.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {

        if (waitingVipResult) {
            waitingVipResult = false
            // A cancelled or unpaid VIP page ends the flow with no callback.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("KEY_PAY_SUCCESS", false)) {
                dispatchUnlock(UNLOCK_TYPE_PAY)
            }
        }

        if (waitingUnlockResult) {
            waitingUnlockResult = false
            if (resultCode == Activity.RESULT_OK) {
                // Example: click_type 1 starts the video ad and 2 opens the VIP page. A missing
                // extra (-1) or CLICK_TYPE_PAY falls through with no callback.
                when (data.getIntExtra("click_type", -1)) {
                    CLICK_TYPE_AD -> showVideoAd()
                    CLICK_TYPE_VIP -> openVipPage()
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Codes used here: 1 for an unsupported unlock type, 2 for any ad loading failure, and 3 when
     * the ad closes without a reward.
     */
    private fun dispatchFailure(msg: String, code: Int = 1) {
        listener?.onUnlockFailed(code, msg)
    }

    private fun dispatchUnlock(unlockType: Int) {
        // If listener is null, no argument is evaluated. If any stored object is null, the elvis
        // return leaves the method silently without calling the listener.
        listener?.onEffectUnlock(
            effectsEntity ?: return,
            specifiedDataBean ?: return,
            templateBean ?: return,
            unlockType
        )
    }

    private fun showVideoAd() {
        Logger.log("showVideoAd")
        val adCodes = arrayOf(adCode, adCode)

        AdUtil.loadAdConfigsWithFlags(
            activity, adCodes, 3000,
            true,
            true,
            object : RequestCallback<List<AdConfigDbEntity>?> {
                override fun onSuccess(configs: List<AdConfigDbEntity>?) {
                    if (configs.isNullOrEmpty()) {
                        dispatchFailure("加载广告失败", 2)
                        return
                    }

                    val ad = XcAdHelper.Builder(activity)
                        .setAdCode(adCodes[0])
                        .setTimeouts(7000, 7000)
                        .setDelayTimes(0, 3000)
                        .setAdConfigs(configs)
                        .setListener(object : AdSlot2.AdListener {

                            override fun onLoaded(ad: AdSlot2, platform: AbstractAdAdapter) {
                            }

                            override fun onError(code: Int, msg: String, adCode: String) {
                                Logger.logValue(
                                    "[EffectsUnlockActivity:195]:[onFailure]---> 特效",
                                    code,
                                    msg,
                                    adCode
                                )
                                dispatchFailure("加载广告失败2", 2)
                            }
                        })
                        .setCloseListener { ad, rewarded ->
                            Logger.log("OnAdCloseListener,reward=$rewarded")
                            // Only a rewarded close unlocks, and this is the sole path that
                            // reports UNLOCK_TYPE_AD.
                            if (rewarded) {
                                dispatchUnlock(UNLOCK_TYPE_AD)
                                //回调成功
                            } else {
                                dispatchFailure("未看完视频", 3)
                                //回调取消
                            }
                        }
                        .build()

                    ad.loadAdWithCheck()

                    // The ad is registered with the host only when the host is a
                    // BaseAlbumActivity. Otherwise the ad is only logged.
                    if (activity is BaseAlbumActivity<*>) {
                        Logger.log("addHelper")
                        activity.addAd(ad)
                    } else {
                        Logger.log("activity not BaseAlbumActivity")
                    }

                }

                override fun onFailure(code: Int, throwable: Throwable) {

                    Logger.logValue(
                        "ad.onFailure",
                        "code",
                        code,
                        "Throwable",
                        throwable.localizedMessage
                    )

                    dispatchFailure("加载广告失败3", 2)
                }
            })
    }

    private fun openUnlockPage() {
        // This holds after any requestUnlock. If it does not, nothing opens and the flag stays
        // clear. Request code 1 is passed, but onActivityResult does not check it.
        if (effectsEntity != null && specifiedDataBean != null) {
            waitingUnlockResult = true
            activity.startActivityForResult(
                EffectsUnlockActivity.createIntentWithIndex(
                    activity,
                    effectsEntity!!,
                    specifiedDataBean!!,
                    1
                ), 1
            )
        }

    }

    private fun openVipPage() {
        waitingVipResult = true
        VipActivity3.startFromActivity(activity, "特效")
    }


}
