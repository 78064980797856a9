/*
 * Starts the whole game in a GameHost per test and walks its opening, title and main menu by taps
 * at design coordinates, back presses and game time, checking the screen shown, dialogs through
 * Robolectric's shadows, screenshot pixels, sounds played and the music player's state. menu()
 * reaches the main menu and restart() starts a new host on the same preferences, so saved switches
 * are read again. Tests that compare pixels need native graphics.
 */
package com.renralia.luoyi.saiche;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import com.valritia.tool.GameHost;
import com.valritia.tool.SoundPools;
import com.valritia.tool.Tools;

import game.data.GD;

import java.io.File;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/** Jobs 1 to 9: the opening, title and main menu with its sound, music, help, about, exit and achievements. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	GameHost h;

	@After
	public void close() {
		// h is null after a test closed it itself, so it is not closed twice.
		if (h != null) h.close();
	}

	/** Starts the game and taps the title's start button: the main menu shows. */
	void menu() {
		h = new GameHost();
		// The opening lasts about 3 s, so 4000 ms reaches the title; 2200 more lets the car
		// animation hand over to the menu.
		h.run(4000);
		h.tap(240, 683);
		h.run(2200);
		assertTrue(h.screen() instanceof GameMenu);
	}

	void restart() {
		h.close();
		// Cleared before menu() so a failure there leaves @After no closed host to close again.
		h = null;
		menu();
	}

	AlertDialog dialog() {
		h.run(100);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be an old one, so it must also be showing.
		assertTrue(d != null && d.isShowing());
		return d;
	}

	void click(AlertDialog d, int button) {
		d.getButton(button).performClick();
		h.run(100);
	}

	Bitmap shot() throws Exception {
		// Copied as ARGB_8888 so getPixel returns full 32-bit colours.
		return h.screenshot(new File("target/shot.png")).copy(Bitmap.Config.ARGB_8888, false);
	}

	int pixel(int x, int y) throws Exception {
		return shot().getPixel(x, y);
	}

	static Object field(Object o, Class<?> c, String name) throws Exception {
		// Reads a private field; o is null for a static one.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Sound effects the game's SoundPool started: Robolectric loads every asset sound as id 0, which its public API can't match. */
	static int plays() throws Exception {
		// Tools.soundPools is static, so its owner is null; from it come SoundPools.pool and then
		// the shadow's playedSounds list.
		Object pool = field(field(null, Tools.class, "soundPools"), SoundPools.class, "pool");
		return ((List<?>) field(shadowOf((android.media.SoundPool) pool), ShadowSoundPool.class, "playedSounds")).size();
	}

	@Test
	public void opensTitleAfterThreeSeconds() {
		h = new GameHost();
		// At 2.9 s the opening still shows and by 3.5 s the title does.
		h.run(2900);
		assertTrue(h.screen() instanceof GameStartOpen);
		h.run(600);
		assertTrue(h.screen() instanceof GameMenu_before);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void titleStartPlaysCarThenMenuAndBackAsksToExit() throws Exception {
		h = new GameHost();
		h.run(4000);
		// Back on the title asks to exit; the negative button keeps the game.
		h.key(4);
		AlertDialog d = dialog();
		assertEquals("确认退出", shadowOf(d).getTitle());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		Bitmap still = shot();
		h.tap(240, 683);
		// Half a second after start the frame has changed as the car animation runs; menu_before
		// lasts to about 1 s and the menu shows by 1.3 s.
		h.run(500);
		assertFalse(still.sameAs(shot()));
		h.run(500);
		assertTrue(h.screen() instanceof GameMenu_before);
		h.run(300);
		assertTrue(h.screen() instanceof GameMenu);
	}

	@Test
	public void startGameOpensLevelSelect() {
		menu();
		h.tap(240, 330);
		h.run(700);
		assertTrue(h.screen() instanceof Game_Car_Choose);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void soundSwitchFlipsIconKeepsSettingAndSilences() throws Exception {
		menu();
		// A pixel of the sound icon; the tap switches sound off at once.
		int on = pixel(53, 80);
		h.tap(80, 80);
		int off = pixel(53, 80);
		assertNotEquals(on, off);
		restart();
		// After restart the switch is still off, so nothing has played and the icon still shows
		// off; turning it on plays one sound.
		assertEquals(0, plays());
		assertEquals(off, pixel(53, 80));
		h.tap(80, 80);
		assertEquals(1, plays());
		assertEquals(on, pixel(53, 80));
	}

	/** The main menu with music playing, as after a race (the menu itself starts none): its player. */
	MediaPlayer musicPlaying() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// The listener is set before the game starts so every player it creates is collected; the
		// newest after music_play is the music.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
		menu();
		// Played on the game thread, where game code calls it.
		h.onGameThread(() -> Tools.music_play(5, true));
		MediaPlayer music = players.get(players.size() - 1);
		// Playback may begin after the call returns, so this polls for up to 100 rounds of 10 ms
		// real and 20 ms game time.
		for (int i = 0; i < 100 && !music.isPlaying(); i++) {
			Thread.sleep(10);
			h.run(20);
		}
		return music;
	}

	@Test
	public void musicSwitchPausesResumesAndKeepsSetting() throws Exception {
		MediaPlayer music = musicPlaying();
		// Three taps pause, resume and pause; after restart the switch reads off.
		h.tap(180, 80);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
		h.tap(180, 80);
		assertTrue(music.isPlaying());
		h.tap(180, 80);
		assertFalse(music.isPlaying());
		restart();
		assertFalse(Tools.music_open);
	}

	@Test
	public void leavingTheGameStopsItsMusicAndTilt() throws Exception {
		MediaPlayer music = musicPlaying();
		assertTrue(music.isPlaying());
		// Looked up before close, while the activity is alive.
		SensorManager sensors = (SensorManager) h.activity.getSystemService(Context.SENSOR_SERVICE);
		h.close();
		h = null;
		// Closing stops the music and leaves no sensor listener, so tilt is no longer read.
		assertFalse(music.isPlaying());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void helpTurnsTwoPagesThenMenuAndBackReturns() throws Exception {
		menu();
		// Help at 240, 470: a tap turns to page two, the next returns to the menu, and back
		// returns from page one.
		h.tap(240, 470);
		h.run(700);
		assertTrue(h.screen() instanceof GameHelp);
		Bitmap page = shot();
		h.tap(240, 400);
		assertTrue(h.screen() instanceof GameHelp);
		assertFalse(page.sameAs(shot()));
		h.tap(240, 400);
		assertTrue(h.screen() instanceof GameMenu);
		h.run(700);
		h.tap(240, 470);
		h.run(700);
		h.key(4);
		assertTrue(h.screen() instanceof GameMenu);
	}

	@Test
	public void aboutShowsAboutTextAndOkCloses() throws Exception {
		menu();
		h.tap(240, 610);
		AlertDialog d = dialog();
		String text = Tools.getStringFormStream(RuntimeEnvironment.getApplication().getAssets().open("about.txt"));
		// Runs of CR and LF collapse to one newline, so a line followed by a blank line compares
		// as one line break.
		assertEquals(text.replaceAll("[\r\n]+", "\n"), shadowOf(d).getMessage().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertFalse(d.isShowing());
		h.tap(240, 610);
		AlertDialog again = dialog();
		// Each tap builds a new dialog.
		assertNotSame(d, again);
		// Back closes it too, and the 关于 button stays.
		again.onBackPressed();
		h.run(100);
		assertFalse(again.isShowing());
		h.tap(240, 610);
		assertNotSame(again, dialog());
	}

	@Test
	public void exitAsksAndConfirmEndsApp() {
		menu();
		// Exit at 240, 755 asks to confirm; the negative button and back both close it without
		// leaving.
		h.tap(240, 755);
		AlertDialog d = dialog();
		assertEquals("确认退出", shadowOf(d).getTitle());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		h.tap(240, 755);
		AlertDialog again = dialog();
		assertNotSame(d, again);
		// Back closes it as 取消 does, and the 退出 button stays.
		again.onBackPressed();
		h.run(100);
		h.tap(240, 755);
		d = dialog();
		assertNotSame(again, d);
		click(d, AlertDialog.BUTTON_NEGATIVE);
		// Back on the main menu asks too.
		h.key(4);
		d = dialog();
		// Starts at -1 so a 0 proves System.exit(0) ran.
		final int[] status = {-1};
		// A security manager that allows everything but traps exit, recording the status and
		// throwing so the test JVM keeps running; finally removes it.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int s) {
				status[0] = s;
				throw new SecurityException("exit");
			}
		});
		try {
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the click's posted work on the main looper.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void achievementsListLocksScrollAndReturn() throws Exception {
		// A count of 200 for achievement 0 unlocks it before start: row 1 at y 203 shows no lock,
		// row 2 at 406 does.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("ach_0_c", 200).commit();
		menu();
		h.tap(420, 130);
		h.run(700);
		Game_Car_Chengjiu c = (Game_Car_Chengjiu) h.screen();
		int lock = Tools.getImage(GD.成就_成就_锁).getPixel(9, 80);
		assertNotEquals(lock, pixel(70, 203));
		assertEquals(lock, pixel(70, 406));
		// Down at 800, move to 300, up: a 500-pixel drag scrolls addy by -500.
		h.touch(0, 240, 800);
		h.touch(2, 240, 300);
		h.touch(1, 240, 300);
		assertEquals(-500, c.addy, 0);
		for (int i = 0; i < 9; i++) {
			h.touch(0, 240, 800);
			h.touch(2, 240, 300);
			h.touch(1, 240, 300);
		}
		// Ten drags would give -5000; the list stops at -4060, 20 rows of 203.
		assertEquals(-4060, c.addy, 0);
		// The 21st row is now at the top, with nothing below it.
		assertEquals(lock, pixel(70, 203));
		assertNotEquals(lock, pixel(70, 406));
		// A long downward drag clamps back to 0.
		h.touch(0, 240, 100);
		h.touch(2, 240, 5000);
		assertEquals(0, c.addy, 0);
		// The corner at 470, 10 leaves the list, as does back.
		h.tap(470, 10);
		assertTrue(h.screen() instanceof GameMenu);
		h.run(700);
		h.tap(420, 130);
		h.run(700);
		h.key(4);
		assertTrue(h.screen() instanceof GameMenu);
	}
}
