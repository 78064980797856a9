/*
 * Shows the achievements screen: a vertically scrolling list of achievement images from GameData,
 * each covered by a lock image until unlocked, plus a progress marker and a round back button.
 * Touch drags change one scroll offset, addy, which draw() reads; the back key or button switches
 * to GameMenu.
 */
package com.renralia.luoyi.saiche;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.renralia.luoyi.saiche.er.GameData;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

/**
 * 成就画面
 */
public class Game_Car_Chengjiu extends GameST
{

	public static Game_Car_Chengjiu me;

	private GameData gamedata;

	private GameData.SuccessData[] sudata;
	
	private float of;//滑动后一个坐标
	public float addy;
	
	private boolean isFanhui;//是否按下返回按钮

	protected Game_Car_Chengjiu(ChangeSTListener changeSTListener)
	{
		super(changeSTListener);
	}

	public static synchronized Game_Car_Chengjiu getInstance(ChangeSTListener changeSTListener)
	{
		// Each call builds a fresh screen, and creat() resets scroll and button state.
		me = new Game_Car_Chengjiu(changeSTListener);
		me.creat();
		return me;
	}

	@Override
	protected void creat()
	{
		gamedata=GameData.newInstance();
		sudata=gamedata.getData();
		
		addy=0;
		of=0;
		
		isFanhui=false;
	}

	@Override
	public void draw(Canvas mc)
	{
		mc.drawBitmap(Tools.getImage(GD.成就_成就_成就背景), 0, 0, null);
		
		mc.save();
		mc.clipRect(0,Tools.scaleSzieY(123), Tools.SCREEN_WIDTH, Tools.SCREEN_HEIGHT);
		
		for (int i=0;i<sudata.length;i++)
		{
			// Rows are 203 design units apart; with addy equal to minus the scaled 203, row 1 sits
			// at the top of the list area.
			float y=i*Tools.scaleSzieY(203)+Tools.scaleSzieY(123)+addy;
			mc.drawBitmap(Tools.getImage(sudata[i].getImageId()), Tools.scaleSzieX(61), y, null);
			
			if (!sudata[i].isUnLock())
			{
				mc.drawBitmap(Tools.getImage(GD.成就_成就_锁), Tools.scaleSzieX(61), y, null);
			}
			
		}
		
		super.draw(mc);
		
		mc.restore();
		
		// This is drawn outside the clip, and addy is never positive, so the marker moves down 30
		// for every 203 of scroll: addy = -406 puts it 60 below the scaled 123.
		mc.drawBitmap(Tools.getImage(GD.成就_成就_成就进度条), Tools.scaleSzieX(349), Tools.scaleSzieY(123)-30*(addy/203), null);
		
	}

	@Override
	public void logic(long time)
	{

	}

	@Override
	public void onTouchEvent(YKTouchEvent event)
	{
		switch (event.action)
		{
			case MotionEvent.ACTION_DOWN:
				
				// The button is a circle of scaled radius 120 centred at x 510 on the top edge;
				// the release must also land inside it.
				if (Math.hypot(event.x-Tools.getXInScreen(510), -event.y)<Tools.scaleSzieX(120))
				{
					isFanhui=true;
				}
				
				of=event.y;
				break;

			case MotionEvent.ACTION_MOVE:
				
				addy+=event.y-of;
				of=event.y;
				
				// The clamp keeps addy between minus the scaled 4060 and 0.
				if (addy>0)
				{
					addy=0;
				}
				
				if (addy<-Tools.scaleSzieY(4060))
				{
					addy=-Tools.scaleSzieY(4060);
				}
				
				break;

			case MotionEvent.ACTION_UP:
				
				if (isFanhui)
				{
					if (Math.hypot(event.x-Tools.getXInScreen(510), -event.y)<Tools.scaleSzieX(120))
					{
						getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
					}
				}
				
				isFanhui=false;
				
				break;
		}
	}

	@Override
	public void onKeyEvent(YKKeyEvent event)
	{
		if (event.keyCode==KeyEvent.KEYCODE_BACK)
		{
			getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
		}
	}

}
