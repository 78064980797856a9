/*
 * Holds one parsed animation, shared by every Animation of the same id. Modules are rectangles cut
 * from source images. Frames place sprites, and each sprite refers to a module with a 2x2
 * transform and an offset. Actions list frames with per-frame delays. loadAnimation fills these
 * tables from a stream, and paint then draws a frame either sprite by sprite from the module
 * images or, when buffering is on, from one pre-rendered bitmap per frame. creatBuff builds those
 * bitmaps and then releases the module images.
 */
package com.valritia.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.DataInputStream;
import java.io.IOException;

// Kam动画文件的实例数据
public final class AnimationData {
	/**
	 * A separate Paint built from Tools.paint, so alpha set here does not change the shared one.
	 */
	Paint paint = new Paint(Tools.paint);

	/**
	 * Default value for isUseBuff, read each time an animation is loaded.
	 */
	public static boolean USE_BUFF=false;
	/** 模块数据 */
	short[] m_modulesData;

	/** 每个模块对应的图片索引 */
	byte[] m_imageIndex;

	/** 每一帧每个图片的数据 帧索引 -> 图片索引 -> 图片数据(x,y,mid,form) */
	ScriptData[][] m_framesData ;
	
	/** 每帧的碰撞区域 */
	byte[][] m_colBox;

	/** 每帧的攻击区域 */
	byte[][] m_atkBox;

	/** 每一个动作有多少个中间帧 */
	byte[] m_FrameCountInAction;
	
	/**
	 * For each action, pairs of shorts: frame id, then delay in ticks.
	 */
	short[][] m_actionsData;
	
	/** 帧 [i][j]--->帧id[i] is 帧数据 j */
	byte[][] m_frames;
	/** 图片id的数组 */
	short[] m_imageName;

	
//=========================运行时不需要加载的数据

	public boolean isUseBuff;
	/**
	 * Source images, indexed through m_imageIndex; set to null once creatBuff has baked the
	 * frames.
	 */
	Bitmap[] imgs;
	AniFrameImageData[] frameImage;
	
	
	/**
	 * Reads, in order: one skipped byte; a u16 module count, then four shorts per module (x, y,
	 * width, height as used in drawing); a u16 frame count, then for each frame a u8 sprite count,
	 * its sprites, four collision-box bytes and four attack-box bytes; a u16 action count, then
	 * for each action a u8 frame count and two shorts per frame; finally one image index byte per
	 * module, a u8 image count and one short id per image.
	 */
	void loadAnimation(DataInputStream is) throws IOException, Exception{
		isUseBuff = USE_BUFF;
		is.readByte();
		
		// 模块已经读取完毕
		{
			int modules_count = is.readUnsignedShort();
			m_modulesData = new short[modules_count * Animation.PER_MODULE_SIZE];
			m_imageIndex = new byte[modules_count];
			
			for (int i = 0; i < modules_count; ++i) {
				for (int j = 0; j < Animation.PER_MODULE_SIZE; ++j) {
					m_modulesData[i * Animation.PER_MODULE_SIZE + j] = is.readShort();
				}
			}
		}
		
		// 帧的碰撞区域

		// 读完帧数时已经读取完毕
		{
			
			int framescount = is.readUnsignedShort();
			m_framesData = new ScriptData[framescount][];
			m_colBox = new byte[framescount][Animation.PER_COLBOX_SIZE];
			m_atkBox = new byte[framescount][Animation.PER_COLBOX_SIZE];
			
			for (int i = 0; i < framescount; ++i) {

				int sprite_count = is.readUnsignedByte();
				// 初始化 此帧的数据 && 读取的sprite数目 * sprite 数据
				m_framesData[i] = new ScriptData[sprite_count];
				for (int j = 0; j < sprite_count; ++j) {
					m_framesData[i][j] = new ScriptData(is);
				}
				is.readFully(m_colBox[i]);
				is.readFully(m_atkBox[i]);
			}
		}
		
		int actionscount = is.readUnsignedShort();
		m_FrameCountInAction = new byte[actionscount];
		m_actionsData = new short[actionscount][];

		for (int i = 0; i < actionscount; ++i) {
			int framescount = is.readUnsignedByte();

			m_FrameCountInAction[i] = (byte)framescount;
			m_actionsData[i] = new short[framescount * 2];
			for (int j = 0; j < 2 * framescount; ++j) {
				m_actionsData[i][j]=is.readShort();
			}
		}
		
		
		// Errors in this last section are swallowed, so a stream that ends early can leave
		// m_imageName null.
		try {
			is.readFully(m_imageIndex) ;
			
			int images_count = is.readUnsignedByte();
			m_imageName = new short[images_count];
			
			for (int i = 0; i < images_count; ++i) {
				m_imageName[i] = is.readShort();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Bit 2 of trans mirrors horizontally and bit 1 vertically, both about the draw position; save
	 * and restore keep these transforms off the caller's canvas.
	 */
	public void paint(Canvas g, float screenX, float screenY, int trans, int frameIndex, int alp) {
		g.save();
		g.translate(screenX, screenY);
        if((trans & 2) != 0){
        	g.scale(-1, 1);
        }
        if((trans & 1) != 0){
        	g.scale(1, -1);
        }
		if(isUseBuff){
			// This is the offset recorded when the frame was rendered, so the bitmap lands where
			// its sprites would have been drawn.
			g.translate(frameImage[frameIndex].x, frameImage[frameIndex].y);
			paint.setAlpha(alp);
			g.drawBitmap(frameImage[frameIndex].bitmap, 0, 0,paint);
		}else{
			paint.setAlpha(alp);
			_paint(g, 0, 0,  0, m_framesData[frameIndex], paint);
		}
		g.restore();
	}
	/**
	 * Scratch objects shared by all instances and overwritten on every _paint call.
	 */
	final static float[] values=new float[9];
	static Rect src = new Rect(),dst = new Rect();
	static Matrix matrix = new Matrix(), temp = new Matrix();
	private void _paint(Canvas g, float screenX, float screenY, int trans, ScriptData[] s, Paint paint) {
		
		// The base matrix is the global Tools.scalex/scaley scale plus the given offset, applied
		// before the canvas's current matrix; trans 2 negates the x scale.
		Matrix old=g.getMatrix();
		//统计旋转 放缩 平移
		values[0]=	(trans== 2)?-Tools.scalex : Tools.scalex;
		values[1]=0;
		values[2]=screenX;

		values[3]=0;
		values[4]=Tools.scaley;
		values[5]=screenY;
		
		values[6]=0;
		values[7]=0;
		values[8]=1;

		temp.setValues(values);
		temp.postConcat(old);
		
		for ( int i = 0; i < s.length; i ++ ){
			
			g.save();
			
			// Each module takes four shorts, so m_id 5 reads entries 20 to 23.
			int modID = s[i].m_id << 2;
			int modX  = m_modulesData[modID+0];
			int modY  = m_modulesData[modID+1];
			int modW  = m_modulesData[modID+2];
			int modH  = m_modulesData[modID+3];
			// The sprite's 2x2 matrix is stored as bs = {a, c, b, d}, and x and y are its
			// translation; it is applied before the base matrix.
			values[0]=s[i].bs[0];
			values[4]=s[i].bs[3];
			values[1]=s[i].bs[2];
			values[3]=s[i].bs[1];
	
			values[2]=s[i].x;
			values[5]=s[i].y;
	
			matrix.setValues(values);
			matrix.postConcat(temp);
			g.setMatrix(matrix);
			// The module rectangle is drawn at the sprite origin at its natural size, and the
			// matrix does all placement and scaling.
			src.set(modX, modY, modX + modW, modY + modH);
			dst.top=0;
			dst.left=0;
			dst.right=modW;
			dst.bottom=modH;
			g.drawBitmap(imgs[m_imageIndex[s[i].m_id]], src ,dst, paint);
			g.restore();
		}
	}
	
	/**
	 * Creates the array on first use and reloads only entries that are null or recycled, so
	 * repeated calls load nothing new.
	 */
	public void _initImage(){
		if(imgs==null){
			imgs=new Bitmap[m_imageName.length];
		}
		for (int i = 0; i < imgs.length; i++) {
			
			if(imgs[i]==null || imgs[i].isRecycled() ){
				imgs[i]=Tools.getImage(m_imageName[i], false);
			}
		}
	}
	
	/**
	 * Recycles each live bitmap and drops the array, so the next _initImage reloads every image.
	 */
	public void _clearImage(){
		if(imgs==null)return;
		
		for (int i = 0; i < imgs.length; i++) {
			if(imgs[i]!=null && !imgs[i].isRecycled()){
				imgs[i].recycle();
				imgs[i] = null;
			}
		}
		imgs = null;
	}
	
	
	public void initImage(){
		if(isUseBuff){
			creatBuff();
		}else{
			_initImage();			
		}
	}
	
	public void clearImage(){
		if(isUseBuff){
			cleanBuff();			
		}else{
			_clearImage();
		}
	}
	
	/**
	 * Also turns buffering off, so the next initImage loads module images instead of rebuilding
	 * the frame bitmaps.
	 */
	public void cleanBuff(){
		if(frameImage==null)return;
		
		for (int i = 0; i < frameImage.length; i++) {
				frameImage[i].bitmap.recycle();
				frameImage[i].bitmap=null;
				frameImage[i] = null;
		}
		frameImage= null;
		isUseBuff = false;
	}
	
	/**
	 * Returns at once if frame bitmaps already exist. For each frame it finds the bounding box of
	 * the sprites in unscaled units and allocates a bitmap of that size, scaled, plus one pixel.
	 * It then renders the frame shifted so the box's top-left corner falls at the bitmap origin.
	 */
	protected void creatBuff(){
		if(frameImage != null)return;
		
		isUseBuff=true;
		frameImage = new AniFrameImageData[m_framesData.length];
		_initImage();
		int i=0;
		Canvas canvas = new Canvas();
		
		for (ScriptData[] sprite_v : m_framesData) {
			int	left =Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
			
			for (int ii = 0; ii < sprite_v.length; ii++) {
				ScriptData sprite = sprite_v[ii];
				
				int tempx = sprite.x;
				int tempy = sprite.y;

				int modID = sprite.m_id << 2;
				int tempw  = m_modulesData[modID+2];
				int temph  = m_modulesData[modID+3];
				
				// A -1 x scale mirrors the module to the left of its x, so the box starts one
				// width earlier; a -1 y scale does the same with the height.
				if(sprite.bs[0]==-1){
					tempx-=tempw;
				}
				if (sprite.bs[3]==-1) {
					tempy-=temph;
				}
				left = Math.min(tempx, left);
				top = Math.min(tempy, top);
				// right and bottom start at 0, so on those sides the box always reaches at least
				// the origin. Sprites spanning x -10 to 20 give left -10 and a width of 30.
				right = Math.max(right, tempx + tempw);
				bottom = Math.max(bottom, tempy + temph);
			}
			// A frame with no sprites gives a 0x0 box and therefore a 1x1 bitmap.
			if (sprite_v.length == 0) {
				left = top = 0;
			}
			int w  = Math.round(Tools.scaleSzieX(right - left))+1;
			int h =  Math.round(Tools.scaleSzieY(bottom - top))+1;
			frameImage[i] = new AniFrameImageData();
			Bitmap bitmap = Bitmap.createBitmap(w, h ,Bitmap.Config.ARGB_8888);
			frameImage[i].x = Math.round(Tools.scaleSzieX(left));
			frameImage[i].y = Math.round(Tools.scaleSzieY(top));
			
			canvas.setBitmap(bitmap);
			canvas.setDrawFilter(Tools.drawFilter);
			// Draws with the negated offset so the box corner maps to pixel 0,0; paint adds the
			// offset back later.
			_paint(canvas, -frameImage[i].x, -frameImage[i].y,  0, sprite_v,paint);
			frameImage[i].bitmap = bitmap;
			
			i++;
		}
		
		
		// The module images are no longer needed once every frame has been rendered.
		_clearImage();
		System.gc();
	}
}
