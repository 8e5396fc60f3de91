/*
 * Runs ApkDownloader against a local HTTP server that serves 2048 seeded random bytes, and records
 * the message codes its handler receives. The tests cover a full download; a refused connection
 * and a file name that climbs out of the folder, each reported as 4 and followed by a working
 * retry; and a cancel in mid-transfer, reported as 6 with the partial file removed. Before each
 * next step, a test waits for an end code and for the private downloading flag to clear.
 */
package com.quicksdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.HandlerThread;

import com.lannotec.bzgame.guopan.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {

	/**
	 * 2048 bytes, so the expected total and downloaded sizes are both 2 KB.
	 */
	private final byte[] apk = new byte[2048];
	/**
	 * The cancel test counts this down to let the slow response finish.
	 */
	private final CountDownLatch cancelled = new CountDownLatch(1);
	/**
	 * The what codes of the messages, in arrival order, added on the downloads thread.
	 */
	private final LinkedBlockingQueue<Integer> events = new LinkedBlockingQueue<>();
	private HttpServer server;
	private String url;
	private ApkDownloader downloader;

	@Before
	public void start() throws Exception {
		// A fixed seed gives the same bytes on every run.
		new Random(1).nextBytes(apk);
		// Port 0 lets the system pick a free loopback port; a backlog of 0 means the system
		// default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// The full length of 2048 is declared before any byte is sent, so the client knows the
			// total size up front.
			exchange.sendResponseHeaders(200, apk.length);
			OutputStream body = exchange.getResponseBody();
			// The first half is flushed at once, so the client receives data before any pause.
			body.write(apk, 0, 1024);
			body.flush();
			// Only /slow.apk pauses between the two halves, for up to 10 seconds or until
			// cancelled is counted down.
			if (exchange.getRequestURI().getPath().equals("/slow.apk")) {
				try {
					cancelled.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					// If interrupted, the second half is never sent.
					return;
				}
			}
			body.write(apk, 1024, 1024);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

		// Launching the activity also runs its onCreate SDK setup; the downloader takes this
		// activity as its context.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		HandlerThread thread = new HandlerThread("downloads");
		thread.start();
		// The handler runs on its own thread, so codes are recorded without the test idling any
		// looper.
		downloader = new ApkDownloader(activity, new Handler(thread.getLooper(), msg -> events.add(msg.what)));
	}

	@After
	public void stop() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}

	/** What the handler hears until the download ends (4, 5 or 6), once the downloader can start again. */
	private List<Integer> awaitEnd() throws Exception {
		List<Integer> heard = new ArrayList<>();
		Integer what;
		do {
			// After a 10-second timeout, poll returns null. The null is added and ends the loop,
			// so a silent downloader fails the asserts instead of hanging.
			what = events.poll(10, TimeUnit.SECONDS);
			heard.add(what);
		} while (what != null && what < 4);
		// The flag is read by reflection and polled every 10 ms, with no time limit.
		Field downloading = ApkDownloader.class.getDeclaredField("downloading");
		downloading.setAccessible(true);
		while (downloading.getBoolean(downloader)) {
			Thread.sleep(10);
		}
		return heard;
	}

	@Test
	public void downloadsTheServedBytes() throws Exception {
		downloader.startDownload(url + "game.apk", "game.apk");
		List<Integer> heard = awaitEnd();

		// A good download starts with 2 and then 3, and ends with 5.
		assertEquals(List.of(2, 3), heard.subList(0, 2));
		assertEquals(5, (int) heard.get(heard.size() - 1));
		// The saved file must match the served bytes exactly.
		assertArrayEquals(apk, Files.readAllBytes(new File(downloader.getDownloadDir(), "game.apk").toPath()));
		// 2048 bytes divided by 1024 gives 2 KB for both the total and the downloaded amount.
		assertEquals(2, downloader.getTotalKb());
		assertEquals(2, downloader.getDownloadedKb());
	}

	@Test
	public void errorsReportFourAndARetrySucceeds() throws Exception {
		// The parent of the download folder, which is where ../x.apk would land.
		File gameApkDir = new File(downloader.getDownloadDir()).getParentFile();
		int closedPort;
		// Binding and then closing a socket gives a port that is very likely unused, so the
		// connection is refused.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closedPort = socket.getLocalPort();
		}
		downloader.startDownload("http://127.0.0.1:" + closedPort + "/game.apk", "game.apk");
		// A failed connection yields only 4, with no 2 or 3 before it.
		assertEquals(List.of(4), awaitEnd());

		// A name that climbs out of the download folder must also end in 4 and must create no
		// file.
		downloader.startDownload(url + "game.apk", "../x.apk");
		assertEquals(List.of(4), awaitEnd());
		assertFalse(new File(gameApkDir, "x.apk").exists());

		// After two failures, the same downloader still completes a download.
		downloader.startDownload(url + "game.apk", "game.apk");
		List<Integer> heard = awaitEnd();
		assertEquals(5, (int) heard.get(heard.size() - 1));
	}

	@Test
	public void cancelRemovesThePartialFile() throws Exception {
		downloader.startDownload(url + "slow.apk", "slow.apk");
		// Waiting for 2 and 3 here makes cancel arrive while the server is holding back the second
		// half.
		assertEquals(2, (int) events.poll(10, TimeUnit.SECONDS));
		assertEquals(3, (int) events.poll(10, TimeUnit.SECONDS));
		downloader.cancel();
		// Releasing the server lets the response go on instead of stalling for the full 10
		// seconds.
		cancelled.countDown();

		List<Integer> heard = awaitEnd();
		assertEquals(6, (int) heard.get(heard.size() - 1));
		// Neither the downloader's apkFileName nor the requested name may be left on disk.
		assertFalse(new File(downloader.getDownloadDir(), downloader.apkFileName).exists());
		assertFalse(new File(downloader.getDownloadDir(), "slow.apk").exists());
	}
}
