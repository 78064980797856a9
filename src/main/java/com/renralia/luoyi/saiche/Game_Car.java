/*
 * The activity that hosts the game. onCreate puts a MyView renderer in a full-size FrameLayout,
 * keeps the screen on, stores itself in static fields that other screens read, initialises
 * AppUnionSDK and Ad2, and loads the sound effects. MyView's start gives the renderer its first
 * state, GameStartOpen, which later moves on to GameMenu_before and then GameMenu. onDestroy kills
 * the process after the normal teardown.
 */
package com.renralia.luoyi.saiche;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.valritia.tool.KxyActivity;
import com.valritia.tool.MyRenderBase;
import com.valritia.tool.Tools;

import game.data.GD;

import zp.Ad2;

public class Game_Car extends KxyActivity {
	MyRenderBase renderBase;
	/**
	 * Set in onCreate. GameMenu uses it to open about.txt and to build the about dialog.
	 */
	public static Activity context;
	public static Game_Car instan;
	
	public static class MyView extends MyRenderBase {

		public MyView(KxyActivity context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public MyView(KxyActivity context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyView(KxyActivity context) {
			super(context);
		}

		@Override
		protected void start() {
			super.start();
			// this is passed as the ChangeSTListener, so the view itself receives every later
			// state change.
			change(GameStartOpen.getInstance(this));
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		renderBase = new MyView(this);
		context=this;
		instan=this;
		FrameLayout layout=new FrameLayout(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 防止休眠
		// -1 is MATCH_PARENT for both width and height.
		layout.addView(renderBase,-1,-1);
		setContentView(layout);
		AppUnionSDK.getInstance(this);
		Ad2.init(this);

		// Sound ids are loaded up front so screens can play them; GD.other is the menu tap sound.
		Tools.sound_load(GD.lam_auto_loop);
		Tools.sound_load(GD.lam_speedup);
		Tools.sound_load(GD.lam_high_loop);
		Tools.sound_load(GD.f68_auto_loop);
		Tools.sound_load(GD.f68_speedup);
		Tools.sound_load(GD.f68_high_loop);
		Tools.sound_load(GD.fer_auto_loop);
		Tools.sound_load(GD.fer_speedup);
		Tools.sound_load(GD.fer_high_loop);
		Tools.sound_load(GD.start);
		Tools.sound_load(GD.other);
		Tools.sound_load(GD.碰撞);
		Tools.sound_load(GD.边界摩擦);
		Tools.sound_load(GD.油污);
		
	}
	@Override
	protected void onDestroy() {
		// Killing the process after the normal teardown also discards static state such as
		// GameMenu's shared arrays.
		super.onDestroy();
		//强制结束该应用程序的进程
    	android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected MyRenderBase getMyRenderBase() {
		return renderBase;
	}
	
	
}
