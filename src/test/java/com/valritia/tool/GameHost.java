/*
 * Holds the game loop paused and lets it move only in steps: each 20 ms of run advances the main
 * looper, releases the loop for one pass, waits until it holds again and draws into an offscreen
 * bitmap. Input methods dispatch events to the activity, then run one frame so the loop takes
 * them. Surface creation, resuming and drawing all take the loop's monitor. A host must be closed
 * to end its loop.
 */
package com.valritia.tool;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.renralia.luoyi.saiche.Game_Car;
import com.renralia.luoyi.saiche.er.GameData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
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

	/**
	 * The view's private game thread; only pass releases it.
	 */
	private final GameThread loop;
	/**
	 * Screen-sized bitmap that each frame of run is drawn into; screenshot saves it.
	 */
	private final Bitmap frame;
	private final Canvas frameCanvas;

	public GameHost() {
		// Robolectric can't read the sounds' length: each is known as a ten-minute clip, so players prepare.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// The device's accelerometer, which the game steers by.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Added only when none is registered, so tilt always finds one.
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		controller = Robolectric.buildActivity(Game_Car.class).setup();
		activity = controller.get();
		// A start is a new process on Android: the saved progress is read anew.
		GameData.newInstance().load();
		view = ((KxyActivity) activity).getMyRenderBase();
		try {
			// Private to MyRenderBase, hence reflection; a renamed field ends as
			// IllegalStateException.
			Field thread = MyRenderBase.class.getDeclaredField("thread");
			thread.setAccessible(true);
			loop = (GameThread) thread.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Under the same monitor that pass and run take, so the surface callbacks and the first
		// pause are one step to any code synchronized on the loop.
		synchronized (loop) {
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
			}
			// The loop makes its passes only when run lets it, one a frame.
			loop.onPause();
		}
		frame = Bitmap.createBitmap(Tools.SCREEN_WIDTH, Tools.SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frame);
	}

	/** The screen the player sees now. */
	public GameST screen() {
		return view.game_st_now;
	}

	/** Moves the clock in 20 ms frames, each one pass of the game loop, drawn as the surface would be. */
	public void run(long millis) {
		// Whole 20 ms frames, rounded up: run(50) makes frames at 0, 20 and 40; run(0) makes none.
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pass();
			synchronized (loop) {
				view._draw(frameCanvas);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs r on the game thread between frames and waits for it. */
	public void onGameThread(Runnable r) {
		// Queued before the pass, so the pass that follows gives the loop its chance to run it.
		view.AddRunable(r);
		pass();
	}

	/**
	 * Lets the held game loop make one pass (its queued input, logic and drawing) and waits until
	 * it holds again, so that nothing in the game moves while the test looks at it.
	 */
	private void pass() {
		final CountDownLatch started = new CountDownLatch(1);
		view.AddRunable(new Runnable() {
			public void run() {
				// The loop pauses itself from within the pass, so it holds once that pass ends,
				// which the WAITING check below waits for.
				loop.onPause();
				started.countDown();
			}
		});
		synchronized (loop) {
			// Resuming would clear the last frame's time; it is kept, as a running loop keeps it.
			long last = GameThread.lastFrameTime;
			loop.onResume();
			GameThread.lastFrameTime = last;
		}
		try {
			// Ten seconds without this runnable running means the thread never resumed.
			if (!started.await(10, TimeUnit.SECONDS)) {
				throw new IllegalStateException("game loop is not running");
			}
			// Polled every 0.1 ms until the thread is WAITING; past 100000 tries, ten seconds at
			// least, the loop counts as stuck.
			for (int i = 0; loop.getState() != Thread.State.WAITING; i++) {
				if (i > 100000) {
					throw new IllegalStateException("game loop does not hold");
				}
				Thread.sleep(0, 100000);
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
		// Down and up at one point, each followed by a frame: 40 ms of game time.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap at a design position (480 x 854), scaled as the game scales its layout. */
	public void tapDesign(float x, float y) {
		tap(Tools.scaleSzieX(x), Tools.scaleSzieY(y));
	}

	/** Tilts the device: the accelerometer's x value, as the sensor reports it. */
	public void tilt(float x) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Only x varies; a z of 9.8 is about gravity, as a device lying flat reports it.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 9.8f}).build());
	}

	/** Closes the game as Android does when it leaves, and ends its game loop. */
	public void close() {
		controller.pause().stop().destroy();
	}

	public void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		run(20);
	}

	/** The last frame drawn, written to a PNG file. */
	public Bitmap screenshot(File png) throws IOException {
		// Creates missing folders first; a relative name is resolved against the working
		// directory.
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return frame;
	}
}
