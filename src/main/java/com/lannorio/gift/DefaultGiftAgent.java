/*
 * Subclass of GiftAgent that adds nothing, so it keeps all inherited behavior unchanged.
 */
package com.lannorio.gift;

public class DefaultGiftAgent extends GiftAgent {

}
