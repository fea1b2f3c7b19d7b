/*
 * Notice response model that adds a type, a notice flag and a notice URL to the base result. For
 * type "2" it also reads a nested VersionInfo from "data". parseJson runs the base parse first, so
 * code and message are read before the notice fields.
 */
package ong.sdksuper.api.model;

import ong.sdksuper.api.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeResult extends BaseResult {

    private String type;
    private String isNotice;
    private String noticeUrl = "";

    VersionInfo data;

    public String getType() {
        return type;
    }

    public VersionInfo getData() {
        return data;
    }

    public String getIsNotice() {
        return isNotice;
    }
    public String getNoticeUrl() {
        return noticeUrl;
    }

    public NoticeResult() {
        super();
    }

    public void parseJson(JSONObject json) {
        super.parseJson(json);
        if (!StringUtil.isNotEmpty(json)) {
            return;
        }

        this.type = json.optString("type");
        this.isNotice = json.optString("is_notice");
        this.noticeUrl = json.optString("notice_url");

        // Only type "2" reads a data object. A missing or non-object "data" makes getJSONObject
        // throw, which is printed and leaves data null.
        if("2".equals(this.type)){
            try {
                data = new VersionInfo(json.getJSONObject("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JSONObject toJson() {
        JSONObject json = super.toJson();

        try {

            json.put("type", this.type);
            json.put("is_notice", this.isNotice);
            json.put("notice_url", this.noticeUrl);

            if("2".equals(this.type)){
                json.put("data",this.data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public boolean isSuccess() {
        if (this.getCode() == 1 ) {
            return true;
        }
        return false;
    }


    /**
     * With no explicit super call, the no-arg base constructor runs first, then the noticeUrl
     * initializer, then this parse.
     */
    public NoticeResult(JSONObject json) {
        parseJson(json);
    }
}
