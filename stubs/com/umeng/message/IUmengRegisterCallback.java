// Stand-in for Umeng push's registration callback (the served AAR fails the JVM's verifier).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
