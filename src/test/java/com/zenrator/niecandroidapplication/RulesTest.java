package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenrator.niecandroidapplication.objects.NewsObject;
import com.zenrator.niecandroidapplication.objects.NoticeObject;
import com.zenrator.niecandroidapplication.services.NewsInterface;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubs.SiteServer;

/** The rules the screens rest on; plain JUnit, no Android needed. */
public class RulesTest {

	static String notice(String date) {
		return new NoticeObject(null, null, null, null, date).getNoticeDate();
	}

	@Test
	public void datesReadDayMonYear() {
		assertEquals("05 Nov 2014", notice("2014-11-05"));
		assertEquals("21 Feb 2015", new NewsObject(null, null, null, "2015-02-21").getNewsEndDate());
		// An unknown month leaves an empty word; a date with no dash stays as it is.
		assertEquals("05  2014", notice("2014-13-05"));
		assertEquals("today", notice("today"));
	}

	@Test
	public void newsFeedLinksBecomeAbsolute() {
		SiteServer.start();
		List<NewsObject> news = new NewsInterface().getLatestNewsJson();
		assertEquals(3, news.size());
		assertEquals("<p>The annual technical fest is held on 20 and 21 February 2015. See the "
				+ "<a href=\"http://www.college.example/about/techfest/\">fest page</a> for the events.</p>",
				news.get(0).getNewsFullText());
		assertEquals("Download the <a href=\"http://www.college.example/uploads/admission_brochure.pdf\">"
				+ "admission brochure</a> for 2015.", news.get(1).getNewsShortText());
	}

	/**
	 * The feed's address is fixed and the stand-in serves it well formed, so the app's sockets go
	 * through a SOCKS proxy of the test's own, which answers with a page that is not JSON.
	 */
	@Test
	public void malformedFeedGivesNull() throws Exception {
		ProxySelector old = ProxySelector.getDefault();
		String[] asked = new String[1];
		try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread t = new Thread(() -> {
				try (Socket s = proxy.accept()) {
					DataInputStream in = new DataInputStream(s.getInputStream());
					OutputStream out = s.getOutputStream();
					in.readFully(new byte[4]); // SOCKS 5, two methods
					out.write(new byte[] { 5, 0 }); // no authentication
					in.readFully(new byte[10]); // connect to an IPv4 address and port
					out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
					asked[0] = in.readLine();
					while (!in.readLine().isEmpty())
						;
					out.write("HTTP/1.0 200 OK\r\n\r\n<html>Not a feed</html>\n".getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
			t.start();
			ProxySelector.setDefault(new ProxySelector() {
				public List<Proxy> select(URI uri) {
					return Arrays.asList(new Proxy(Proxy.Type.SOCKS, proxy.getLocalSocketAddress()));
				}

				public void connectFailed(URI uri, SocketAddress sa, IOException e) {
				}
			});
			assertNull(new NewsInterface().getLatestNewsJson());
			t.join(10000);
			assertEquals("GET /api/events.php HTTP/1.1", asked[0]);
		} finally {
			ProxySelector.setDefault(old);
		}
	}
}
