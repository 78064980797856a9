package com.valritia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renralia.luoyi.saiche.Game_Car;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric's part of the host: launches Game_Car, creates its surface as Android would, moves
 * the clock while the game loop runs, hands it a player's input and draws its screen.
 */
public final class GameHost {
	public final ActivityController<Game_Car> controller;
	public final Game_Car activity;
	public final MyRenderBase view;

	public GameHost() {
		controller = Robolectric.buildActivity(Game_Car.class).setup();
		activity = controller.get();
		view = ((KxyActivity) activity).getMyRenderBase();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	/** The screen the player sees now. */
	public GameST screen() {
		return view.game_st_now;
	}

	/** Moves the clock in 20 ms frames, each run by the game loop. */
	public void run(long millis) {
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			onGameThread(null);
			onGameThread(null);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs r on the game thread between frames and waits for it. */
	public void onGameThread(final Runnable r) {
		final CountDownLatch done = new CountDownLatch(1);
		view.AddRunable(new Runnable() {
			public void run() {
				if (r != null) {
					r.run();
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(10, TimeUnit.SECONDS)) {
				throw new IllegalStateException("game loop is not running");
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		run(20);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at a design position (480 x 854), scaled as the game scales its layout. */
	public void tapDesign(float x, float y) {
		tap(Tools.scaleSzieX(x), Tools.scaleSzieY(y));
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(20);
	}

	/** Draws the current screen as the game loop does and writes it to a PNG file. */
	public Bitmap screenshot(File png) throws IOException {
		final Bitmap bitmap = Bitmap.createBitmap(Tools.SCREEN_WIDTH, Tools.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		onGameThread(new Runnable() {
			public void run() {
				view._draw(new Canvas(bitmap));
			}
		});
		if (png != null) {
			png.getAbsoluteFile().getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		return bitmap;
	}
}
