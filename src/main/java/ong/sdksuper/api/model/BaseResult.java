/*
 * Response model holding the numeric result code and description of a server reply, with JSON
 * parsing, serialization and a success test that accepts code 1 only.
 */
package ong.sdksuper.api.model;

import ong.sdksuper.api.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult extends BaseModel {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BaseResult() {
        super();
    }

    /**
     * Missing keys become 0 and "" through optInt and optString. When StringUtil.isNotEmpty
     * rejects the object, the fields keep their current values.
     */
    public void parseJson(JSONObject json) {
        if (!StringUtil.isNotEmpty(json)) {
            return;
        }
        this.code = json.optInt("result");
        this.message = json.optString("desc");
    }

    /**
     * Writes the same keys parseJson reads, so parsing this output restores code and message.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("result", code);
            json.put("desc", message);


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

    public BaseResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public BaseResult(JSONObject json) {
        parseJson(json);
    }
}
