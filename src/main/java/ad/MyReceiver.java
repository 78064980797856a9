/*
 * Receives a broadcast, reads the integer extras "result" and "type" from its bundle, and shows a
 * short toast that appends the result value to a fixed message.
 */
package ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle=intent.getExtras();
		int result=bundle.getInt("result");
		int type=bundle.getInt("type");
		Toast.makeText(context, "收到广播"+result, Toast.LENGTH_SHORT).show();
	}

}
