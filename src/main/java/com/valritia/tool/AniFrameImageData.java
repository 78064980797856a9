/*
 * Holds one pre-rendered animation frame and the offset at which it is drawn.
 */
package com.valritia.tool;

import android.graphics.Bitmap;

// 序列化成Bitmap的缓存数据
class AniFrameImageData{
	/**
	 * Offset of the cached bitmap's top-left corner from the frame origin, in scaled pixels; paint
	 * translates by it before drawing.
	 */
	float x, y;
	/**
	 * The whole frame, rendered once by AnimationData.creatBuff.
	 */
	Bitmap bitmap;
}
