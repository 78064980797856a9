/*
 * A start screen state that shows a background, a car image and one start button. A press and
 * release on the button plays the tap sound and sets isstart, which lets logic advance the che
 * animation. When the animation reports it has finished, changeState switches the listener to a
 * fresh GameMenu. The back key opens an exit confirmation dialog.
 */
package com.renralia.luoyi.saiche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valritia.tool.Animation;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.tool.struct.DrawData;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

/**
 *菜单
 *
 */
public class GameMenu_before extends GameST{
	/**
	 * The only button type. changeState maps it to the switch to GameMenu.
	 */
	private static final byte SYTP=1;
	
	public static GameMenu_before me;
	private static int drawList[];
	private static DrawData menuthings[];
	private String about;
	/**
	 * 车动画
	 */
	Animation che;
	float imageWidth,imageHeight;
	/**
	 * Point where che is drawn. The static car image is drawn offset from this point.
	 */
	float anniu_x,anniu_y;
	boolean isstart ;
	private int state;
	public Paint p;
	private float addy;
	private int sytp;

	protected GameMenu_before(ChangeSTListener changeSTListener) {
		super(changeSTListener);
		creat();
	}

	public synchronized static GameMenu_before getInstance(ChangeSTListener changeSTListener) {
		me = new GameMenu_before(changeSTListener);
		me.creat();
		return me;
	}
	
	@Override
	protected void creat() {
		che = new Animation(GD.ANI_开机_动画_1);
		che.initBuffImage();
		che.setFrameType(0);
		che.setLoop(1);
		isstart=false;
		imageWidth=Tools.getImage(GD.ui_继续游戏).getWidth();
		imageHeight=Tools.getImage(GD.ui_继续游戏).getHeight();
		anniu_x = Tools.scaleSzieX(237);
		// addy is assigned two lines below. In the constructor's creat it is still 0 here, and in
		// the second creat from getInstance it holds the value from the first run.
		anniu_y = Tools.scaleSzieY(379)-addy;
		sytp = -1;
		addy=(Tools.scaleSzieY(854)-Tools.SCREEN_HEIGHT)/2;
		p = new Paint(Paint.DITHER_FLAG);
		//申请按钮空间
		menuthings=new DrawData[1];
		// Centres the button horizontally and puts its centre at 4/5 of the screen height. For
		// example, on a 480-wide screen with a 200-wide image, x = 240 - 100 = 140.
		menuthings[0] = new DrawData(SYTP,GD.开机_开始按钮, GD.开机_按钮按下, Tools.SCREEN_WIDTH/2-Tools.getImage(GD.开机_开始按钮).getWidth()/2,Tools.SCREEN_HEIGHT*4/5-Tools.getImage(GD.开机_开始按钮).getHeight()/2,true);
		// A new int[1] holds {0}, the index of the single button.
		drawList=new int[1];
	}

	private void changeState(int state) {
		this.state = state;
		switch (this.state) {
		
		case SYTP:
			getChangeSTListener().change(GameMenu.getInstance(getChangeSTListener()));
			break;
			
		default:
			break;

		}
	}


	@Override
	public void draw(Canvas canvas) {

        canvas.drawBitmap(Tools.getImage(GD.开机_背景), 0,-addy,p);
        // The car frame is drawn at the animation point less the scaled (188, 142).
        canvas.drawBitmap(Tools.getImage(GD.开机_动画_1), anniu_x-Tools.scaleSzieX(188), anniu_y-Tools.scaleSzieY(142),p);
		for (int i = 0; i < drawList.length; i++) {
			DrawData draw=menuthings[drawList[i]];
			draw.draw(canvas);
		}

		if (isstart) {
			che.paintFrams(canvas, anniu_x, anniu_y);
		}

	}

	@Override
	public void logic(long elapsedTime) {
		if (isstart) {
			che.nextFrame(elapsedTime);
		}
		// The inner isstart check makes the switch happen only after a release has started the
		// animation. Clearing isstart after changeState keeps the switch from firing again on
		// later ticks.
		if (che.isActionFinish()) {
			if (isstart) {
				changeState(SYTP);
				isstart = false;
			}
			
		}
	}

	@Override
	public void onTouchEvent(YKTouchEvent event) {

		float x = event.x;
		float y = event.y;

		switch (event.action) {
		case MotionEvent.ACTION_DOWN://按下

			for (int i = 0; i < drawList.length; i++) {
				DrawData draw=menuthings[drawList[i]];
				draw.istouch = draw.isHit(x, y);
				if (draw.istouch) {
					sytp = draw.type;
				}
			}
			break;
		case MotionEvent.ACTION_UP://抬起

			for (int i = 0; i < drawList.length; i++) {
				DrawData draw=menuthings[drawList[i]];
				// A release on the button only starts the animation. The screen switch waits for
				// logic to see the animation finish.
				if (draw.istouch && draw.isHit(x, y)) {
					isstart = true;
					Tools.sound_play(GD.other);
				}
				draw.istouch=false;
			}
			sytp = -1;
			break;
		case MotionEvent.ACTION_MOVE://移动
			
			for (int i = 0; i < drawList.length; i++) {
				DrawData draw=menuthings[drawList[i]];
				if (sytp == draw.type) {
					draw.istouch = draw.isHit(x, y);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts an exit confirmation to the listener's handler. Confirming ends the process with
	 * System.exit(0), and cancelling closes the dialog.
	 */
	private void outGame(){
		getChangeSTListener().getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(GameMenu_before.this
						.getChangeSTListener().getContext()).create();
				
				dialog.setTitle("确认退出");
				dialog.setButton("确认",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						System.exit(0);
					}
				});
				dialog.setButton2("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Rebuilds the same {0} list that creat sets.
						drawList=new int[1];
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onKeyEvent(YKKeyEvent event) {
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			outGame();
		}
	}

}
