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

    public void start(long interval) {
        if (userInterval != null && interval > 0L) {
            userInterval.startHeartbeat(interval);
        }
    }
}
