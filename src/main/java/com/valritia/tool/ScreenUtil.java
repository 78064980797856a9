/*
 * Lazily created singleton that wraps a Context's display metrics and private preferences. init
 * must run first, because until then the other methods throw NullPointerException.
 */
package com.valritia.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public final class ScreenUtil {
	private Context context;
	private DisplayMetrics displayMetrics;
	private static ScreenUtil instance;
	public static ScreenUtil getInstance(){
		if(instance==null){
			instance=new ScreenUtil();
		}
		return instance;
	}
	
	public void init(Context context){
		this.context=context;
		displayMetrics=context.getResources().getDisplayMetrics();
	}
	
	public float scaledDensity(){
	     return displayMetrics.scaledDensity;
	}
	
	/**
	 * Scale factor against a 320-pixel-wide layout. Widths from 316 to 324, or widths of zero or
	 * less, count as 1; 480 gives 1.5 and 720 gives 2.25.
	 */
	public float scaleRation(){
		int w = displayMetrics.widthPixels;
		if((w>315 && w< 325)||w<=0)
			return 1;
		return w/ 320.0f;
	}
	
	public int screenHeight(){
		return displayMetrics.heightPixels;
	}
	
	public int screenWidth(){
		return displayMetrics.widthPixels;
	}
	
	public SharedPreferences getSharedPreferences(String name){
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
