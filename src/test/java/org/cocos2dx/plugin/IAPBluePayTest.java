/*
 * Tests IAPBluePay.payForProduct against BluePay SDK classes whose answer code a test can set.
 * Each payment's result is read from IAPWrapper.results, whose entries carry the code at index 1.
 * The by_merchant value picks the route: 3 pays by SMS, while 2, 22 and 32 pay by cash card with a
 * different publisher. The answer codes 400, 200 and 603 map to -3, 0 and -2, and a missing
 * network gives 1.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.bluepay.pay.BluePay;

import org.cocos2dx.cpp.PokerThaiTPAppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Hashtable;

@RunWith(RobolectricTestRunner.class)
public class IAPBluePayTest {
	private PokerThaiTPAppActivity activity;
	private IAPBluePay iap;

	@Before
	public void setUp() {
		// _isSDKInit is static, so it is reset to keep one test's SDK start from leaking into the
		// next.
		IAPBluePay._isSDKInit = false;
		IAPWrapper.results.clear();
		BluePay.setAnswerCode(BluePay.UNPAID);
		activity = Robolectric.buildActivity(PokerThaiTPAppActivity.class).setup().get();
		iap = new IAPBluePay(activity);
	}

	private static Hashtable<String, String> product(String channel) {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("transactionId", "t-1");
		product.put("userId", "u-1");
		product.put("name", "1000 chips");
		product.put("by_merchant", channel);
		product.put("card", "1234567890");
		product.put("product_price", "35");
		return product;
	}

	/** Pays for the product and gives the code that reached IAPWrapper, or null when none did. */
	private Object pay(String channel) {
		// Remembering the size makes the read below pick the entry this call added.
		int before = IAPWrapper.results.size();
		iap.payForProduct(product(channel));
		return IAPWrapper.results.size() == before ? null : IAPWrapper.results.get(before)[1];
	}

	@Test
	public void configDeveloperInfoStartsTheSdk() {
		iap.configDeveloperInfo(new Hashtable<String, String>());
		assertTrue(IAPBluePay._isSDKInit);
		// After configDeveloperInfo, the default unpaid answer (400) comes back as -3.
		assertEquals(-3, pay("1"));
	}

	@Test
	public void paymentResultsReachTheHost() {
		// A payment before the SDK is started gives -1 and starts the SDK itself.
		assertEquals(-1, pay("3"));
		assertTrue(IAPBluePay._isSDKInit);

		assertEquals(-3, pay("1"));
		assertEquals("truemoney", payAndReadPublisher("2"));
		assertEquals("dtac", payAndReadPublisher("22"));
		assertEquals("bluecoins", payAndReadPublisher("32"));
		BluePay.setAnswerCode(200);
		assertEquals(0, pay("3"));
		// Price "35" is sent to the SMS payment as "3500", multiplied by 100.
		assertEquals("3500", BluePay.answers.get(BluePay.answers.size() - 1).getPrice());
		BluePay.setAnswerCode(603);
		assertEquals(-2, pay("1"));
		// A by_merchant value of 99 reports nothing at all.
		assertNull(pay("99"));

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network the result is 1, even though the answer code is still 603.
		assertEquals(1, pay("1"));
	}

	private String payAndReadPublisher(String channel) {
		pay(channel);
		return BluePay.answers.get(BluePay.answers.size() - 1).getPublisher();
	}
}
