package com.valdera.jz.events;

/**
 * Posted by the overlay-permission screen when it closes: true after the permission was granted
 * (the splash checks it again), false when the user skipped it.
 */
public class Flag {

    private final boolean permissionCheck;

    public Flag(boolean permissionCheck) {
        this.permissionCheck = permissionCheck;
    }

    public boolean needsPermissionCheck() {
        return permissionCheck;
    }
}
