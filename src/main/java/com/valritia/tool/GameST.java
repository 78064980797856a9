/*
 * Base class for game states. Each state holds the listener used to switch to another state and
 * offers empty enter, leave, pause and resume hooks. All states share one static Random and a
 * distance test.
 */
package com.valritia.tool;

import hll.kxyfyh.yk.YKObjectS;

import java.util.Random;

public abstract class GameST extends YKObjectS{

	private static Random random = new Random();
	
	private ChangeSTListener changeSTListener;

	/**
	 * @param changeSTListener
	 */
	protected GameST(ChangeSTListener changeSTListener) {
		super();
		this.changeSTListener = changeSTListener;
	}

	
	/**
	 * @param mMaxChildNum	最大容量
	 * @param changeSTListener 父类监听
	 */
	public GameST(ChangeSTListener changeSTListener , int mMaxChildNum) {
		super(mMaxChildNum);
		
		this.changeSTListener = changeSTListener;
	}

	public ChangeSTListener getChangeSTListener() {
		return changeSTListener;
	}

	/**要覆写creat  进入时 不能调用其泛型在其子场景中设计*/
	protected void creat(){
	}

	public void setChangeSTListener(ChangeSTListener changeSTListener) {
		this.changeSTListener = changeSTListener;
	}
	
	/**
	 * Passes the new state to the listener for the switch.
	 */
	public void setGameState(GameST s){
		changeSTListener.change(s);
	}

	public void enter(){
		
	}
	
	public void leave(){
		
	}
	
	public void pause(){
		
	}
	
	public void resume(){
		
	}
	
	/**
	 * Compares the squared length with range as given, so range must already be a squared radius:
	 * w=3 and h=4 give 25, a hit only when range is above 25.
	 */
	public static boolean isHit(float w , float h , float range){
		return w*w+h*h<range;
	}
	
	/**
	 * Returns a value from 0 to n-1 using the shared Random; n must be positive.
	 */
	public static int nextInt(int n){
		return random.nextInt(n);
	}
}
