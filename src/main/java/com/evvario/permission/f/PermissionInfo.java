package com.evvario.permission.f;

/**
 * A permission name with the caller's explanation (remarks) of why it is needed.
 */
public class PermissionInfo {
    public String name;
    public String remarks;
}
