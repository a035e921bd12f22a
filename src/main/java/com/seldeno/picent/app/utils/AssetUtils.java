/*
 * Reads a bundled asset file through the context's AssetManager and returns its lines joined into
 * one String, or null on failure.
 */
package com.seldeno.picent.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {


    /**
     * 读取 Asset 文件, 转换为String, 失败时返回 null
     */
    public static String readAssetAsString(Context context,String fileName)   {

        StringBuilder sb = new StringBuilder();
        InputStream is;
        BufferedReader br;
        try {
            is = context.getAssets().open(fileName);
            InputStreamReader isr=new InputStreamReader(is);
            br = new BufferedReader(isr);
            String str;
            // readLine strips line terminators and nothing adds them back, so a multi-line asset
            // comes back as its lines run together with no separators.
            while((str=br.readLine())!=null){
                sb.append(str);
            }
            br.close();
            isr.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException from opening or reading, such as a missing asset name, makes the
            // result null rather than partial text, so callers must null-check.
            return null;
        }
        return sb.toString();

    }


}
