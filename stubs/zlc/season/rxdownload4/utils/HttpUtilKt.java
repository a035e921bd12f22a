// Stand-in for RxDownload4 1.x (zlc.season.rxdownload4.utils.HttpUtilKt): getFileNameFromUrl(url) is the
// file name the downloader saves a URL under, the last path segment without query or fragment.
package zlc.season.rxdownload4.utils;

public final class HttpUtilKt {

    private HttpUtilKt() {
    }

    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            name = String.valueOf(url.hashCode() & 0x7fffffff);
        }
        return name;
    }
}
