/*
 * Declares a callback that reports a purchase's price, currency and payment node.
 */
package com.solvemex.gamesdk.thirdPartySDK;

public interface IMobilePaymentTracker {

	/**
	 * 支付回调函数
	 */
	public abstract void paymentTrackPurchases(Double price, String currency,String payNode);

}
