/*
 * Level-select screen: draws scrolling background strips, a map image and ten level markers whose
 * frames depend on maxM, the highest playable level, and turns a tap on an unlocked marker into
 * youRank before switching to Game_Car_Gaizhuang. creat() picks the highlight animation and stacks
 * the first background strips. logic() gives ChooseBG new strips when it asks for them and
 * advances the highlight. onTouchEvent() pairs a press with a release through the is1–is10 flags.
 * Positions are design coordinates scaled by Tools and shifted up by addy.
 */
package com.renralia.luoyi.saiche;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.renralia.luoyi.saiche.er.ChooseBG;
import com.renralia.luoyi.saiche.er.GameData;
import com.valritia.tool.Animation;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

public class Game_Car_Choose extends GameST
{
	public static Game_Car_Choose me;

	Paint p;// 画笔
	private Animation guanka;// 关卡
	private Animation xuanguan;// 选关图标层次

	/**
	 * Set on a confirmed tap to the chosen level, 1 to 10, before the next screen is created.
	 */
	public static int youRank;// 你进行到第几关
	private long lastTime;// 动画间隔时间
	/**
	 * is1 to is10 record which unlocked level box the press landed in; ACTION_UP acts only on a
	 * flagged box and then clears them all.
	 */
	private boolean is1;// 关卡1
	private boolean is2;// 关卡2
	private boolean is3;// 关卡3
	private boolean is4;// 关卡4
	private boolean is5;// 关卡5
	private boolean is6;// 关卡6
	private boolean is7;// 关卡7
	private boolean is8;// 关卡8
	private boolean is9;// 关卡9
	private boolean is10;// 关卡10

	/**
	 * Levels 1..maxM are drawn and accepted as unlocked; creat() and draw() branch on it, so it is
	 * read when getInstance() builds the screen.
	 */
	public static int maxM;// 最大可以玩的
	/**
	 * Vertical shift subtracted from every design y so an 854-tall layout sits centred on the
	 * screen.
	 */
	private float addy;

	/** 开始背景 */
	private ChooseBG myBG;
	/**
	 * h is one strip's height and y the top of the next strip to add; addBg() moves y up by h each
	 * time.
	 */
	private float h;// 背景长度
	private float y;// 背景点Y
	private int imageID;// 当前图片id

	protected Game_Car_Choose(ChangeSTListener changeSTListener)
	{
		super(changeSTListener);
	}

	public static synchronized Game_Car_Choose getInstance(ChangeSTListener changeSTListener)
	{
		// Each call builds a new screen, so the animation choice and background follow the current
		// maxM.
		me = new Game_Car_Choose(changeSTListener);
		me.creat();
		return me;
	}

	@Override
	protected void creat()
	{
		GameData.newInstance();// 获取游戏数据中文件 
		p = new Paint(Paint.FILTER_BITMAP_FLAG);
		guanka = new Animation(GD.ANI_关卡);
		guanka.initBuffImage();
		xuanguan = new Animation(GD.ANI_选关);
		xuanguan.initBuffImage();

		lastTime = 0;

			// Picks the highlight's frame type from maxM: 2, 5 and 8 share one type, 3, 6 and 9
			// share another, and 4, 7 and 10 each have their own. maxM of 1, or any other value,
			// leaves the animation's default.
			if (maxM == 2 || maxM == 5 || maxM == 8)
			{

				xuanguan.setFrameType(4);
				xuanguan.setLoop(1);

			}
			else if (maxM == 3 || maxM == 6 || maxM == 9)
			{

				xuanguan.setFrameType(2);
				xuanguan.setLoop(1);

			}
			else if (maxM == 4)
			{
				xuanguan.setFrameType(1);
				xuanguan.setLoop(1);
			}
			else if (maxM == 10)
			{
				xuanguan.setFrameType(0);
				xuanguan.setLoop(1);
			}
			else if (maxM == 7)
			{
				xuanguan.setFrameType(3);
				xuanguan.setLoop(1);
			}

		myBG=new ChooseBG(0.05f);//背景间隔时间

		h=Tools.scaleSzieY(210);
		// The first strip sits flush with the bottom of the screen.
		y=Tools.SCREEN_HEIGHT-h;
		
		// Example: if the scaled 854 is 960 on an 800-high screen, addy is 80 and everything draws
		// 80 pixels higher.
		addy=(Tools.scaleSzieY(854)-Tools.SCREEN_HEIGHT)/2;

		// Every branch chooses the same image; for maxM outside 1..10, imageID is left unset.
		if (maxM == 1||maxM==2||maxM==5||maxM==10)
		{
			imageID=GD.ui_赛道选择背景;
		}
		else if (maxM == 3||maxM==7||maxM==9)
		{
			imageID=GD.ui_赛道选择背景;
		}
		else if (maxM == 4||maxM==6||maxM==8)
		{
			imageID=GD.ui_赛道选择背景;
		}
		
		// Five strips are stacked upward from the bottom. On an 800-high screen with h = 210,
		// their tops are 590, 380, 170, -40 and -250, which leaves y at -460 for the next one.
		for (int i=0;i<5;i++)
		{
			addBg();
		}
	}
	@Override
	public void leave()
	{
		
	}
	private void addBg()
	{
		ChooseBG.Elements element=new ChooseBG.Elements();
		element.imageId=imageID;
		element.y=y;

		// Moves the insertion point up one strip so the next element sits directly above this one.
		y-=h;
		myBG.addObject(element);
		// Clearing the request stops logic() from adding another strip until ChooseBG sets isAdd
		// again.
		myBG.isAdd=false;
	}
	@Override
	public void draw(Canvas mc)
	{
		mc.setDrawFilter(Tools.drawFilter);
		myBG.draw(mc);
		
		// The map image is shifted by addy like the markers, so it lines up with their design
		// coordinates.
		mc.drawBitmap(Tools.getImage(GD.ui_赛道选择背景), 0, -addy, p);

		

			// 关卡1
			if (maxM == 1)
			{
				// For each level k, the guanka frame is 2(k-1) when k <= maxM and 2(k-1)+1
				// otherwise; with maxM = 3, level 4 uses frame 7.
				guanka.paintFrams(mc, Tools.scaleSzieX(139), Tools.scaleSzieY(654) - addy, 0, 0);
			}
			else if (maxM > 1)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(139), Tools.scaleSzieY(654) - addy, 0, 0);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(139), Tools.scaleSzieY(654) - addy, 0, 1);
			}
			

			// 关卡2
			if (maxM == 2)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(260), Tools.scaleSzieY(654) - addy, 0, 2);
				// At the current level the highlight is drawn with no frame index, leaving its
				// frame to the animation that logic() advances. Passed levels get a fixed frame
				// instead, e.g. 12 for level 2.
				xuanguan.paintFrams(mc, Tools.scaleSzieX(174), Tools.scaleSzieY(637) - addy);
			}
			else if (maxM > 2)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(260), Tools.scaleSzieY(654) - addy, 0, 2);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(174), Tools.scaleSzieY(637) - addy, 0, 12);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(260), Tools.scaleSzieY(654) - addy, 0, 3);
			}
			

			// 关卡3
			if (maxM == 3)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(199), Tools.scaleSzieY(550) - addy, 0, 4);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(234), Tools.scaleSzieY(628) - addy);
			}
			else if (maxM > 3)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(199), Tools.scaleSzieY(550) - addy, 0, 4);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(234), Tools.scaleSzieY(628) - addy, 0, 6);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(199), Tools.scaleSzieY(550) - addy, 0, 5);
			}
			
			// 关卡4
			if (maxM == 4)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(21), Tools.scaleSzieY(383) - addy, 0, 6);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(235), Tools.scaleSzieY(257) - addy);
			}
			else if (maxM > 4)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(21), Tools.scaleSzieY(383) - addy, 0, 6);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(235), Tools.scaleSzieY(257) - addy, 0, 3);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(21), Tools.scaleSzieY(383) - addy, 0, 7);
			}
			

			// 关卡5
			if (maxM == 5)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(141), Tools.scaleSzieY(383) - addy, 0, 8);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(52), Tools.scaleSzieY(363) - addy);
			}
			else if (maxM > 5)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(141), Tools.scaleSzieY(383) - addy, 0, 8);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(52), Tools.scaleSzieY(363) - addy, 0, 12);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(141), Tools.scaleSzieY(383) - addy, 0, 9);
			}
			

			// 关卡6
			if (maxM == 6)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(81), Tools.scaleSzieY(277) - addy, 0, 10);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(113), Tools.scaleSzieY(354) - addy);
			}
			else if (maxM > 6)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(81), Tools.scaleSzieY(277) - addy, 0, 10);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(113), Tools.scaleSzieY(354) - addy, 0, 6);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(81), Tools.scaleSzieY(277) - addy, 0, 11);
			}
			

			// 关卡7
			if (maxM == 7)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(261), Tools.scaleSzieY(383) - addy, 0, 12);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(115), Tools.scaleSzieY(257) - addy);
			}
			else if (maxM > 7)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(261), Tools.scaleSzieY(383) - addy, 0, 12);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(115), Tools.scaleSzieY(257) - addy, 0, 9);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(261), Tools.scaleSzieY(383) - addy, 0, 13);
			}
			

			// 关卡8
			if (maxM == 8)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(381), Tools.scaleSzieY(383) - addy, 0, 14);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(292), Tools.scaleSzieY(363) - addy);
			}
			else if (maxM > 8)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(381), Tools.scaleSzieY(383) - addy, 0, 14);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(292), Tools.scaleSzieY(363) - addy, 0, 12);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(381), Tools.scaleSzieY(383) - addy, 0, 15);
			}
			

			// 关卡9
			if (maxM == 9)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(321), Tools.scaleSzieY(277) - addy, 0, 16);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(354), Tools.scaleSzieY(354) - addy);
			}
			else if (maxM > 9)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(321), Tools.scaleSzieY(277) - addy, 0, 16);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(354), Tools.scaleSzieY(354) - addy, 0, 6);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(321), Tools.scaleSzieY(277) - addy, 0, 17);
			}
			

			// 关卡10
			if (maxM == 10)
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(179), Tools.scaleSzieY(121) - addy, 0, 18);
				xuanguan.paintFrams(mc, Tools.scaleSzieX(235), Tools.scaleSzieY(198) - addy);
			}
			else if (maxM > 10)
			{
				// Past level 10, only the marker is drawn, with no highlight.
				guanka.paintFrams(mc, Tools.scaleSzieX(179), Tools.scaleSzieY(121) - addy, 0, 18);
			}
			else
			{
				guanka.paintFrams(mc, Tools.scaleSzieX(179), Tools.scaleSzieY(121) - addy, 0, 19);
			}
			
		

	}

	@Override
	public void logic(long time)
	{

		// ChooseBG sets isAdd when it wants another strip; at most one strip is added per tick.
		myBG.logic(time);
		if (myBG.isAdd)
		{
			addBg();
		}
		
			// lastTime is never reset, so once 500 ms have passed in total the highlight advances
			// on every tick.
			lastTime += time;
			if (lastTime > 500)
			{
				xuanguan.nextFrame(time);

			}
	}

	@Override
	public void onTouchEvent(YKTouchEvent event)
	{
		float x=event.x;
		float y=event.y;
		
		switch (event.action)
		{
			case MotionEvent.ACTION_DOWN:
				// Only levels up to maxM can be armed, so a press on a locked marker does nothing.
				if (isTouch(x, y, 140, 656, 81, 81)&&maxM>=1)// 第一关
				{
					is1=true;
				}
				if (isTouch(x, y, 261, 656, 81, 81)&&maxM>=2)// 第二关
				{
					is2=true;
				}
				if (isTouch(x, y, 199, 551, 81, 81)&&maxM>=3)// 第三关
				{
					is3=true;
				}
				if (isTouch(x, y, 20, 383, 81, 81)&&maxM>=4)// 第四关
				{
					is4=true;
				}
				if (isTouch(x, y, 135, 383, 81, 81)&&maxM>=5)// 第五关
				{
					is5=true;
				}
				if (isTouch(x, y, 81, 277, 81, 81)&&maxM>=6)// 第六关
				{
					is6=true;
				}
				if (isTouch(x, y, 258, 383, 81, 81)&&maxM>=7)// 第七关
				{
					is7=true;
				}
				if (isTouch(x, y, 381, 383, 81, 81)&&maxM>=8)// 第八关
				{
					is8=true;
				}
				if (isTouch(x, y, 321, 278, 81, 81)&&maxM>=9)// 第九关
				{
					is9=true;
				}
				if (isTouch(x, y, 199, 121, 81, 81)&&maxM>=10)// 第十关
				{
					is10=true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (is1)
				{
					// The release must fall in the same box as the press; lifting outside the box
					// cancels the selection.
					if (isTouch(x, y, 140, 656, 81, 81))
					{
						youRank=1;
						Tools.sound_play(GD.other);
						// youRank is already set when Game_Car_Gaizhuang.getInstance runs.
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is2)
				{
					if (isTouch(x, y, 261, 656, 81, 81))
					{
						youRank=2;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is3)
				{
					if (isTouch(x, y, 199, 551, 81, 81))
					{
						youRank=3;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is4)
				{
					if (isTouch(x, y, 20, 383, 81, 81))
					{
						youRank=4;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is5)
				{
					if (isTouch(x, y, 135, 383, 81, 81))
					{
						youRank=5;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is6)
				{
					if (isTouch(x, y, 81, 277, 81, 81))
					{
						youRank=6;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is7)
				{
					if (isTouch(x, y, 258, 383, 81, 81))
					{
						youRank=7;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is8)
				{
					if (isTouch(x, y, 381, 383, 81, 81))
					{
						youRank=8;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is9)
				{
					if (isTouch(x, y, 321, 278, 81, 81))
					{
						youRank=9;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				if (is10)
				{
					if (isTouch(x, y, 199, 121, 81, 81))
					{
						youRank=10;
						Tools.sound_play(GD.other);
						getChangeSTListener().change(Game_Car_Gaizhuang.getInstance(getChangeSTListener()));
					}
				}
				

				// All flags are cleared on every release, hit or not, so selecting again needs a
				// new press.
				is1=false;
				is2=false;
				is3=false;
				is4=false;
				is5=false;
				is6=false;
				is7=false;
				is8=false;
				is9=false;
				is10=false;
				
				break;
		}
	}

	/**
	 * 事件信息对比
	 * 
	 * @param x 触摸X
	 * @param y 触摸Y
	 * @param x1 原始X
	 * @param y1 原始Y
	 */
	private boolean isTouch(float x, float y, int x1, int y1, int w, int h)
	{
		// The box spans x from scaled x1 to scaled x1 + scaled w and y from scaled y1 to scaled
		// (y1 + w), both shifted by addy and with the edges excluded. The height also uses w, and
		// every caller passes 81 for both. At scale 1 with addy 0, level 1 accepts x in (140, 221)
		// and y in (656, 737).
		return x>Tools.scaleSzieX(x1)&&x < Tools.scaleSzieX(x1) + Tools.scaleSzieX(w) && y > Tools.scaleSzieY(y1) - addy && y < Tools.scaleSzieY(y1 + w) - addy;
	}

	@Override
	public void onKeyEvent(YKKeyEvent event)
	{

		// The back key returns to the menu.
		if (event.keyCode==KeyEvent.KEYCODE_BACK)
		{
			getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
		}
	}

	
}
