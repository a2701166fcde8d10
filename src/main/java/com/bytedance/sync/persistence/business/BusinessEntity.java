/*
 * Holds one t_business row: a numeric business id with its bucket and consume type.
 */
package com.bytedance.sync.persistence.business;

import com.bytedance.sync.protocal.AuthorType;
import com.bytedance.sync.protocal.CursorMode;

public class BusinessEntity {

    public long businessId;

    public AuthorType bucket;

    public CursorMode consumeType;
}
