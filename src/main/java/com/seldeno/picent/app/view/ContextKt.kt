/*
 * Extension functions on Context that measure the screen and system bars, map files and URIs to
 * each other through MediaStore and document providers, set the wallpaper from an image file, read
 * video dimensions and open a market listing. The navigation bar helpers compare getScreenSize,
 * the area given to the app, with getRealScreenSize, the whole display: a shorter height means a
 * bottom bar and a narrower width a right bar. The bar's thickness comes from the platform dimen
 * navigation_bar_height. Lookups by column name go through the Cursor helpers in CursorKt.
 */
@file:JvmName("ContextKt")
package com.seldeno.picent.app.view

import android.app.WallpaperManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast

import androidx.core.content.FileProvider

import com.litesuits.common.utils.HandlerUtil
import com.umeng.commonsdk.statistics.common.DeviceConfig

import lib.log.core.Logger

import java.io.File

/**
 * Equal to WallpaperManager.FLAG_SYSTEM, so on API N and above it can be passed straight to
 * setBitmap as the which flag.
 */
val SYSTEM_TARGET = 1

/**
 * Equal to WallpaperManager.FLAG_LOCK.
 */
val LOCK_TARGET = 2

/**
 * setWallpaper handles this value with two setBitmap calls, one per flag, and never passes it as a
 * single flag.
 */
val BOTH_TARGET = 3

/**
 * 判断屏幕是否为竖屏
 */
fun Context.isPortrait() = this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Scans every installed package and returns true at the first whose name equals the fixed package
 * name, or false when none does.
 */
fun Context.isWeChatInstalled():Boolean{
    val installedPackages = this.applicationContext.packageManager.getInstalledPackages(0)
    for (i in installedPackages.indices) {
        if (installedPackages[i].packageName == "com.tencent.mm") {
            return true
        }
    }
    return false
}

/**
 * The image is scaled to the height the WallpaperManager asks for, keeping its aspect ratio.
 * target should be SYSTEM_TARGET, LOCK_TARGET or BOTH_TARGET. Below API N it is ignored.
 */
fun Context.setWallpaper(target:Int,path:String,setSucceed:()->Unit,setFailure:(info:String)->Unit){
    run {
        val runnable = Runnable {
            /* 获取WallpaperManager */
            val wallpaperManager = this.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager

            //1.获取原图宽高
            val srcBitmap = BitmapFactory.decodeFile(path)
            // decodeFile gives null for a missing or undecodable file. Returning here also keeps a
            // zero height out of the scale division.
            if (srcBitmap == null) {
                setFailure("失败")
                return@Runnable
            }
            val srcWidth = srcBitmap.width

            //2.通过屏幕的高度，去计算出，缩放比例
            val screenDesiredHeight = wallpaperManager.desiredMinimumHeight

            // Example: a 1000x2000 image with a desired height of 2400 gives scale 1.2 and
            // dstWidth 1200.
            val scale = screenDesiredHeight * 1.0f / srcBitmap.height

            //3.获取缩放后的宽度
            val dstWidth = (scale * srcWidth).toInt()
            //4.对位图进行缩放
            try {
                val scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, dstWidth, screenDesiredHeight, true)
                // The overload that takes a target flag exists only from API N. Earlier versions
                // use the single-argument call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (target == BOTH_TARGET) {
                        wallpaperManager.setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM)//桌面+鎖屏
                        wallpaperManager.setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_LOCK)
                    } else {
                        wallpaperManager.setBitmap(scaledBitmap, null, true, target)
                    }
                } else {
                    wallpaperManager.setBitmap(scaledBitmap)
                }
                HandlerUtil.runOnUiThread {
                    setSucceed()
                }
            } catch (e: OutOfMemoryError) {
                // An OutOfMemoryError or an exception reaches setFailure, with its message, or 失败
                // when it has none.
                setFailure(e.message?:"失败")
            } catch (e: Exception) {
                setFailure(e.message?:"失败")
            }
        }
        // Decoding, scaling and setting run on a new thread. setFailure is called on that thread,
        // and setSucceed is called through HandlerUtil.runOnUiThread.
        Thread(runnable).start()
    }
}

/**
 * Resolves the theme's actionBarSize attribute to pixels, or 0 when the theme does not define it.
 * The TypedArray must be recycled after reading.
 */
fun Context.getActionBarHeight(): Int {
    val array = this.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    val dimension = array.getDimension(0, 0f)
    array.recycle()
    return dimension.toInt()
}

/**
 * Reads the label through its string resource id. It returns null only when looking up the app's
 * own package fails.
 */
fun Context.getAppName(): String? {
    val pm = packageManager
    try {
        val info = pm.getPackageInfo(packageName, 0).applicationInfo
        return resources.getString(info.labelRes)
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return null
}

/**
 * Prefers the MediaStore image URI for the file. Otherwise it builds a FileProvider URI whose
 * authority is "<applicationId>.provider", which must match a provider declared by the app.
 */
fun Context.getFileProviderUri(file: File, applicationId: String): Uri {
    val absPath = file.absolutePath
    var mediaUri = findMediaUri(absPath)
    if (mediaUri == null) {
        mediaUri = FileProvider.getUriForFile(this, "$applicationId.provider", file)
    }
    return mediaUri!!
}

/**
 * Finds the row whose DATA column equals path and appends its _ID to uri. It returns null when
 * there is no row, when the cursor is null or when the query throws. The cursor is closed in every
 * case.
 */
fun Context.findImageUriByPath(path: String, uri: Uri): Uri? {
    var cursor: Cursor? = null
    try {
        cursor = contentResolver.query(
            uri,
            arrayOf(MediaStore.Files.FileColumns._ID),
            MediaStore.Files.FileColumns.DATA + "= ?",
            arrayOf(path),
            null
        )
        return if (cursor?.moveToFirst() == true) {
            val id = cursor.getIntColumn(MediaStore.MediaColumns._ID)
            Uri.withAppendedPath(uri, id.toString())
        } else null
    } catch (e: Exception) {
    } finally {
        if (cursor != null) {
            cursor.close()
        }
    }
    return null
}

/**
 * Searches only the external images collection, so videos and other files give null here.
 */
fun Context.findMediaUri(path: String): Uri? {
    return findImageUriByPath(path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
}

/**
 * Example: a usable area of 1080x2160 on a 1080x2280 display means a bottom bar.
 */
fun Context.hasBottomNavigationBar():Boolean{
    val screenSize = getScreenSize()
    val realScreenSize = getRealScreenSize()

    return screenSize.y < realScreenSize.y
}

/**
 * Gives 0 without a bottom bar. Otherwise it gives the y of getNavigationBarSize.
 */
fun Context.getBottomNavigationBarHeight():Int{
    return when(hasBottomNavigationBar()){
        true -> getNavigationBarSize().y
        false -> 0
    }
}

fun Context.hasRightNavigationBar():Boolean{
    val screenSize = getScreenSize()
    val realScreenSize = getRealScreenSize()

    return screenSize.x < realScreenSize.x
}

/**
 * The right bar is tested first. For a right bar, x is the bar thickness and y is the usable
 * height. For a bottom bar, x is the usable width and y is the thickness. It returns (0,0) when
 * there is no bar.
 */
fun Context.getNavigationBarSize(): Point {
    return when {
        hasRightNavigationBar() -> Point(getNavigationBarHeight(), getScreenSize().y)
        hasBottomNavigationBar() -> Point(getScreenSize().x, getNavigationBarHeight())
        else -> Point()
    }
}

fun Context.getRightNavigationBarWidth():Int{
    return if(hasRightNavigationBar()){
        getNavigationBarSize().x
    }else{
        0
    }
}

/**
 * getIdentifier returns 0 when the platform has no such dimen, so the height falls back to 0.
 */
fun Context.getNavigationBarHeight():Int{
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

    return when{
        resourceId > 0 -> resources.getDimensionPixelSize(resourceId)
        else -> 0
    }
}

/**
 * Resolves a URI to a file path through the _data column. Document URIs from other authorities,
 * and schemes other than content and file, give null.
 */
fun Context.getFilePathFromUri(uri:Uri):String?{
    var filePath: String? = null
    if (isApiLevelAtLeast(Build.VERSION_CODES.KITKAT)) {
        // 大于等于 api 19 (KITKAT) 的

        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是 document 类型的 uri, 则通过 document id 来进行处理
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri.authority) { // MediaProvider

                // 使用':'分割
                val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]

                val selection = MediaStore.Images.Media._ID + "=" + id

                filePath = queryDataColumn(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    selection
                )
            } else if ("com.android.providers.downloads.documents" == uri.authority) { // DownloadsProvider

                // The download document id is parsed as a Long, so a non-numeric id throws
                // NumberFormatException.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"),
                    java.lang.Long.valueOf(docId)
                )

                filePath = queryDataColumn(contentUri, null)
            }
        } else {
            if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                filePath = queryDataColumn(uri, null)
            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                filePath = uri.path
            }
        }
    } else {
        filePath = queryDataColumn(uri, null)
    }
    return filePath
}

/**
 * Returns the DATA value of the first row, or null when the cursor is null or empty. Exceptions
 * from the query are not caught.
 */
private fun Context.queryDataColumn(uri: Uri, selection: String?): String?{
    var filePath: String? = null
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = contentResolver.query(uri, projection, selection, null, null)

    if (cursor != null) {
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
        }
        cursor.close()
    }
    return filePath
}

/**
 * Gives the full display size, including areas covered by system bars.
 */
fun Context.getRealScreenSize(): Point{
    val result = Point()

    getWindowManager().defaultDisplay.getRealSize(result)

    return result
}

/**
 * Reports the same app-usable area as getScreenSize, here only its height.
 */
fun Context.getScreenHeight(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.heightPixels
}

fun Context.getScreenWidth(): Int {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val outMetrics = DisplayMetrics()
    wm.defaultDisplay.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

/**
 * Gives 0 when the platform has no status_bar_height dimen.
 */
fun Context.getStatusBarHeight(): Int {
    var result = 0
    var resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId);
    }
    return result;
}

/**
 * Gives the area available to the app, which excludes system decorations such as a navigation bar.
 */
fun Context.getScreenSize(): Point{
    val result = Point()

    getWindowManager().defaultDisplay.getSize(result)

    return result
}

fun Context.getVideoResolution(path: String): Point? {
    var result: Point? = null
    try {
        /* 第一次获取方式 */
        val mmr = MediaMetadataRetriever()

        mmr.setDataSource(path)
        // A non-numeric metadata value makes toInt throw, and the catch below handles it.
        val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
        val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()

        result = Point(width ?: 0, height ?: 0)
    } catch (e: Exception) {
        Logger.error("Context.kt - getVideoResolution $e")
    }

    if (result == null && path.startsWith("content://", true)) {
        try {
            /* 第二次获取方式 */
            val fd = contentResolver.openFileDescriptor(Uri.parse(path), "r")?.fileDescriptor
            val mmr = MediaMetadataRetriever()

            mmr.setDataSource(fd)
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt()
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt()

            result = Point(width ?: 0, height ?: 0)
        } catch (e: Exception) {
            Logger.error("Context.kt - getVideoResolution $e")
        }
    }

    return result
}

fun Context.getWindowManager(): WindowManager{
    return getSystemService(Context.WINDOW_SERVICE) as WindowManager
}

/**
 * Opens the market details page for packageName, which defaults to this app's package. Any
 * exception, such as no app handling market URIs or a null receiver hitting !!, shows a toast and
 * returns false.
 */
@JvmOverloads
fun Context?.goToMarket(packageName: String = DeviceConfig.getPackageName(this)): Boolean {
    return try {
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$packageName")
        )
        // NEW_TASK is needed when this Context is not an Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this!!.startActivity(marketIntent)
        true
    } catch (e: Exception) {
        Toast.makeText(this, "跳转应用商店失败", Toast.LENGTH_SHORT).show()
        e.printStackTrace()
        false
    }
}
