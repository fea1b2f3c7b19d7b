// Stand-in for the virtual-app engine's install result (com.lody.virtual, a host that can't be had).
package com.lody.virtual.remote;

public class InstallResult {

    public boolean isSuccess;
    public String packageName;
    public String error;

    public InstallResult(String packageName, String error) {
        this.packageName = packageName;
        this.error = error;
        this.isSuccess = error == null;
    }
}
