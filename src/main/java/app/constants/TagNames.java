/*
 * Holds string tag constants; each value is the lower-case form of its constant's name.
 */
package app.constants;

public class TagNames {
    public static final String TAG_CUSTOM_TAB = "tag_custom_tab";

    /**
     * 网络变化
     */
    public static final String TAG_NETWORK_CHANGE = "tag_network_change";

    public static final String TAG_GET_PHOTOS_SUCCESS= "tag_get_photos_success";

}
