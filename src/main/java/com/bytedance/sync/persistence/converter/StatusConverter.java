/*
 * Maps ValidFlag to and from its stored int. A null flag and a null fromValue result both become
 * ValidFlag.InValid.
 */
package com.bytedance.sync.persistence.converter;

import com.bytedance.sync.protocal.ValidFlag;

public class StatusConverter {

    public static ValidFlag toStatus(int status){
        ValidFlag statusType = ValidFlag.fromValue(status);
        return statusType == null ? ValidFlag.InValid : statusType;
    }

    public static int toInt(ValidFlag status){
        return status == null ? ValidFlag.InValid.getValue() : status.getValue();
    }
}
