/*
 * Smoke run of the whole game: starts it through GameHost, checks that the first screen is
 * GameStartOpen, lets it run, then saves the last drawn frame as a PNG and prints which screen was
 * showing.
 */
package com.renralia.luoyi.saiche;

import static org.junit.Assert.assertTrue;

import com.valritia.tool.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches the game under Robolectric, runs it for start.seconds (default 4) and
 * writes the screen to start.png (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		GameHost host = new GameHost();
		assertTrue(host.screen() instanceof GameStartOpen);
		// The seconds may be fractional: start.seconds=2.5 gives 2500 ms, run in 20 ms frames.
		host.run((long) (Double.parseDouble(System.getProperty("start.seconds", "4")) * 1000));
		File png = new File(System.getProperty("start.png", "target/screen.png"));
		host.screenshot(png);
		System.out.println("screen: " + host.screen().getClass().getSimpleName() + ", drawn to " + png.getAbsolutePath());
		host.close();
	}
}
