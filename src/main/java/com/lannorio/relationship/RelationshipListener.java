/*
 * Callback delivering an enabled flag and a data string once fetched.
 */
package com.lannorio.relationship;

public interface RelationshipListener {
    void OnFetched(boolean isEnable, String data);
}
