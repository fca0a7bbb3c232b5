/*
 * Stand-in for the BluePay SDK (outside this project; a billing service): how a payment ended.
 */
package com.bluepay.pay;

public abstract class IPayCallback {
	public abstract void onFinished(BlueMessage msg);

	public abstract String onPrepared();
}
