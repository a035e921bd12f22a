// Stand-in for Android_CN_OAID 4.x: IGetter under the app's minified name
// com.github.gzuliyujiang.oaid.d_2 (a = onOAIDGetComplete, b = onOAIDGetError).
package com.github.gzuliyujiang.oaid;

public interface d_2 {
    void a(String result);

    void b(Exception error);
}
