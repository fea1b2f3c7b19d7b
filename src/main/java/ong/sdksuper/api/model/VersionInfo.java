/*
 * Version update payload parsed from the data object of a notice reply: content, title, url, a
 * force-update flag and an app version. Each is read with optString, so absent keys become empty
 * strings, and only content, title and url have getters.
 */
package ong.sdksuper.api.model;

import ong.sdksuper.api.common.StringUtil;

import org.json.JSONObject;

public class VersionInfo extends BaseModel {
    private String content;
    private String title;
    private String url;
    private String forceUpdate;
    private String appVersion;

    public VersionInfo() {
        super();
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
    public void parseJson(JSONObject json) {
        if (!StringUtil.isNotEmpty(json)) {
            return;
        }
        this.content = json.optString("content");
        this.title = json.optString("title");
        this.url = json.optString("url");
        this.forceUpdate = json.optString("forceupdate");
        this.appVersion = json.optString("appver");
    }

    public VersionInfo(JSONObject json) {
        parseJson(json);
    }
}
