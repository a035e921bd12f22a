// Stand-in for MVPArms (me.jessyan:arms, not served): registers objects that have @Subscriber methods
// with the AndroidEventBus (org.simple.eventbus).
package com.jess.arms.integration;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Method;

/**
 * Only AndroidEventBus is used here. MVPArms also sends to greenrobot EventBus when that library
 * is present.
 */
public final class EventBusManager {
    private static volatile EventBusManager sInstance;

    public static EventBusManager getInstance() {
        if (sInstance == null) {
            synchronized (EventBusManager.class) {
                if (sInstance == null) {
                    sInstance = new EventBusManager();
                }
            }
        }
        return sInstance;
    }

    private EventBusManager() {
    }

    public void register(Object subscriber) {
        if (haveAnnotation(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private boolean haveAnnotation(Object subscriber) {
        for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            if (clazz.getName().startsWith("java.") || clazz.getName().startsWith("android")) {
                break;
            }
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscriber.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
