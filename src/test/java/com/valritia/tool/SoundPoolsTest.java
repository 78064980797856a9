/*
 * Counts how many streams SoundPools starts for one sound under repeated Play, stop and pause
 * calls, reading Robolectric's record of playbacks by file path.
 */
package com.valritia.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

/**
 * Sound 3 taken from a filled download cache, so the pool loads it by path and Robolectric's
 * pool counts its playbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundPoolsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	SoundPools sounds;
	ShadowSoundPool pool;
	String path;

	@Before
	public void setUp() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		IntNetResource res = new IntNetResource(new URL("http://127.0.0.1:9/"), tmp.getRoot());
		File f = new File(res.getCacheDir(), "e3.ogg");
		// An empty file is enough for these tests, which only count playbacks by path.
		f.createNewFile();
		path = f.toString();
		sounds = new SoundPools(ctx, res);
		sounds.LoadRes(3);
		Field field = SoundPools.class.getDeclaredField("pool");
		field.setAccessible(true);
		pool = shadowOf((SoundPool) field.get(sounds));
	}

	int streams() {
		return pool.getPathPlaybacks(path).size();
	}

	@Test
	public void onlyLoopsAreKeptFromStartingTwice() {
		sounds.Play(3, 0);
		sounds.Play(3, 0);
		// A one-shot starts each time: two streams.
		assertEquals(2, streams());
		sounds.Play(3, -1);
		sounds.Play(3, -1);
		// A second loop start is refused while the first loop runs: one more stream, three in all.
		assertEquals(3, streams());
		sounds.Play(3, 0);
		// With the loop playing, a one-shot start adds nothing either.
		assertEquals(3, streams());
	}

	@Test
	public void stopAndPauseReachTheLoop() {
		sounds.Play(3, -1);
		sounds.stop(3);
		sounds.Play(3, -1);
		// After stop, the loop starts again: two streams.
		assertEquals(2, streams());
		sounds.pause(3);
		sounds.Play(3, -1);
		// Pause frees it too: a third stream.
		assertEquals(3, streams());
	}
}
