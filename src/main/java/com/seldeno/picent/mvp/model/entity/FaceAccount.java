/*
 * Picks the key-and-secret pair used to authenticate calls to a face recognition service.
 * getFaceAccount first asks AlbumUtils for accounts from the server and picks one of them at
 * random. Only when that call returns null does it fall back to getLocalRandomFaceAccount, which
 * builds a fixed list of thirty local pairs and picks one at random. Two calls may return
 * different accounts.
 */
package com.seldeno.picent.mvp.model.entity;

import android.content.Context;

import com.seldeno.picent.app.utils.AlbumUtils;

import lib.log.core.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 人脸识别接口需要设置鉴权才能调用
 * 优先使用服务端下发的账户，没有时随机选用本地账户
 */
public class FaceAccount
{
    /**
     * Both fields can be changed through the setters, so a caller can change an account it
     * received.
     */
    private String apiKey;
    private String apiSecret;

    public FaceAccount(String apiKey, String apiSecret)
    {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }

    /**
     * 获取要使用的face plus plus 账户
     *
     * @return face plus plus 账户
     */
    public static FaceAccount getFaceAccount(Context context)
    {
        // A null result, not an empty list, is what selects the local fallback.
        List<FaceAccount> accounts = AlbumUtils.getServerFaceAccounts(context);
        if (accounts == null)
        {
            Logger.log("[FaceAccount] [getFaceAccount] 获取本地账户");
            return getLocalRandomFaceAccount();
        }
        else
        {
            Logger.log("[FaceAccount] [getFaceAccount] 获取服务端账户");
            // Uniform random pick. A non-null list must hold at least one account, since
            // Random.nextInt needs a positive bound. With 3 server accounts the index is 0, 1 or
            // 2.
            return accounts.get(new Random().nextInt(accounts.size()));
        }
    }

    public static FaceAccount getLocalRandomFaceAccount()
    {
        // The list is rebuilt on every call, and nothing is kept between calls.
        List<FaceAccount> accounts = new ArrayList<>();
        accounts.add(new FaceAccount("YOUR_API_KEY_1", "YOUR_API_SECRET_1"));
        accounts.add(new FaceAccount("YOUR_API_KEY_2", "YOUR_API_SECRET_2"));
        accounts.add(new FaceAccount("YOUR_API_KEY_3", "YOUR_API_SECRET_3"));
        accounts.add(new FaceAccount("YOUR_API_KEY_4", "YOUR_API_SECRET_4"));
        accounts.add(new FaceAccount("YOUR_API_KEY_5", "YOUR_API_SECRET_5"));
        accounts.add(new FaceAccount("YOUR_API_KEY_6", "YOUR_API_SECRET_6"));
        accounts.add(new FaceAccount("YOUR_API_KEY_7", "YOUR_API_SECRET_7"));
        accounts.add(new FaceAccount("YOUR_API_KEY_8", "YOUR_API_SECRET_8"));
        accounts.add(new FaceAccount("YOUR_API_KEY_9", "YOUR_API_SECRET_9"));
        accounts.add(new FaceAccount("YOUR_API_KEY_10", "YOUR_API_SECRET_10"));
        accounts.add(new FaceAccount("YOUR_API_KEY_11", "YOUR_API_SECRET_11"));
        accounts.add(new FaceAccount("YOUR_API_KEY_12", "YOUR_API_SECRET_12"));
        accounts.add(new FaceAccount("YOUR_API_KEY_13", "YOUR_API_SECRET_13"));
        accounts.add(new FaceAccount("YOUR_API_KEY_14", "YOUR_API_SECRET_14"));
        accounts.add(new FaceAccount("YOUR_API_KEY_15", "YOUR_API_SECRET_15"));
        accounts.add(new FaceAccount("YOUR_API_KEY_16", "YOUR_API_SECRET_16"));
        accounts.add(new FaceAccount("YOUR_API_KEY_17", "YOUR_API_SECRET_17"));
        accounts.add(new FaceAccount("YOUR_API_KEY_18", "YOUR_API_SECRET_18"));
        accounts.add(new FaceAccount("YOUR_API_KEY_19", "YOUR_API_SECRET_19"));
        accounts.add(new FaceAccount("YOUR_API_KEY_20", "YOUR_API_SECRET_20"));
        accounts.add(new FaceAccount("YOUR_API_KEY_21", "YOUR_API_SECRET_21"));
        accounts.add(new FaceAccount("YOUR_API_KEY_22", "YOUR_API_SECRET_22"));
        accounts.add(new FaceAccount("YOUR_API_KEY_23", "YOUR_API_SECRET_23"));
        accounts.add(new FaceAccount("YOUR_API_KEY_24", "YOUR_API_SECRET_24"));
        accounts.add(new FaceAccount("YOUR_API_KEY_25", "YOUR_API_SECRET_25"));
        accounts.add(new FaceAccount("YOUR_API_KEY_26", "YOUR_API_SECRET_26"));
        accounts.add(new FaceAccount("YOUR_API_KEY_27", "YOUR_API_SECRET_27"));
        accounts.add(new FaceAccount("YOUR_API_KEY_28", "YOUR_API_SECRET_28"));
        accounts.add(new FaceAccount("YOUR_API_KEY_29", "YOUR_API_SECRET_29"));
        accounts.add(new FaceAccount("YOUR_API_KEY_30", "YOUR_API_SECRET_30"));

        // Each of the thirty entries is equally likely: nextInt(30) gives an index from 0 to 29.
        return accounts.get(new Random().nextInt(accounts.size()));
    }

    public String getApiKey()
    {
        return apiKey;
    }

    public String getApiSecret()
    {
        return apiSecret;
    }

    public void setApiKey(String apiKey)
    {
        this.apiKey = apiKey;
    }

    public void setApiSecret(String apiSecret)
    {
        this.apiSecret = apiSecret;
    }
}
