/*
 * Splits an Alipay auth result map into its resultStatus and the result_code and auth_code values
 * of its result string. A null map, or a map with no result entry, leaves both codes null.
 */
package com.valdera.jz.ui.view.pay;

import java.util.Map;

/**
 * An Alipay auth result. Its "result" entry is a query string (success=true&result_code=200&auth_code=...);
 * with removeBrackets the values' surrounding quotes or braces are dropped.
 */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        String result = rawResult == null ? null : rawResult.get("result");
        if (result == null) {
            return;
        }
        // Pairs without '=' are skipped, and a later pair with the same key overwrites an earlier
        // one. For example, auth_code="abc" with removeBrackets gives abc.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // Only the first character is checked, and the last character is dropped whatever it
            // is, so a two-character value becomes empty.
            if (removeBrackets && value.length() >= 2 && (value.startsWith("\"") || value.startsWith("{"))) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
