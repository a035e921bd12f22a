/*
 * Callback for an effect unlock: success carries the entity, data bean, template and unlock type,
 * and failure carries a code and message.
 */
package com.seldeno.picent.effects

import com.seldeno.picent.mvp.model.entity.EffectsEntity

interface EffectsUnlockListener {

    fun onEffectUnlock(
        effectsEntity: EffectsEntity,
        specifiedDataBean: EffectsEntity.SpecifiedDataBean,
        templateBean: EffectsEntity.SpecifiedDataBean.EffectTemplateBean,
        unlockType: Int
    )

    fun onUnlockFailed(code: Int, msg: String)


}
