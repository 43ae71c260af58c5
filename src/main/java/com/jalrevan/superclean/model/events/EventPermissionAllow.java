/*
 * Immutable event that carries the name string of one permission the user has just granted.
 */
package com.jalrevan.superclean.model.events;

/** A permission the user just granted. */
public class EventPermissionAllow {
    private final String permissionStr;

    public EventPermissionAllow(String permissionStr) {
        this.permissionStr = permissionStr;
    }

    public String getPermissionStr() {
        return permissionStr;
    }
}
