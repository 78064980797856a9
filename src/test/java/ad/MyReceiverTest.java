/*
 * Checks that MyReceiver, sent an explicit broadcast with extra "result" 7, shows a toast of its
 * fixed text followed by 7.
 */
package ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
	@Test
	public void broadcastShowsToastWithResult() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.sendBroadcast(new Intent(ctx, MyReceiver.class).putExtra("result", 7));
		// Delivery happens on the main looper, so it is run until idle before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收到广播7", ShadowToast.getTextOfLatestToast());
	}
}
