/*
 * Loads app icons into ImageViews, from an installed package name or from an .apk archive path,
 * and caches the resulting bitmaps. displayIcon shows a cached bitmap at once. Otherwise a pool
 * thread resolves the icon with getIcon, converts it with drawableToBitmap, falls back to the
 * default apk drawable, stores it with cacheIcon and posts it to uiHandler. The handler applies
 * the bitmap only if the ImageView's tag still equals the requested path, so a view reused for
 * another path keeps the right icon. iconCache and uiHandler are created lazily in displayIcon, so
 * getCachedIcon needs displayIcon to have run first.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.ThreadTaskUtil;
import com.eldatix.clean.feature.commonui.R;

/**
 * <p>** 获取软件图标的辅助类</p>
 * <p>**先查询是否有缓存，如果有则直接返回缓存bitmap对象，</p>
 * <p>否则在线程池中创建加载图片得任务。</p>
 * <p>加载得方法如上面的getIcon方法。</p>
 * 加载完成后发送handler把bitmap返回到主线程显示。
 */
public class ApkIconLoader {

    // Image缓存，使用LruCache。当存储的图片大于总容量时，自动移除最近最少使用的图片对象
    private LruCache<String, Bitmap> iconCache;
    /**
     * Bound to the looper of the thread that first calls displayIcon; pool threads post their
     * results through it.
     */
    private Handler uiHandler;//从子线程发送消息给主线程处理
    /**
     * Shared loader handed out by getInstance.
     */
    private static ApkIconLoader instance;//单例模式

    /**
     * 获取应用程序的图标
     * @param appPackage 应用程序包名或apk文件路径
     * @return
     */
    public static Drawable getIcon(Context context, final String appPackage)
    {
        // Null or empty input returns null. A value ending in .apk is treated as an archive path
        // and anything else as an installed package name.
        if(TextUtils.isEmpty(appPackage)){
            return null;
        }
        if(appPackage.endsWith(".apk")){
           return getApkIcon(context,appPackage);

        }

        return getAppIconByPackage(context,appPackage);

    }

    /**
     * 根据包名获取图标
     * @param context
     * @param packageName
     * @return
     */
    public static Drawable getAppIconByPackage(Context context, String packageName) {
        PackageManager mPackageManager;
        Drawable appIcon = null;
        // Uses the application context's package manager; the context argument is not read. A
        // lookup failure, such as an unknown package, is caught and gives null.
        mPackageManager = BaseApplication.getAppContext().getPackageManager();
        ApplicationInfo mPackageInfo = null;
        try {
            mPackageInfo = mPackageManager.getApplicationInfo(packageName, 0);
            appIcon = mPackageInfo.loadIcon(mPackageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appIcon;
    }

    /**
     * 获取 apk 文件包含的图片
     * @param icon
     *            文件路径
     * @return
     */
    public static Drawable getApkIcon(Context context,String icon) {
        // Parses the archive without installing it; a file that cannot be parsed gives null info
        // and the method returns null.
        PackageInfo info =  BaseApplication.getAppContext().getPackageManager().getPackageArchiveInfo(icon, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive lets loadIcon resolve the icon's resources
            // from this file.
            appInfo.sourceDir=icon;
            appInfo.publicSourceDir=icon;
            try {
                return appInfo.loadIcon(BaseApplication.getAppContext().getPackageManager());
            }catch (Error e){
                lib.log.core.Logger.e("FileUtils---getApkIconFromPath  "+e.toString());
                e.printStackTrace();
            }

        }
        return null;
    }



    //单例创建得过程中加入双重校验锁synchronized
    public static ApkIconLoader getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if(instance == null){
            synchronized (ApkIconLoader.class) {
                if (instance == null) {
                    instance = new ApkIconLoader();
                }
            }
        }
        return instance;
    }

    /**
     * 加载icon
     *
     * @param path
     * @param imageView
     */
    private void loadIconInBackground(final String path, final ImageView imageView) {
         /*开启线程加载图片,并发送消息至UI线程处理,显示图片*/
        ThreadTaskUtil.executeNormalTask("-ApkImageLoader-getPicInBackground-100--",new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; a Drawable that cannot be converted yields null and
                // falls back to the default apk icon.
                Drawable drawable =getIcon(BaseApplication.getAppContext(),path);
                Bitmap bitmap = drawableToBitmap(drawable);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(BaseApplication.getAppContext().getResources(), R.drawable.clean_icon_apk);
                }
                //缓存到内存
                cacheIcon(path, bitmap);
                //图片结果返回到主线程
                sendIconMessage(path, imageView, bitmap);
            }
        });
    }

    /**
     * 发送Image到主线程
     *
     * @param path
     * @param imageView
     * @param bitmap
     */
    private void sendIconMessage(String path, ImageView imageView, Bitmap bitmap) {
        // The ImageMessage carries the path together with the view so the handler can check that
        // the view still wants this path.
        Message message = Message.obtain();
        ImageMessage imageMessage = new ImageMessage();
        imageMessage.bitmap = bitmap;
        imageMessage.path = path;
        imageMessage.imageView = imageView;
        message.obj = imageMessage;
        // displayIcon creates uiHandler before it starts any background load, so the handler
        // exists when this runs.
        uiHandler.sendMessage(message);
    }

    /**
     * 缓存最新的图片
     *
     * @param path
     * @param bitmap
     */
    private void cacheIcon(String path, Bitmap bitmap) {
        // Keeps an existing entry for the path instead of replacing it, and never stores a null
        // bitmap.
        if(getCachedIcon(path) == null && bitmap != null)
            iconCache.put(path, bitmap);
    }

    /**
     * 显示图片方法
     *
     * @param path
     * @param imageView
     */
    public void displayIcon(String path, ImageView imageView) {
        // A plain integer max size counts entries, so the limit is 100 bitmaps whatever their size
        // in bytes.
        if (iconCache== null) {
            //最大缓存100张图片
            iconCache = new LruCache<String, Bitmap>(100);
        }

        //path为空时，直接显示默认图片，不往下执行加载任务了
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.clean_icon_apk);
            return;
        }else {
            // The tag records the latest path requested for this view; the handler compares
            // against it before setting a bitmap.
            imageView.setTag(path);
        }
        //初始化Handler
        if (uiHandler == null) {
            // handleMessage runs on the looper of the thread that made this first call.
            uiHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ImageMessage message = (ImageMessage) msg.obj;
                    //获取不到数据时显示默认的apk图标
                    Bitmap bitmap = message.bitmap;
                    ImageView readerImageView = message.imageView;
                    String path_ = message.path;
                    //ReaderImageView的路径path和加载到的path相同，则为该View设置图片
                    if ((readerImageView.getTag() != null) && readerImageView.getTag().toString().equals(path_)) {
                        if (bitmap == null) {
                            readerImageView.setImageResource(R.drawable.clean_icon_apk);
                        } else {
                            readerImageView.setImageBitmap(bitmap);
                        }
                    }
                }
            };
        }
        Bitmap bitmap = getCachedIcon(path);
        //如果缓存过就从缓存中取出图片
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {   //如果没有则开启线程开始加载图片
            loadIconInBackground(path, imageView);
        }
    }

    /**
     * Returns null for null or a non-bitmap drawable without an intrinsic size.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's own backing bitmap rather than drawing a new one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size, such as a plain color reporting -1, cannot size a
        // bitmap, so null lets the caller fall back to the default icon.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Draws the drawable into a new ARGB_8888 bitmap of its intrinsic size; for example, a
        // 96x96 icon becomes a 96x96 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public Bitmap getCachedIcon(String path) {
        if (path == null) {
            return null;
        }
        // Throws NullPointerException if displayIcon has not yet created the cache.
        Bitmap bitmap = iconCache.get(path);
        return bitmap;
    }

    /**
     * Carries one load result from the pool thread to uiHandler.
     */
    private static class ImageMessage {
        Bitmap bitmap;
        ImageView imageView;
        String path;
    }

}
