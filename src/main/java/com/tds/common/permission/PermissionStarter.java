/*
 * Declares one no-argument start hook for implementers to run.
 */
package com.tds.common.permission;

public interface PermissionStarter {
    void start();
}
