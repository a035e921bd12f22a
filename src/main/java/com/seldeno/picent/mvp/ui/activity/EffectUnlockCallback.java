/*
 * Decides where ActivitiesActivity goes after an effect-unlock check. A true result opens the
 * effect camera for the entity, while a false result or any request failure opens the unlock
 * screen for the entity and its bean.
 */
package com.seldeno.picent.mvp.ui.activity;

import android.app.Activity;

import com.seldeno.picent.app.listener.RequestCallback;
import com.seldeno.picent.mvp.model.entity.EffectsEntity;

class EffectUnlockCallback implements RequestCallback<Boolean>{
	
	final ActivitiesActivity activity;
	final EffectsEntity entity;
	final EffectsEntity.SpecifiedDataBean bean;
	
	EffectUnlockCallback(ActivitiesActivity activity,EffectsEntity entity,EffectsEntity.SpecifiedDataBean bean){

		this.activity = activity;
		this.entity = entity;
		this.bean = bean;
	}
	
	@Override
	public void onSuccess(Boolean data) {
		
		if (data) {				
			// Passes null as the third argument, so the bean is not forwarded to the camera
			// screen.
			EffectCameraActivity.start(activity, entity, null);							
		} else {				
			Activity context = activity;
			context.startActivity(EffectsUnlockActivity.createIntent(context, entity,bean));
		}
	}

	@Override
	public void onFailure(int errorType, Throwable throwable) {
		// Failures of every errorType fall back to the unlock screen instead of reporting an
		// error.
		Activity context = activity;
		context.startActivity(EffectsUnlockActivity.createIntent(context, entity, bean));
	}

}
