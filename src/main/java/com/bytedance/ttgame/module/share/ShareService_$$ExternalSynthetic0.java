/*
 * Declares an empty class with no fields or methods.
 */
package com.bytedance.ttgame.module.share;

public class ShareService_$$ExternalSynthetic0 {
}
