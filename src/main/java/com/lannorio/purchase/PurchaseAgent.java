/*
 * Holds one process-wide purchase agent. createInstance builds it by reflection from the
 * "purchase_agent_class" config name, or uses a DefaultPurchaseAgent when the name is empty or
 * loading fails. getInstance returns the stored field, which is null until createInstance runs.
 * Subclasses must implement pay, queryGoods and registerExtraPayCallback. The other operations are
 * empty hooks, and isBsdkPay defaults to true. Unlike the notice and push agents, it neither
 * registers for lifecycle events nor records whether the default was used.
 */
package com.lannorio.purchase;

import android.content.Context;
import android.util.Log;

import com.lannorio.android.OasisUtilHelp;

public abstract class PurchaseAgent {
	private static PurchaseAgent instance;
	/**
	 * While this is true, the singleton checks below are skipped.
	 */
	private static final boolean assertionsOff = true;
	
    public static PurchaseAgent createInstance(Context context) {
    	if (assertionsOff == false) {
	    	if (instance != null) {
	    		throw new AssertionError();
	    	}
    	}
    	
    	try {
    		String className = OasisUtilHelp.getConfigClassName("purchase_agent_class");
    		Log.i("PurchaseAgent", "Start to create the PurchaseAgent: "+className);
    		// A null name throws here; it is caught and the default agent is used. An empty name
    		// skips reflection.
    		if (className.length() > 0) {
	    		Class<?> clazz = Class.forName(className);
	    		Log.i("PurchaseAgent", "Create the PurchaseAgent: "+className);
	    		// Any failure, including a class that is not a PurchaseAgent, is logged, and the
	    		// default agent is used instead.
	    		instance = (PurchaseAgent) clazz.newInstance();
    		}
    	}
    	catch(Exception e) {
    		Log.e("PurchaseAgent", "Create PurchaseAgent failed.", e);
    	}
    	
    	if (instance == null) {
    		Log.i("PurchaseAgent", "Create default PurchaseAgent.");
    		instance = new DefaultPurchaseAgent();
    	}

    	return instance;
    }
    
    public static PurchaseAgent getInstance() {
    	if (assertionsOff == false) {
	    	if (instance == null) {
	    		throw new AssertionError();
	    	}
    	}

    	return instance; 
    }

    public abstract void pay(String json, CommonListener callback);
    /**
     * Empty by default; only subclasses that override it do anything.
     */
    public void compensate(String key, String value, String content) {}

    public abstract void queryGoods(String json, CommonListener callback);

    public abstract void registerExtraPayCallback(CommonListener callback);

    /**
     * 是否使用基础SDK支付
     */
    public boolean isBsdkPay() {
        return true;
    }

    /**
     * 直接调用谷歌
     * @param skuId
     */
    public void queryProductInfoFromGoogle(String skuId,CommonListener listener) {}

    /**
     * 查询商品限制
     * @param productId
     * @param listener
     */
    public void getV2MinorLimit(String productId,CommonListener listener) {}
    /**
     * 设置商品限制
     * @param productId
     * @param value
     * @param listener
     */
    public void setV2MinorLimit(String productId, String value, CommonListener listener) {}
}
