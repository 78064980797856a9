/*
 * Describes one queued drawing operation: geometry, image and anchor, color, style, arc angles,
 * text and layer.
 */
package com.valritia.tool;

import android.graphics.Bitmap;
import android.graphics.Paint;

final class DrawData{
	float x1,y1,x2,y2,w,h;//图片mod:0 椭圆
	int anchor;
	Bitmap img;
	
	byte type;
	int layer;
	int color;
	int mod;
	Paint.Style style;
	
	float sangle,weepangle,weight;
	
	String str;
	float textSize;
	
}
