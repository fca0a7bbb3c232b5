/*
 * Stand-in for the BluePay SDK (outside this project; a billing service). Every payment is answered
 * unpaid, unless a test has called setAnswerCode; the answers are kept so that they can be read.
 */
package com.bluepay.pay;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluePay {
	public static final int UNPAID = 400;
	public static final List<BlueMessage> answers = new CopyOnWriteArrayList<BlueMessage>();
	private static final BluePay sInstance = new BluePay();
	private static int sAnswerCode = UNPAID;

	public static BluePay getInstance() {
		return sInstance;
	}

	/** For tests only: the code that the next payments are answered with. */
	public static void setAnswerCode(int code) {
		sAnswerCode = code;
	}

	private void answer(String price, String publisher, String propsName, IPayCallback callback) {
		BlueMessage msg = new BlueMessage(sAnswerCode, sAnswerCode == UNPAID ? "unpaid" : "answered by test", price, publisher, propsName);
		answers.add(msg);
		callback.onFinished(msg);
	}

	public void payByCashcard(Activity activity, String customerId, String transactionId, String propsName,
			String publisher, String cardNo, String serialNo, IPayCallback callback) {
		answer("", publisher, propsName, callback);
	}

	public void payBySMS(Activity activity, String transactionId, String currency, String price, int smsId,
			String propsName, boolean isShowDialog, IPayCallback callback) {
		answer(price, "sms", propsName, callback);
	}
}
