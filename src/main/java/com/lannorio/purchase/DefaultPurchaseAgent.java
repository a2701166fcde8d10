/*
 * Fallback purchase agent used by PurchaseAgent.createInstance; every operation is empty and never
 * invokes its callback.
 */
package com.lannorio.purchase;

public final class DefaultPurchaseAgent extends PurchaseAgent {
	public DefaultPurchaseAgent() {
	}
	
    @Override
    public void pay(String json, CommonListener callback) {}

    @Override
    public void queryGoods(String json, CommonListener callback) {}

	@Override
	public void registerExtraPayCallback(CommonListener callback) {}
}
