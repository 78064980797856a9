/*
 * Serves files from a local HttpServer and checks that IntNetResource fetches each name once into
 * its cache folder and refuses any answer but 200. It also checks that SoundPools and MusicPlayer
 * take their files from that cache. The handler counts requests per name in hits, so a second
 * fetch would show.
 */
package com.valritia.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class IntNetResourceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
	HttpServer server;
	GameHost host;
	IntNetResource res;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/res/", ex -> {
			// Drops "/res/" from the path: "/res/map.bin" gives "map.bin".
			String name = ex.getRequestURI().getPath().substring(5);
			hits.merge(name, 1, Integer::sum);
			byte[] body = ("body of " + name).getBytes("UTF-8");
			// Only "queued" is answered with 202, a success code that is still not 200.
			ex.sendResponseHeaders(name.equals("queued") ? 202 : 200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		host = new GameHost();
		res = new IntNetResource(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/res/"), tmp.getRoot());
	}

	@After
	public void tearDown() {
		host.close();
		server.stop(0);
	}

	String read(String name) throws Exception {
		try (InputStream in = res.open(name)) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/**
	 * getDeclaredField sees only fields declared by the object's own class, not inherited ones.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void openFetchesOnceThenServesCache() throws Exception {
		assertEquals("body of map.bin", read("map.bin"));
		assertEquals("body of map.bin", read("map.bin"));
		// One request though two opens: the second read came from the cache.
		assertEquals(Integer.valueOf(1), hits.get("map.bin"));
		assertTrue(new File(tmp.getRoot(), "_gameRes/map.bin").isFile());
	}

	@Test
	public void answerOtherThan200IsIOExceptionAndCachesNothing() {
		// a 2xx too: only the check on the code stops it (on a 4xx or 5xx reading the body fails anyway)
		assertThrows(java.io.IOException.class, () -> res.open("queued"));
		assertFalse(new File(res.getCacheDir(), "queued").exists());
	}

	@Test
	public void soundPoolsLoadFromCache() throws Exception {
		SoundPools sounds = new SoundPools(host.activity, res);
		// Sound 5 is fetched as e5.ogg into the cache and loaded by its path.
		sounds.LoadRes(5);
		File f = new File(res.getCacheDir(), "e5.ogg");
		assertTrue(f.isFile());
		sounds.Play(5);
		assertTrue(shadowOf((SoundPool) field(sounds, "pool")).wasPathPlayed(f.toString()));
	}

	@Test
	public void musicPlayerPlaysFromCache() throws Exception {
		MusicPlayer music = new MusicPlayer(host.activity, res);
		// A fresh player's first track may be 0.
		music.Play(0);
		MediaPlayer player = (MediaPlayer) field(music, "player");
		// Waits up to 100 x 50 ms, five seconds, for the data source to be set, since it may not
		// be there when Play returns.
		for (int i = 0; i < 100 && shadowOf(player).getDataSource() == null; i++) {
			Thread.sleep(50);
		}
		File f = new File(res.getCacheDir(), "e0.ogg");
		assertEquals(DataSource.toDataSource(f.toString()), shadowOf(player).getDataSource());
		assertEquals(Integer.valueOf(1), hits.get("e0.ogg"));
	}
}
