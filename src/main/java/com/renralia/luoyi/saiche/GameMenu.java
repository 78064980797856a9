/*
 * The main menu state lays out nine image buttons, draws the subset listed in drawList, and turns
 * completed taps into actions: starting car selection, help, achievements, the about dialog, the
 * exit prompt, or toggling sound and music. Touch is handled as a press/move/release cycle. A
 * press marks the buttons it hits and records one type in sytp, a move updates only that button,
 * and a release still inside a pressed button calls changeState. For the left-column actions, the
 * button animation is played at the pressed button's centre; logic advances it and draw paints it.
 * drawList and menuthings are static, so every instance shares them, and creat rebuilds them.
 */
package com.renralia.luoyi.saiche;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.renralia.luoyi.saiche.er.GameData;
import com.valritia.tool.Animation;
import com.valritia.tool.ChangeSTListener;
import com.valritia.tool.GameST;
import com.valritia.tool.Tools;

import game.data.GD;

import hll.kxyfyh.tool.struct.DrawData;
import hll.kxyfyh.yk.YKKeyEvent;
import hll.kxyfyh.yk.YKTouchEvent;

import java.io.IOException;

public class GameMenu extends GameST {
	/**
	 * Button type codes stored in DrawData.type and dispatched by changeState. Each 开/关 pair is
	 * the two faces of one toggle, and only one face of each pair is in drawList at a time.
	 */
	private static final byte SYTP_开始游戏 = 1;
	private static final byte SYTP_音效_开 = 2;//点开转关-----音效
	private static final byte SYTP_帮助 = 3;
	private static final byte SYTP_关于 = 4;
	private static final byte SYTP_退出 = 5;
	private static final byte SYTP_成就 = 6;
	private static final byte SYTP_音乐_开 = 7;//点开转关-----音乐
	private static final byte SYTP_音效_关 = 8;//点关转开-----音效
	private static final byte SYTP_音乐_关 = 9;//点关转开-----音乐
	
	public static GameMenu me;
	/**
	 * 要绘制的按钮在menuthings中的下标
	 */
	private static int drawList[];
	/**
	 * All nine buttons, filled at indexes 0..8 by creat. drawList holds indexes into this array,
	 * not type codes.
	 */
	private static DrawData menuthings[];
	private String about;
	/**
	 * 按钮动画
	 */
	Animation anniu;
	/**
	 * Size of the ui_继续游戏 image, used to put the animation at the centre of a left-column button.
	 */
	float imageWidth,imageHeight;
	float anniu_x,anniu_y;
	boolean isstart ;
	/**
	 * Last type passed to changeState.
	 */
	private int state;
	public Paint p;
	/**
	 * Half of the scaled 854 less the screen height. For example, if the scaled 854 is 900 and the
	 * screen is 800, addy is 50: the background is drawn 50 px higher and the achievement button
	 * moves up by the same amount.
	 */
	private float addy;
	/**
	 * Type of the button hit by the current press, or -1 when no press is active.
	 */
	private int sytp;

	protected GameMenu(ChangeSTListener changeSTListener) {
		super(changeSTListener);
		creat();
	}

	public synchronized static GameMenu getInstance(ChangeSTListener changeSTListener) {
		// A new menu is built on every call and replaces me. creat runs in the constructor and
		// again here, and each run rebuilds the shared static arrays from the current sound and
		// music flags.
		me = new GameMenu(changeSTListener);
		me.creat();
		return me;
	}
	
	@Override
	protected void creat() {
		// The animation is configured here and reset to the same settings in logic once it
		// finishes, so each tap replays it from frame 0.
		anniu = new Animation(GD.ANI_按钮效果动画_1);
		anniu.initBuffImage();
		anniu.setFrameType(0);
		anniu.setLoop(1);
		isstart=false;
		imageWidth=Tools.getImage(GD.ui_继续游戏).getWidth();
		imageHeight=Tools.getImage(GD.ui_继续游戏).getHeight();
		anniu_x = 0;
		anniu_y = 0;
		sytp = -1;
		addy=(Tools.scaleSzieY(854)-Tools.SCREEN_HEIGHT)/2;
		p = new Paint(Paint.DITHER_FLAG);
		//申请按钮空间
		menuthings=new DrawData[9];
		// Each DrawData receives its type, normal image, pressed image, x and y. The four
		// left-column buttons share x = scaled 88 and sit at SCREEN_HEIGHT/3, SCREEN_HEIGHT_H,
		// SCREEN_HEIGHT*2/3 and SCREEN_HEIGHT*5/6.
		menuthings[0] = new DrawData(SYTP_开始游戏,GD.ui_开始游戏, GD.ui_开始游戏, Tools.scaleSzieX(88),Tools.SCREEN_HEIGHT/3,false);
		// Indexes 1 and 2 share one position. Index 1 shows 音效开 and turns sound off, index 2 shows
		// 音效关 and turns it on. Indexes 7 and 8 do the same for music.
		menuthings[1] = new DrawData(SYTP_音效_开,  GD.ui_音效开, GD.ui_音效关, Tools.scaleSzieX(50),Tools.scaleSzieY(50),true);
		menuthings[2] = new DrawData(SYTP_音效_关,  GD.ui_音效关, GD.ui_音效开, Tools.scaleSzieX(50),Tools.scaleSzieY(50),true);
		menuthings[3] = new DrawData(SYTP_帮助  ,  GD.ui_帮助, GD.ui_帮助, Tools.scaleSzieX(88),Tools.SCREEN_HEIGHT_H,false);
		menuthings[4] = new DrawData(SYTP_关于  ,  GD.ui_关于, GD.ui_关于, Tools.scaleSzieX(88),Tools.SCREEN_HEIGHT*2/3,false);
		menuthings[5] = new DrawData(SYTP_退出  ,  GD.ui_退出游戏, GD.ui_退出游戏, Tools.scaleSzieX(88),Tools.SCREEN_HEIGHT*5/6,false);
		menuthings[6] = new DrawData(SYTP_成就  ,  GD.成就_成就_成就按钮, GD.成就_成就_成就按钮按下, Tools.scaleSzieX(370),Tools.scaleSzieY(100)-addy,true);
		menuthings[7] = new DrawData(SYTP_音乐_开,  GD.ui_音乐开, GD.ui_音乐关, Tools.scaleSzieX(150),Tools.scaleSzieY(50),true);
		menuthings[8] = new DrawData(SYTP_音乐_关,  GD.ui_音乐关, GD.ui_音乐开, Tools.scaleSzieX(150),Tools.scaleSzieY(50),true);
		// The second entry is 1 or 2 depending on Tools.sound_open, and the last is 7 or 8
		// depending on Tools.music_open. For example, with sound on and music off the list is
		// {0,1,3,4,5,6,8}.
		drawList=new int[]{0,Tools.sound_open?1:2,
				3,4,5,6,Tools.music_open?7:8};
	}

	/**
	 * The start, help, about and exit branches drop their own button index from drawList and place
	 * the animation at that button's centre, so the animation is drawn where the button was. The
	 * about and exit dialogs put the full list back when they close.
	 */
	private void changeState(int state) {
		this.state = state;
		switch (this.state) {
		
		case SYTP_开始游戏:
			isstart=true;
			// Left x plus half the image width. For example, 88 + 200/2 = 188 when the scaled 88
			// is 88 and the image is 200 wide.
			anniu_x=Tools.scaleSzieX(88) + imageWidth / 2;
			anniu_y=Tools.SCREEN_HEIGHT/3 + imageHeight / 2;
			// Index 0 is dropped from the shared list before switching. A later GameMenu restores
			// it because creat rebuilds the list.
			drawList=new int[]{Tools.sound_open?1:2,
					3,4,5,6,Tools.music_open?7:8};
			getChangeSTListener().change(Game_Car_Choose.getInstance(getChangeSTListener()));
			break;
		case SYTP_音效_开:
			//切换到音效关
			Tools.sound_open=false;
			// The flag is set off and then passed to Tools.sound_open. Rebuilding the list swaps
			// index 1 for 2, so the next tap at the same spot turns sound back on.
			Tools.sound_open(Tools.sound_open);
			drawList=new int[]{0,Tools.sound_open?1:2,
					3,4,5,6,Tools.music_open?7:8};
			break;
		case SYTP_帮助:	
			isstart=true;
			anniu_x=Tools.scaleSzieX(88) + imageWidth / 2;
			anniu_y=Tools.SCREEN_HEIGHT/2 + imageHeight / 2;
			getChangeSTListener().change(GameHelp.getInstance(getChangeSTListener()));
			// Index 3 (帮助) is left out while its animation plays.
			drawList=new int[]{0,Tools.sound_open?1:2,
					4,5,6,Tools.music_open?7:8};
			
			// This playback depends on the music flag. The about and 音乐_开 branches stop the same
			// sound again.
			if (Tools.music_open) {//音效播放
				Tools.sound_play(GameData.sounds[1][1], -1);
			}
			
			break;	
		case SYTP_关于:	
			isstart=true;
			anniu_x=Tools.scaleSzieX(88) + imageWidth / 2;
			anniu_y=Tools.SCREEN_HEIGHT*2/3 + imageHeight / 2;
			drawList=new int[]{0,Tools.sound_open?1:2,
					3,5,6,Tools.music_open?7:8};
			//停止播放
			Tools.sound_stop(GameData.sounds[1][1]);
			// about.txt is read at most once per GameMenu instance and cached. On IOException
			// about stays null, and the next 关于 tap tries again.
			if (about == null) {
				try {
					about = Tools.getStringFormStream(Game_Car.context
							.getResources().getAssets().open("about.txt"));
					// Each run of CR/LF characters becomes one newline, so "a\r\n\r\nb" becomes
					// "a\nb" and blank lines disappear.
					about = about.replaceAll("[\r\n]++", "\n");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The dialog is built and shown inside a Runnable posted to Game_Car.handler, not on
			// the calling thread. It reads about after the cached load above.
			Game_Car.handler.post(new Runnable() {
				
				@Override
				public void run() {
					AlertDialog dialog = new AlertDialog.Builder(
							Game_Car.context).create();
					dialog.setMessage(about);
					dialog.setButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Restores the full list, including 关于 (4), with the current
									// toggle faces. cancel() also fires the OnCancelListener
									// below, which rebuilds the same list.
									drawList=new int[]{0,Tools.sound_open?1:2,
											3,4,5,6,Tools.music_open?7:8};
									dialog.cancel();
								}
							});
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Back or a tap outside brings the 关于 button back too.
							drawList=new int[]{0,Tools.sound_open?1:2,
									3,4,5,6,Tools.music_open?7:8};
						}
					});
					dialog.setTitle("关于");
					dialog.show();
				}
			});
			break;	
		case SYTP_退出:	
			isstart=true;
			anniu_x=Tools.scaleSzieX(88) + imageWidth / 2;
			anniu_y=Tools.SCREEN_HEIGHT*5/6 + imageHeight / 2;
			drawList=new int[]{0,Tools.sound_open?1:2,
					3,4,6,Tools.music_open?7:8};
			// The 退出 button (5) stays out of the list until the dialog's cancel path restores it.
			outGame();
			break;
		// Achievements switch away directly, with no animation and no change to drawList.
		case SYTP_成就:	
			//进入成就界面
			getChangeSTListener().change(Game_Car_Chengjiu.getInstance(getChangeSTListener()));
			break;
		case SYTP_音乐_开:
			//切换到音乐关
			Tools.music_open=false;
			// Turning music off also stops the sound started by the help branch.
			Tools.sound_stop(GameData.sounds[1][1]);
			Tools.music_open(Tools.music_open);
			// The flag was just set false, so this always takes the pause branch.
			if (Tools.music_open) {
				Tools.music_resume();
			}else {				
				Tools.music_pause();
			}
			drawList=new int[]{0,Tools.sound_open?1:2,
					3,4,5,6,Tools.music_open?7:8};
			//切换到音乐关
			break;
		case SYTP_音效_关:
			//切换到音效开
			Tools.sound_open=true;
			Tools.sound_open(Tools.sound_open);
			drawList=new int[]{0,Tools.sound_open?1:2,
					3,4,5,6,Tools.music_open?7:8};
			
			break;
		case SYTP_音乐_关:
			//切换到音乐开
			Tools.music_open=true;
			// The flag was just set true, so the check below always resumes music.
			Tools.music_open(Tools.music_open);
			if (Tools.music_open) {
				Tools.music_resume();
			}else {				
				Tools.music_pause();
			}
			drawList=new int[]{0,Tools.sound_open?1:2,
					3,4,5,6,Tools.music_open?7:8};

			break;

		default:
			break;

		}
	}

	@Override
	public void leave() {

	}

	/**
	 * Order matters: background first, then buttons in drawList order, then the animation on top
	 * of the gap left by the dropped button.
	 */
	@Override
	public void draw(Canvas canvas) {

		// 菜单背景
		canvas.drawBitmap(Tools.getImage(GD.ui_主菜单背景), 0, -addy, p);
		
		for (int i = 0; i < drawList.length; i++) {
			DrawData draw=menuthings[drawList[i]];
			draw.draw(canvas);
		}

		if (isstart) {
			anniu.paintFrams(canvas, anniu_x, anniu_y);
		}

	}

	@Override
	public void logic(long elapsedTime) {
		// The animation advances only while isstart is set.
		if (isstart) {
			anniu.nextFrame(elapsedTime);
		}
		// This check also runs while isstart is false. After a finished run it clears isstart and
		// resets the animation to frame 0 for the next tap.
		if (anniu.isActionFinish()) {
			isstart=false;
			anniu.setFrameType(0);
			anniu.setLoop(1);
			anniu.setFrameIndex(0);
		}
	}

	@Override
	public void onTouchEvent(YKTouchEvent event) {

		float x = event.x;
		float y = event.y;

		switch (event.action) {
		case MotionEvent.ACTION_DOWN://按下

			// Every listed button under the finger is marked. If several overlap, sytp keeps the
			// type of the last one in list order.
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
				// A button fires only if the press hit it and the release is still inside it.
				// Every button's press flag is cleared afterwards, whether it fired or not.
				if (draw.istouch && draw.isHit(x, y)) {
					changeState(draw.type);
					Tools.sound_play(GD.other);
				}
				draw.istouch=false;
			}
			sytp = -1;
			break;
		case MotionEvent.ACTION_MOVE://移动
			
			for (int i = 0; i < drawList.length; i++) {
				DrawData draw=menuthings[drawList[i]];
				// Moves refresh only the button recorded at press time. Sliding off it unmarks it,
				// and sliding onto another button never presses that one.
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
	 * System.exit(0). Cancelling, or closing the dialog with back or a tap outside, restores the
	 * full list including 退出 (5).
	 */
	private void outGame(){
		getChangeSTListener().getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(GameMenu.this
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
						// dismiss() does not fire the OnCancelListener, so the list has to be
						// rebuilt here as well.
						drawList=new int[]{0,Tools.sound_open?1:2,
								3,4,5,6,Tools.music_open?7:8};
						dialog.dismiss();
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogInterface) {
						// Back or a tap outside restores the full list as cancel does.
						drawList=new int[]{0,Tools.sound_open?1:2,
								3,4,5,6,Tools.music_open?7:8};
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onKeyEvent(YKKeyEvent event) {
		// Back opens the same prompt as 退出 but leaves drawList and the animation unchanged.
		if (event.keyCode == KeyEvent.KEYCODE_BACK) {//返回键
			outGame();
		}
	}

}
