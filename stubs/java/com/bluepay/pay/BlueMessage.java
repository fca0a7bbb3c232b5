/*
 * Stand-in for the BluePay SDK (outside this project; a billing service): the answer to a payment.
 */
package com.bluepay.pay;

public class BlueMessage {
	private final int mCode;
	private final String mDesc;
	private final String mPrice;
	private final String mPublisher;
	private final String mPropsName;

	BlueMessage(int code, String desc, String price, String publisher, String propsName) {
		mCode = code;
		mDesc = desc;
		mPrice = price;
		mPublisher = publisher;
		mPropsName = propsName;
	}

	public int getCode() {
		return mCode;
	}

	public String getDesc() {
		return mDesc;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getPublisher() {
		return mPublisher;
	}

	public String getPropsName() {
		return mPropsName;
	}

	/** Only payments finished at a counter have one; the stand-in takes none. */
	public String getOfflinePaymentCode() {
		return "";
	}
}
