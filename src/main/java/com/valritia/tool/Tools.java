/*
 * Keeps the game's global state as statics: screen size with one scale factor, the shared paint,
 * asset streams, a cache of screen-scaled images, and the sound and music switches. init must run
 * first, as every other method reads what it sets; before it, the asset, sound and music objects
 * are null. Images go from the asset data/i<id> through Animation.getImageArray and BitmapFactory
 * into the cache, scaled by scalex and scaley. The two switches are read from the "setting"
 * preferences at init and written back whenever a setter changes them, so they last across a
 * restart.
 */
package com.valritia.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Shared screen size and scale, images, files and sound. The layout is designed for 480 x 854 and
 * scaled by the screen width on both axes.
 */
public final class Tools {
	private static final int DESIGN_WIDTH = 480, DESIGN_HEIGHT = 854;
	private static final String SETTINGS = "setting";

	public static Context context;
	/**
	 * The halves use integer division, so an odd size rounds down: a width of 481 gives 240.
	 */
	public static int SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H, SCREEN_HEIGHT_H;
	public static float scalex, scaley;
	public static Paint paint;
	public static PaintFlagsDrawFilter drawFilter;
	/** The frame's canvas, stored by GameThread. */
	public static Canvas canvas;
	public static boolean sound_open, music_open;

	private static ResourceManage resource;
	private static SoundPools soundPools;
	private static MusicPlayer musicPlayer;
	private static Hashtable<Integer, Bitmap> images = new Hashtable<Integer, Bitmap>();

	public static void init(KxyActivity activity) {
		context = activity;
		ScreenUtil screen = ScreenUtil.getInstance();
		screen.init(activity);
		SCREEN_WIDTH = screen.screenWidth();
		SCREEN_HEIGHT = screen.screenHeight();
		SCREEN_WIDTH_H = SCREEN_WIDTH / 2;
		SCREEN_HEIGHT_H = SCREEN_HEIGHT / 2;
		// Both axes use the width ratio so images keep their shape; on a 720 x 1280 screen the
		// factor is 1.5 and the design height 854 maps to 1281, one pixel past the screen, which
		// is why bottom-anchored items go through getYInScreen.
		scalex = SCREEN_WIDTH / (float) DESIGN_WIDTH;
		scaley = scalex;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		resource = new AssetsResource(activity);
		soundPools = new SoundPools(activity, resource);
		musicPlayer = new MusicPlayer(activity, resource);
		// A missing key reads as true, so on a first start sound and music are both on.
		SharedPreferences sp = screen.getSharedPreferences(SETTINGS);
		sound_open = sp.getBoolean("sound_open", true);
		music_open = sp.getBoolean("music_open", true);
	}

	public static float scaleSzieX(float x) {
		return x * scalex;
	}

	public static float scaleSzieY(float y) {
		return y * scaley;
	}

	/** A design x measured from the screen's right edge. */
	public static float getXInScreen(float x) {
		// On a 720-wide screen (scale 1.5), a design x of 430 lies 50 from the right edge and maps
		// to 720 - 75 = 645.
		return SCREEN_WIDTH - scaleSzieX(DESIGN_WIDTH - x);
	}

	/** A design y measured from the screen's bottom edge. */
	public static float getYInScreen(float y) {
		// On a 720 x 1280 screen, a design y of 800 lies 54 from the bottom and maps to 1280 - 81
		// = 1199.
		return SCREEN_HEIGHT - scaleSzieY(DESIGN_HEIGHT - y);
	}

	/** Whether (x, y) is inside the scaled design box, its y shifted up by addy. */
	public static boolean isTouch(float x, float y, int x1, int y1, int w, int h, float addy) {
		// Edges are exclusive; with scale 1.5, x1 100 and w 50 accept x strictly between 150 and
		// 225.
		return x > scaleSzieX(x1) && x < scaleSzieX(x1 + w) && y > scaleSzieY(y1) - addy
				&& y < scaleSzieY(y1 + h) - addy;
	}

	public static int nextInt(int n) {
		return GameST.nextInt(n);
	}

	public static InputStream getInputStream(char type, int id) throws IOException {
		// The type letter and id are joined with no separator, so 'i' and 12 open data/i12.
		return resource.open("data/" + type + id);
	}

	public static InputStream getAnimationInputStream(int id) throws IOException {
		return getInputStream('a', id);
	}

	/** Image id scaled to the screen, decoded once and then taken from the cache. */
	public static Bitmap getImage(int id) {
		Bitmap image = images.get(id);
		// A failed decode is not cached, so each later call reads the asset again and returns
		// null.
		if (image == null) {
			image = getImage(id, false);
			if (image != null) {
				// Sizes are rounded and kept at least 1, as createScaledBitmap rejects a zero
				// width or height; a 1-pixel edge at scale 0.4 would otherwise round to 0.
				int w = Math.max(1, Math.round(scaleSzieX(image.getWidth())));
				int h = Math.max(1, Math.round(scaleSzieY(image.getHeight())));
				image = Bitmap.createScaledBitmap(image, w, h, true);
				images.put(id, image);
			}
		}
		return image;
	}

	/**
	 * With scale false, a new bitmap at design size that the caller owns; with true, the cached
	 * screen-sized one.
	 */
	public static Bitmap getImage(int id, boolean scale) {
		if (scale) {
			return getImage(id);
		}
		try {
			// getImage(id) calls this with false, so the two overloads never loop; an unreadable
			// asset is logged and gives null.
			byte[] png = Animation.getImageArray(getInputStream('i', id));
			return png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Empties the cache; bitmaps still held elsewhere stay drawable. */
	public static void cleanImageAll() {
		// The next getImage of each id decodes and scales it again.
		images.clear();
	}

	public static String getStringFormStream(InputStream is) throws IOException {
		// Reads to the end as UTF-8 and closes the stream even when reading fails, so the caller
		// must not use it afterwards.
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[4096];
			int len;
			while ((len = is.read(buff)) != -1) {
				bos.write(buff, 0, len);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			is.close();
		}
	}

	public static void sound_open(boolean open) {
		sound_open = open;
		// commit writes before returning, so the choice holds even if the process ends right
		// after.
		ScreenUtil.getInstance().getSharedPreferences(SETTINGS).edit().putBoolean("sound_open", open).commit();
	}

	public static void music_open(boolean open) {
		music_open = open;
		ScreenUtil.getInstance().getSharedPreferences(SETTINGS).edit().putBoolean("music_open", open).commit();
	}

	public static void sound_load(int id) {
		soundPools.LoadRes(id);
	}

	public static void sound_play(int id) {
		sound_play(id, 0);
	}

	/** @param loop 0 plays once, -1 loops */
	public static void sound_play(int id, int loop) {
		// A sound asked for while switched off is dropped, not kept for later.
		if (sound_open) {
			soundPools.Play(id, loop);
		}
	}

	public static void sound_stop(int id) {
		// Stopping and pausing ignore the switch, so a sound started before switching off can
		// still be stopped.
		soundPools.stop(id);
	}

	public static void sound_pause(int id) {
		soundPools.pause(id);
	}

	public static void music_play(int id, boolean loop) {
		if (music_open) {
			musicPlayer.Play(id, loop);
		}
	}

	public static void music_pause() {
		// Pausing ignores the switch while playing and resuming honour it, so switching music off
		// and then pausing leaves it silent.
		musicPlayer.Pause();
	}

	public static void music_resume() {
		if (music_open) {
			musicPlayer.Resume();
		}
	}
}
