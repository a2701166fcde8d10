/*
 * Empty Serializable type with no fields or methods, so its instances carry no data.
 */
package com.bytedance.ttgame.module.pay.api;

import java.io.Serializable;

public class PayInfo implements Serializable {
}
