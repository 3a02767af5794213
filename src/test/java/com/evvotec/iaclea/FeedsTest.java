/*
 * Exercises the feed manager, the feed storage in the campus database and the campus news screen
 * against a local HttpServer. Setting the JVM's http proxy to that server sends every http URL to
 * it, so the handler sees the full URL, records it and answers with generated RSS, or with the
 * status and body a test puts in the volatile fields. Callbacks append to a thread-safe event
 * list, and waitFor idles the main looper until the expected count arrives. Singletons are reset
 * before each test and the proxy properties restored after it.
 */
package com.evvotec.iaclea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evvotec.iaclea.data.CoreData;
import com.evvotec.iaclea.database.CampusDatabaseHelper;
import com.evvotec.iaclea.feeds.FeedCallback;
import com.evvotec.iaclea.feeds.FeedsManager;
import com.evvotec.iaclea.model.Feed;
import com.evvotec.iaclea.model.FeedItem;
import com.evvotec.iaclea.utils.BrandingParser;
import com.evvotec.iaclea.utils.InstitutionHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The feeds and campus news: the http URLs reach a local server set as the JVM's http proxy. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
	private static final String RD = "http://resources.harborview.example/feeds/resource-desk.xml";
	private static final String CD = "http://news.harborview.example/feeds/directors-desk.xml";
	/**
	 * URLs the proxy received, in order; written on the server thread and read on the test thread,
	 * hence the copy-on-write list.
	 */
	private final List<String> requested = new CopyOnWriteArrayList<>();
	private final List<String> events = new CopyOnWriteArrayList<>();
	/**
	 * Status for later responses; anything but 200 is sent without a body.
	 */
	private volatile int status = 200;
	/**
	 * When null the handler builds the default RSS.
	 */
	private volatile String body;
	private HttpServer server;
	private Properties saved;
	private Context ctx = RuntimeEnvironment.getApplication();

	private final FeedCallback callback = new FeedCallback() {
		public void feedRequested() { events.add("requested"); }
		public void feedReceived() { events.add("received"); }
		public void feedError() { events.add("error"); }
	};

	@Before
	public void startProxy() throws Exception {
		// Port 0 takes any free port, bound to loopback only.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// Through a proxy the request line holds the absolute URL, so this is the full feed
			// address and getHost is set.
			String uri = ex.getRequestURI().toString();
			requested.add(uri);
			// The default channel title is host plus path, so a stored copy shows which URL it
			// came from, and the first item is numbered by the running request count, e.g. "Story
			// 3" for the third request.
			String rss = body != null ? body : "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>"
					+ ex.getRequestURI().getHost() + ex.getRequestURI().getPath() + "</title>"
					+ "<item><title>Story " + requested.size() + "</title><link>http://news.example/story.html</link></item>"
					+ "<item><title>Report</title><link>http://news.example/report.pdf</link></item></channel></rss>";
			byte[] b = rss.getBytes("UTF-8");
			// A length of -1 means no body for non-200 replies.
			ex.sendResponseHeaders(status, status == 200 ? b.length : -1);
			if (status == 200) ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		// Cloned so stopProxy can put the three proxy properties back as they were.
		saved = (Properties) System.getProperties().clone();
		setProxyPort(server.getAddress().getPort());
		// An empty list keeps any host from bypassing the proxy.
		System.setProperty("http.nonProxyHosts", "");
		// Fresh singletons: the previous test's database connection is closed.
		ReflectionHelpers.setStaticField(CampusDatabaseHelper.class, "instance", null);
		ReflectionHelpers.setStaticField(CoreData.class, "instance", null);
	}

	@After
	public void stopProxy() {
		server.stop(0);
		for (String key : new String[] {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"}) {
			// A property absent before the test is cleared, since System.setProperty rejects a
			// null value.
			if (saved.getProperty(key) == null) System.clearProperty(key);
			else System.setProperty(key, saved.getProperty(key));
		}
	}

	private void setProxyPort(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of 25 ms, about ten seconds, idling the main looper each round so
		// callbacks posted to it run.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	private void waitForEvents(int count) throws InterruptedException {
		// Each request gives two events, requested then received or error, so n requests wait for
		// 2n.
		waitFor(() -> events.size() == count);
	}

	@Test
	public void feedsAreFetchedKeptAndSaved() throws Exception {
		FeedsManager fm = new FeedsManager(ctx);
		fm.requestResourceDeskFeed(callback);
		waitForEvents(2);
		fm.requestChiefDeskFeed(callback);
		waitForEvents(4);
		fm.requestBreakingNewsFeed(callback);
		waitForEvents(6);

		String bn = BrandingParser.getURLForFeed(ctx, "Breaking");
		// Requests go out in call order; the breaking news URL comes from the branding config.
		assertEquals(List.of(RD, CD, bn), requested);
		assertEquals(List.of("requested", "received", "requested", "received", "requested", "received"), events);
		CoreData cd = CoreData.getInstance();
		// "Story 3" because breaking news was the third request.
		assertEquals("Story 3", cd.breakingNewsFeed.getItems().get(0).getTitle());
		assertEquals(2, cd.chiefDeskFeed.getItems().size());

		// With the in-memory feeds cleared, the loads below can only come from the stored copies.
		cd.resourceDeskFeed = cd.chiefDeskFeed = cd.breakingNewsFeed = null;
		CampusDatabaseHelper db = CampusDatabaseHelper.getDB(ctx);
		db.loadResourceDeskFeed();
		db.loadChiefDeskFeed();
		db.loadBreakingNewsFeed();
		assertEquals("resources.harborview.example/feeds/resource-desk.xml", cd.resourceDeskFeed.getTitle());
		// The chief desk copy was stored from request 2.
		assertEquals("Story 2", cd.chiefDeskFeed.getItems().get(0).getTitle());
		assertEquals("http://news.example/report.pdf", cd.breakingNewsFeed.getItems().get(1).getLink());
	}

	@Test
	public void failedFetchesLoadTheStoredCopyAndReportError() throws Exception {
		FeedsManager fm = new FeedsManager(ctx);
		fm.requestResourceDeskFeed(callback);
		waitForEvents(2);
		fm.requestBreakingNewsFeed(callback);
		waitForEvents(4);
		// A campus news fetch must not replace the stored breaking news.
		fm.requestCampusNewsFeed(callback, CampusDatabaseHelper.getDB(ctx).getInstitution(900001));
		waitForEvents(6);
		CoreData cd = CoreData.getInstance();
		cd.breakingNewsFeed = null;
		status = 500;
		fm.requestBreakingNewsFeed(callback);
		waitForEvents(8);
		// The stored copy still has the title of request 2's URL, not that of the campus news
		// fetched third.
		assertEquals("news.harborview.example/feeds/breaking.xml", cd.breakingNewsFeed.getTitle());

		String noChannel = "<html><body>Not a feed</body></html>";
		String noItems = "<rss><channel><title>Empty</title></channel></rss>";
		// Each case must end in an error: a page without a channel, a channel without items, a
		// 404, and status 0, which points the proxy at a closed port.
		Object[][] failures = {{200, noChannel}, {200, noItems}, {404, null}, {0, null}};
		for (Object[] f : failures) {
			status = (Integer) f[0];
			body = (String) f[1];
			if (status == 0) {
				// Binding and then closing a socket leaves a port with nothing listening, so the
				// connection is refused.
				ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
				closed.close();
				setProxyPort(closed.getLocalPort());
			}
			// Cleared each round so the stored copy, from request 1, must be loaded again.
			cd.resourceDeskFeed = null;
			events.clear();
			fm.requestResourceDeskFeed(callback);
			waitForEvents(2);
			assertEquals(List.of("requested", "error"), events);
			assertEquals("Story 1", cd.resourceDeskFeed.getItems().get(0).getTitle());
		}
		// A feed already in memory is kept on failure.
		Feed kept = cd.resourceDeskFeed;
		events.clear();
		// The proxy still points at the closed port, so this request fails as well.
		fm.requestResourceDeskFeed(callback);
		waitForEvents(2);
		assertSame(kept, cd.resourceDeskFeed);
	}

	@Test
	public void campusNewsListsOpensRefreshesAndRetriesAfterFailure() throws Exception {
		InstitutionHelper.addCampusNews(ctx, CampusDatabaseHelper.getDB(ctx).getInstitution(900001));
		// Extra "ins" is 0; the campus added above is the only saved one.
		Intent start = new Intent(ctx, CampusNewsActivity.class).putExtra("ins", 0);
		CampusNewsActivity a = Robolectric.buildActivity(CampusNewsActivity.class, start).setup().get();
		ListView list = a.findViewById(R.id.campus_feed_list);
		waitFor(() -> list.getAdapter() != null);
		// The news URL is built from the campus name with its space encoded as %20.
		assertEquals(List.of("http://news.google.com/news?q=Harborview%20College&output=rss"), requested);
		assertEquals(2, list.getAdapter().getCount());

		// Row 1 is the PDF item; it still opens in the WebView activity with its link.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://news.example/report.pdf", web.getStringExtra("URL_PARAM"));

		a.findViewById(R.id.refresh).performClick();
		// Refresh makes a second request, whose first item is "Story 2".
		waitFor(() -> "Story 2".equals(((FeedItem) list.getAdapter().getItem(0)).getTitle()));
		assertEquals(2, list.getAdapter().getCount());

		status = 503;
		// A second screen built while the server answers 503 shows the error toast and no list.
		CampusNewsActivity failed = Robolectric.buildActivity(CampusNewsActivity.class, start).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("There was a problem, please try again later", ShadowToast.getTextOfLatestToast());
		// once the server answers, refresh lists the feed
		status = 200;
		failed.findViewById(R.id.refresh).performClick();
		ListView retried = failed.findViewById(R.id.campus_feed_list);
		waitFor(() -> retried.getAdapter() != null);
		// After the retry, the first row links to the story page.
		retried.performItemClick(retried.getAdapter().getView(0, null, retried), 0, 0);
		assertEquals("http://news.example/story.html", shadowOf(failed).getNextStartedActivity().getStringExtra("URL_PARAM"));
	}
}
