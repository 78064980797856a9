/*
 * Keeps a list of effects; each cycle it steps and draws them and drops the ones that are
 * finished.
 */
package com.valritia.tool;

import android.graphics.Canvas;

import java.util.Collections;
import java.util.Vector;

public final class EffectUtil{
	public Vector<Effect> vector;
	public EffectUtil(){
		init();
	}
	
	
	public void init(){
		vector=new Vector<Effect>();
	}
	
	public void destroy(){
		for(Effect effect:vector){
			effect.destory();
		}
		vector.clear();
	}
	
	public void add(Effect effect){
		vector.add(effect);
	}
	
	public void sort(){
		Collections.sort(vector);
	}
	
	public void run(){
		synchronized (vector) {
			// Walks backward so that removing index i does not skip the next effect; a finished
			// effect is destroyed and removed instead of being run.
			for(int i = vector.size()-1;i>=0;i--){
				Effect effect=vector.elementAt(i);
				if(effect.isOver()){
					effect.destory();
					vector.remove(i);
				}else{
					effect.run();
				}
			}
		}
	}
	
	public void draw(Canvas canvas){
		synchronized (vector) {
			// Draws from the last element to the first, so after sort the first effect in order is
			// painted on top.
			for(int i = vector.size()-1;i>=0;i--){
				Effect effect=vector.elementAt(i);
				effect.draw(canvas);
			}
		}
	}
	
}
