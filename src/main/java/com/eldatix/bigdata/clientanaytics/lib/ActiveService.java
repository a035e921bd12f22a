/*
 * Keeps a service alive in the app's process and uses the system's one-minute tick broadcast to
 * drive periodic reporting. startKeepAlive starts and/or binds the service depending on the OS
 * level and the app's target SDK. onCreate sends a service heartbeat on a new thread, stores its
 * time, and registers the tick receiver, which onDestroy unregisters. On each tick in the main
 * process, a worker on the shared executor does two things. It sends at most one heartbeat per
 * hour, possibly preceded by a cross-day event, after a random 0–30 second delay. Every five
 * minutes it resends the report database's pending items under that database's lock. The
 * preference key "sp_service_request_lasttime" is shared by onCreate and the worker to throttle
 * heartbeats.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.eldatix.bigdata.clientanaytics.lib.store.ReportDatabase;

import java.util.List;
import java.util.Random;

public class ActiveService extends Service {
    /**
     * Created and registered in onCreate and unregistered in onDestroy; it is null before onCreate
     * runs.
     */
    TimeTickReceiver timeTickReceiver;
    /**
     * Host app's target SDK, cached across calls; -1 means it has not been read yet, so only the
     * first startKeepAlive call queries the application info.
     */
    public static int targetSdkVersion = -1;

    /**
     * Binding with BIND_AUTO_CREATE makes the system create the service even if startService was
     * never called; the connection callbacks are empty and the connection object is not kept. Any
     * exception is logged and passed to the error listener instead of propagating.
     */
    private static void bindServiceQuietly(Context context) {
        try {
            Intent bindIntent = new Intent(context, ActiveService.class);
            context.bindService(bindIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            ClientLogger.debug("bind error e  = " + e.getMessage());
            AggAnalytics.notifyError(e);
        }
    }

    // 启动服务
    public static void startKeepAlive(Context context) {
        ClientLogger.debug("Service start context = " + context);
        // A null context returns without starting or binding anything.
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();

        if (targetSdkVersion == -1)
            targetSdkVersion = applicationContext.getApplicationInfo().targetSdkVersion;

        // Background execution limits apply when both the device and the target SDK are at least
        // Android 8.0, where startService from the background can throw, so only binding is used
        // on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= Build.VERSION_CODES.O) {
            ClientLogger.debug("Service bindService  ");
            bindServiceQuietly(applicationContext);
        } else {
            try {
                ClientLogger.debug("Service startService  ");
                // On older devices or targets the service is both started and bound, and if
                // starting throws, the catch still attempts the bind.
                applicationContext.startService(new Intent(applicationContext, ActiveService.class));
                bindServiceQuietly(applicationContext);
            } catch (Exception e) {
                ClientLogger.debug("start error e  = " + e.getMessage());
                e.printStackTrace();
                bindServiceQuietly(applicationContext);
            }
        }
    }

    /**
     * Time of the worker's last compensating resend; starting at 0 lets the first qualifying tick
     * after this instance is created resend at once.
     */
    long lastSyncTime = 0;

    // 上报
    @Override
    public void onCreate() {
        super.onCreate();
        ClientLogger.info("service start");
        // The heartbeat runs off the main thread, and storing its time makes the tick worker skip
        // its own heartbeat for the next hour.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TrackSource.reportService(ActiveService.this.getApplicationContext(), "ActiveService");
                SpHelper.putLong(ActiveService.this.getApplicationContext(), "sp_service_request_lasttime", System.currentTimeMillis());
            }
        }).start();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);//每过一分钟,发送一个时间消息的广播
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK is only delivered to receivers registered at runtime, so ticks arrive
        // only while this service instance exists.
        registerReceiver(timeTickReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // With a null binder, clients get no interface and onServiceConnected is not called; the
        // binding only creates the service and holds it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Lets the push auto-track helper see the start command before default handling.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        ClientLogger.info("service onStartCommand");
        // The default Service return value asks the system to recreate the service if it is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Inner class so the worker can read and update the enclosing service's lastSyncTime.
     */
    class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ClientLogger.info("onReceive ");
            // Anything other than the minute tick is ignored.
            if (intent == null || !Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                return;
            }

            // Non-main processes stop here, so heartbeats and resends come only from the main
            // process.
            if (!AggAnalytics.deviceInfoProvider.isMainProcess()) {
                return;
            }
            ClientLogger.info("receve time");

            // The work can sleep up to 30 seconds and read the database, so it runs on the
            // executor rather than the receiver's main thread.
            ThreadPools.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ClientLogger.info("111 thread name = " + Thread.currentThread().getName());
                    //发送服务心跳请求
                    long lastTime = SpHelper.getPrefs(context).getLong("sp_service_request_lasttime", 0);
                    // One random delay of 0–30 seconds is chosen per tick; the isDelay flag
                    // ensures it is slept at most once in this run, whichever branch reaches it
                    // first.
                    int delayTime = new Random().nextInt(31);
                    boolean isDelay = false;
                    //添加后台服务的上报的频率控制
                    if ((System.currentTimeMillis() - lastTime) > 3600000L) {
                        // The cross-day event needs a real previous heartbeat at least a day old
                        // by DateUtil, a session count above 0, a known current source, and an
                        // entrance timestamp also at least a day old.
                        if (lastTime != 0 && DateUtil.daysBetween(System.currentTimeMillis(), lastTime) >= 1) {
                            if (AggAnalytics.sessionInfo != null && AggAnalytics.sessionInfo.getCount() > 0 && TrackSource.currentSource != null) {
                                if (DateUtil.daysBetween(System.currentTimeMillis(), lastTime) >= 1) {
                                    long lastEntraceCrossDayTime = SpHelper.getPrefs(context).getLong("sp_entrance_request_lasttime", 0);
                                    if (DateUtil.daysBetween(System.currentTimeMillis(), lastEntraceCrossDayTime) >= 1) {
                                        ClientLogger.info("开始延迟~~~~ " + delayTime + "s");
                                        // The random delay comes before the cross-day event, and
                                        // setting isDelay afterwards stops the later branches from
                                        // sleeping again.
                                        SystemClock.sleep(delayTime * 1000);
                                        TrackSource.onCrossDays(context);
                                        ClientLogger.info("延迟结束~~~ ");
                                        isDelay = true;
                                    }
                                }
                            }
                        }
                        ClientLogger.info("是否延迟了 ***** isDelay = " + isDelay);
                        // If the cross-day branch did not sleep, the heartbeat is still delayed
                        // here.
                        if (!isDelay) {
                            ClientLogger.info("开始延迟 ******  " + delayTime + "s");
                            SystemClock.sleep(delayTime * 1000);
                            ClientLogger.info("延迟结束 ******  ");
                            isDelay = true;
                        }
                        TrackSource.reportService(context, "ActiveService");
                        // Storing the time after reporting restarts the one-hour window.
                        SpHelper.putLong(context, "sp_service_request_lasttime", System.currentTimeMillis());
                    }

                    // 补偿上报缓存的数据
                    if (AggAnalytics.collectionEnabled && (System.currentTimeMillis() - lastSyncTime > 300000)) {//后台服务补偿是5分钟进行一次

                        ReportDatabase database = ReportDatabase.getInstance(context
                                .getApplicationContext());
                        // With no database there is nothing left for this run to do, so the worker
                        // ends.
                        if (database == null) {
                            return;
                        }
                        // Synchronizes on the database object, as AggAnalytics.enableCollection
                        // does, so the two resend loops exclude each other when they obtain the
                        // same instance.
                        synchronized (database) {
                            List<ReportItem> itemList = ReportDatabase
                                    .getInstance(context
                                            .getApplicationContext()).getPendingItems();
                            ClientLogger.info("补偿后台上报，个数：" + itemList.size());
                            // Each pending item is flagged as a resend before reporting; the
                            // random delay is slept before the first item only if no earlier
                            // branch already slept.
                            for (ReportItem item : itemList) {
                                // 标记为补偿上报
                                item.resend = true;
                                ClientLogger.info("是否延迟了 ##### isDelay = " + isDelay);
                                if (!isDelay) {
                                    ClientLogger.info("开始延迟 #####" + delayTime + "s");
                                    SystemClock.sleep(delayTime * 1000);
                                    ClientLogger.info("延迟结束 #####");
                                    isDelay = true;
                                }
                                TrackSource.reportItem(context, item);
                            }
                            // Stamped after every finished pass, even an empty one, so the next
                            // pass waits five minutes.
                            lastSyncTime = System.currentTimeMillis();
                        }
                    }
                }
            });
        }
    }

}
