/*
 * Mutable pair of a permission name and a grant result, used as the working entries of a request.
 * Equality and hashing use only the name, so two entries for one permission with different results
 * are equal.
 */
package com.valvivel.core.permission;

import android.text.TextUtils;

import java.util.Arrays;

public class Permission {
    private int grantResult;
    private String permissionName;

    public Permission(String permissionName, int grantResult) {
        this.grantResult = grantResult;
        this.permissionName = permissionName;
    }

    public int getGrantResult() {
        return grantResult;
    }

    public void setGrantResult(int grantResult) {
        this.grantResult = grantResult;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    /**
     * Equal to another Permission with the same name, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Permission ? TextUtils.equals(((Permission) obj).getPermissionName(), this.getPermissionName()) : super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A one-element array hashes to 31 plus the name's hash, or 31 for a null name, which
        // matches name-only equality.
        return Arrays.hashCode(new Object[]{this.permissionName});
    }
}
