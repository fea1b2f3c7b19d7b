package com.solmevel.data.token;

import android.content.Context;

import com.solmevel.data.net.repository.CollectReporter;

/**
 * Reports a named event with its code (StatusCodes) to the collect service.
 */
public class StatReporter {

    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(Context context, String sourceName, String sourceKey, String code) {
        CollectReporter.reportEvent(code, sourceName, sourceKey);
    }
}
