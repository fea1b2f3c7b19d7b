// Stand-in for the kaopu download library (com.kaopu.download): the download states.
package com.kaopu.download;

import com.kaopu.download.intf.IDownloadState;

public class BaseDownloadStateFactory {

    public enum State implements IDownloadState {
        NEW(0), WAIT(1), CONNECT(2), DOWNLOADING(3), PAUSING(4), PAUSED(5), CANCELING(6), FAILED(7),
        DOWNLOADED(8), NONE(9);

        private final int intValue;

        State(int intValue) {
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }

        @Override
        public State getState() {
            return this;
        }

        public static State mapIntToValue(int value) {
            for (State state : values()) {
                if (state.intValue == value) {
                    return state;
                }
            }
            return NONE;
        }

        /** The int value: app.db.DownloadStateType stores toString() and reads it back with mapIntToValue. */
        @Override
        public String toString() {
            return String.valueOf(intValue);
        }
    }

    public static IDownloadState getDownloadState(State state) {
        return state;
    }

    public static IDownloadState getDownloadNewState() {
        return State.NEW;
    }

    public static IDownloadState getDownloadingState() {
        return State.DOWNLOADING;
    }

    public static IDownloadState getDownloadPausedState() {
        return State.PAUSED;
    }

    public static IDownloadState getDownloadFailedState() {
        return State.FAILED;
    }
}
