/*
 * LeanCloud object read by key: getUrl reads "url", getChineseUrl reads "url_cn", and either gives
 * null when the field is absent.
 */
package app.main.model;

import com.avos.avoscloud.AVObject;

/** A shop link for accessories, with a default URL under "url" and a Chinese one under "url_cn". */
public class Product extends AVObject {
    public String getUrl() {
        return getString("url");
    }
    public String getChineseUrl() {
        return getString("url_cn");
    }
}
