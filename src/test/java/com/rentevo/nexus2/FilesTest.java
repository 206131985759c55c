package com.rentevo.nexus2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.rentevo.nexus2.xml.NexusUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

	@Test
	public void savesLoadBackAndAreGoneAfterDelete() throws Exception {
		Game.start();
		byte[] save = {0, 1, 2, (byte) 0xff, 'h', 'p'};
		assertEquals(6, Game.engine("saveFile", "slot1", save));
		for (int i = 0; i < 100 && (int) Game.engine("isFileExist", "slot1") == 0; i++) {
			Thread.sleep(20);
		}
		assertEquals(6, Game.engine("isFileExist", "slot1"));
		assertArrayEquals(save, (byte[]) Game.engine("loadFile", "slot1"));

		assertEquals(1, Game.engine("deleteFile", "slot1"));
		assertEquals(0, Game.engine("isFileExist", "slot1"));
		assertNull(Game.engine("loadFile", "never"));
		assertEquals(0, Game.engine("isFileExist", "never"));

		assertEquals(1, Game.engine("getGLOptionLinear"));
		Natives.saveGLOptionLinear(0);
		assertEquals(0, Game.engine("getGLOptionLinear"));
	}

	@Test
	public void downloadsAreSavedAndFoundBesideTheAssets() throws Exception {
		Game.start();
		byte[] map = "map data 1234".getBytes();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/map.dat", exchange -> {
			exchange.sendResponseHeaders(200, map.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(map);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals(map.length, Natives.GetFileFromHttp(base + "/map.dat", "maps/", "a.dat", map.length));
			assertEquals(0, Natives.GetFileFromHttp(base + "/missing.dat", "maps/", "b.dat", 10, 0));
			assertEquals(0, Natives.GetFileFromHttp("not an address", "maps/", "c.dat", 10, 0));
		} finally {
			server.stop(0);
		}
		assertFalse(new File(NexusUtils.GetAbsolutPath() + "maps/b.dat").exists());

		assertEquals(map.length, Game.engine("isAssetExist", "maps/a.dat"));
		assertArrayEquals(map, (byte[]) Game.engine("readAssete", "maps/a.dat"));
		byte[] page = (byte[]) Game.engine("readAssete", "html/news.html");
		assertEquals(page.length, Game.engine("isAssetExist", "html/news.html"));
		assertEquals(0, Game.engine("isAssetExist", "maps/none.dat"));

		new File(NexusUtils.GetAbsolutPath() + "maps/empty.dat").createNewFile();
		Method read = Natives.class.getDeclaredMethod("readAssete", String.class);
		read.setAccessible(true);
		FutureTask<Object> empty = new FutureTask<Object>(() -> read.invoke(null, "maps/empty.dat"));
		Thread reader = new Thread(empty);
		reader.setDaemon(true);
		reader.start();
		assertArrayEquals(new byte[0], (byte[]) empty.get(10, TimeUnit.SECONDS));
	}
}
