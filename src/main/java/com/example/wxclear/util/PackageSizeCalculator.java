/*
 * Measures an installed package's storage by calling PackageManager.getPackageSizeInfo through
 * reflection, then blocking on a CountDownLatch until its IPackageStatsObserver callback runs. The
 * callback writes the sum into totalSize, which getPackageSize returns once the latch opens.
 * kindKey chooses between the cache size alone and the full size.
 */
package com.example.wxclear.util;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.example.wxclear.AppContext;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class PackageSizeCalculator {
    private Method getPackageSizeMethod;
    /**
     * Written by the observer callback and read after the latch opens. It is not reset between
     * calls, so a failed callback returns whatever value it held before.
     */
    long totalSize = 0;
    private Context context;

    public PackageSizeCalculator(Context context) {
        this.context = context;
    }

    public Long getPackageSize(final String pkgName, final int kindKey) {
        try {
            getPackageSizeMethod = AppContext.getPackageManager().getClass().getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
            final CountDownLatch latch = new CountDownLatch(1);
            getPackageSizeMethod.invoke(AppContext.getPackageManager(), new Object[]{pkgName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) {
                    if (succeeded) {
                        try {
                            //通过成员变量  获取到  存储大小、缓存数据大小、应用的大小
                            totalSize = (pStats.cacheSize + pStats.externalCacheSize);
                            // Example: cache 10 plus external cache 5 gives 15; with kindKey -1,
                            // data 100 and code 50 are added as well, giving 165.
                            if (kindKey == -1) {
                                //kindKey 为 -1 时统计全部大小
                                totalSize += pStats.dataSize;
                                totalSize += pStats.externalDataSize;
                                totalSize += pStats.codeSize;
                                totalSize += pStats.externalCodeSize;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Counted down even when the stats failed, so await also returns after an
                    // unsuccessful result.
                    latch.countDown();
                }

            }});
            latch.await();
            return totalSize;
        } catch (Exception e) {
            // Any reflection failure or interruption returns 0.
            return 0L;
        }
    }
}
