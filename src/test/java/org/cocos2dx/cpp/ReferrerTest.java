/*
 * Checks that an INSTALL_REFERRER broadcast reaches AdjustReferrerReceiver and is reported to a
 * tracking server. The server's URL is read from the application meta-data key "s2s_server_url".
 * That key is pointed at a local HttpServer, which queues the URI of each request for the test to
 * read. A second broadcast with no referrer must clear the receiver's value and send nothing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
	@Test
	public void installReferrerReachesAdjustAndTheTrackingServer() throws Exception {
		// Bounded queue, filled by the server's thread and read by the test thread.
		final BlockingQueue<URI> requests = new ArrayBlockingQueue<URI>(4);
		// Port 0 lets the system choose a free port, which is read back when building the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/referrer", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				requests.add(exchange.getRequestURI());
				// A length of -1 sends 204 with no body, so the exchange can close at once.
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// the setting that ships with the app, pointed at this machine
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
					.putString("s2s_server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/referrer");

			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend&utm_medium=invite"));
			shadowOf(Looper.getMainLooper()).idle();
			// poll waits up to 5 s because the request arrives asynchronously, apart from the test
			// thread; a missed request gives null and fails on the next line.
			URI request = requests.poll(5, TimeUnit.SECONDS);
			// getQuery decodes the query, so the referrer's own & and = appear as they were sent.
			assertEquals("package=com.pokerthai_sangong.poker&referrer=utm_source=friend&utm_medium=invite", request.getQuery());
			assertEquals("utm_source=friend&utm_medium=invite", AdjustReferrerReceiver.lastReferrer);

			app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER"));
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(AdjustReferrerReceiver.lastReferrer);
			// The shorter wait only has to show that no second request was sent.
			assertNull(requests.poll(500, TimeUnit.MILLISECONDS));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
