/*
 * A blank opening state that draws nothing. On its first logic tick it schedules a switch to a
 * fresh GameMenu_before on the main looper, three seconds later. The changePosted flag makes every
 * later tick return at once, so the switch is posted only once per instance.
 */
package com.renralia.luoyi.saiche;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;

public class GameStartOpen extends GameST{
	public static GameStartOpen me;
	Paint paint;
	/**
	 * 是否已安排切换到菜单
	 */
	private boolean changePosted;
	
	protected GameStartOpen(ChangeSTListener changeSTListener) {
		super(changeSTListener);
	}
	
	public synchronized static GameStartOpen getInstance(ChangeSTListener changeSTListener){
		me=new GameStartOpen(changeSTListener);
		me.creat();
		return me;
	}

	@Override
	protected void creat() {
		
	}

	@Override
	public void draw(Canvas canvas) {
		
	}

	@Override
	public void logic(long elapsedTime) {
		if (changePosted) {
			return;
		}
		changePosted = true;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getChangeSTListener().change(GameMenu_before.getInstance(getChangeSTListener()));
			}
		}, 3000);
	}
	
}
