// Stand-in for Android_CN_OAID 4.x (com.github.gzuliyujiang.oaid.IGetter): told the OAID or the error.
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
