package com.solmevel.data.token.heartbeat;

public enum HeartbeatManager {
    INSTANCE;

    private HeartbeatTask userInterval;

    public void destory() {
        if (userInterval != null) {
            userInterval.stop();
        }
    }

    public void init() {
        userInterval = new HeartbeatTask();
    }

    /** A heartbeat already running is stopped first: at most one runs. */
    public void start(long interval) {
        destory();
        if (userInterval != null && interval > 0L) {
            userInterval.startHeartbeat(interval);
        }
    }
}
