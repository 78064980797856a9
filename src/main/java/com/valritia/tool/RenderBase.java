/*
 * Abstract SurfaceView that the game thread drives through logic and _draw, and that keeps the
 * activity it was built with. Each constructor registers an accelerometer listener that stores the
 * latest X reading in the static field x, which all instances share. The listener is unregistered
 * when the view detaches from its window.
 */
package com.valritia.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class RenderBase extends SurfaceView implements SurfaceHolder.Callback ,ChangeSTListener{
	protected KxyActivity activity;
	public RenderBase(KxyActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = context;
		init(context);
	}
	public RenderBase(KxyActivity context, AttributeSet attrs) {
		super(context, attrs);
		activity = context;
		init(context);
	}
	public RenderBase(KxyActivity context) {
		super(context);
		activity = context;
		init(context);
	}
	protected abstract void logic(long elapsedTime);
	protected abstract void _draw(Canvas c);
	
	@Override
	public KxyActivity getActivity(){
		return activity;
	}
	
	public static float x = 0;
	private SensorManager sensorManager;
	private Sensor sensor;
	private SensorEventListener mySensorListener;

	private void init(KxyActivity context) {
		// Uses the static KxyActivity.instan, not the context argument, so KxyActivity.onCreate
		// must have run before any view is built.
		sensorManager = (SensorManager) KxyActivity.instan
				.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mySensorListener = new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				// DATA_X is index 0, the acceleration along the device's x axis.
				x = event.values[SensorManager.DATA_X];
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		sensorManager.registerListener(mySensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view leaves its window when its activity ends; the listener goes with it.
		sensorManager.unregisterListener(mySensorListener);
	}

}
