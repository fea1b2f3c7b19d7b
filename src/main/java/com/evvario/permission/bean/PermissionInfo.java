package com.evvario.permission.bean;

/**
 * A permission name with the caller's explanation (remarks) of why it is needed.
 */
public class PermissionInfo {
    public String name;
    public String remarks;
}
