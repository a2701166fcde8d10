/*
 * Unchecked exception type with no fields or constructors of its own.
 */
package com.bytedance.thanos.hunter;

public class HunterRuntimeException extends RuntimeException {
}
