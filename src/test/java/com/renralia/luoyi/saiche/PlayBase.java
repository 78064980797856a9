/*
 * Gives race tests a player's path: it seeds saved progress into the "data" preferences, starts
 * the game in a GameHost, taps through title, menu, level select and shop, fixes the race's random
 * draws, and steers the car by tilt. levels, shop, race and start each build on the one before, so
 * they must run in that order. @After closes the host and clears the shop's static gold offer so
 * the next test starts without it.
 */
package com.renralia.luoyi.saiche;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.renralia.luoyi.saiche.er.Car;
import com.valritia.tool.GameHost;
import com.valritia.tool.GameST;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

/** A player's way to level select, the upgrade shop and the race, and a driver for the race. */
public abstract class PlayBase {
	/** Centres of the level buttons 1 to 5 on level select. */
	static final int[][] LEVEL = {{180, 696}, {301, 696}, {239, 591}, {60, 423}, {175, 423}};
	protected GameHost h;
	/** The highest speed shown while driving. */
	protected int top;

	@After
	public void close() {
		if (h != null) {
			h.close();
		}
		Game_Car_Gaizhuang.alertDialog = null;
	}

	/** The last frame drawn (with native graphics). */
	protected Bitmap frame() {
		try {
			return h.screenshot(new File("target/frame.png"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	protected int pixel(Bitmap frame, int x, int y) {
		// Alpha is dropped so colours compare as 0xRRGGBB.
		return frame.getPixel(x, y) & 0xffffff;
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; this is the file the game saves progress to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
	}

	/** Seeds saved progress (name, value pairs), starts the game and opens level select. */
	protected void levels(Object... saved) {
		SharedPreferences.Editor e = prefs().edit();
		for (int i = 0; i < saved.length; i += 2) {
			// Names and values alternate; each value must be an Integer, else the cast throws.
			e.putInt((String) saved[i], (Integer) saved[i + 1]);
		}
		e.commit();
		// The shop keeps its gold offer for the process; a start is a new process.
		Game_Car_Gaizhuang.alertDialog = null;
		h = new GameHost();
		// Level tilt, so the car runs straight until drive steers it.
		h.tilt(0);
		h.run(4000);
		h.tap(240, 683);
		h.run(3000);
		// The menu's start button, leading to level select.
		h.tap(200, 330);
		h.run(1000);
	}

	protected void shop(int level, Object... saved) {
		levels(saved);
		h.tap(LEVEL[level - 1][0], LEVEL[level - 1][1]);
		h.run(1000);
	}

	protected void race(int level, Object... saved) {
		shop(level, saved);
		start();
	}

	/** Starts the race from the shop. */
	protected void start() {
		try {
			// The race draws its map pages, props and opponents at random; a known draw makes
			// each run meet the same track, so a timed check never meets a hazard by chance.
			Field random = GameST.class.getDeclaredField("random");
			random.setAccessible(true);
			// GameST.random is static, so a fresh Random(1) resets the draws for each race.
			random.set(null, new Random(1));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		h.tap(230, 380);
		h.run(1000);
	}

	/** Steers toward x for at most ms of game time until done holds. */
	protected boolean drive(float x, long ms, BooleanSupplier done) {
		// Steps of 40 ms; done is checked first, so one already true returns at once without
		// advancing.
		for (long t = 0; t < ms; t += 40) {
			if (done.getAsBoolean()) {
				return true;
			}
			// Tilt is the car's offset over 20: at mX 292 aiming at 272, tilt is 1; its sign turns
			// the car toward x.
			h.tilt((Car.mX - x) / 20);
			h.run(40);
			// Read after each step and never reset, so top only grows across the drives of one
			// test.
			top = Math.max(top, Car.mSpeed);
		}
		return false;
	}
}
