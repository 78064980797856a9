/*
 * Plays one animation loaded by id. The constructor takes parsed data from a static cache, and
 * each instance keeps its own playback position: action, page within the action, tick counter and
 * loop count. nextFrame(long) turns elapsed time into fixed ticks, and nextFrame() moves through
 * pages by their per-frame delays and counts loops. paintFrams draws the current frame or a given
 * frame through AnimationData. Loading and releasing images goes to the shared data, so images
 * must be initialised before painting, and clearing them affects every instance built from the
 * same id.
 */
package com.valritia.tool;

import android.graphics.Canvas;
import android.graphics.Rect;

import hll.kxyfyh.yk.YKObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

//导出为自己的模型
public class Animation extends YKObject {
	static final byte PER_MODULE_SIZE = 4 ;					// 每四个数为一组模块数据
	static final byte EXTEND_PER_MODULE = 4 ;				// 每组数据的扩展位 : 模块的 WIDTH HEIFGHT 分成两个字节来存
	static final byte PER_SPRITE_SIZE = 4 ;				// 一个子动画(sprite)的 TO-IMAGE-X TO-IMAGE-Y MODULE-INDEX TRANSFORM
	static final byte EXTEND_PER_SPRITE = 4 ;				// EXT 标志位 等
	static final byte PER_COLBOX_SIZE = 4 ;				// 每帧的碰撞区域, 有四个数, 左上角的xy 和右下角的xy
	static final byte PER_ATTBOX_SIZE = 4 ;				// 每帧的攻击区域, 有四个数, 左上角的xy 和右下角的xy
	static final byte EXTEND_PER_COLBOX = 4;					// 每组碰撞区域数据的扩展
	static final byte EXTEND_PER_ATTBOX = 4 ;				// 每组攻击区域序列数据的扩展位
	static final byte EXTEND_PER_MECHMODULE = 4 ;			// 机械的模块数据的预留位
	static final byte EXTEND_PER_ACTION = 2 ;				// 每个动作的附加位

	// 碰撞框数据
	static final byte BOX_L = 0;
	static final byte BOX_T = 1;
	static final byte BOX_R = 2;
	static final byte BOX_B = 3;
	
	/** 动画数据 */
	private static Hashtable<Integer, AnimationData> ani_map = new Hashtable<Integer, AnimationData>();
	/** 当前动画的实例数据 */
	AnimationData anidata;
	
	//============================播放动画部分的变量==================
	int actionID ;//行为的编号
	int pageID ;//动画的当前帧编号
	int tempDelay ;//动画的当前帧编号的运行时间
	/**
	 * Remaining plays of the current action. -1 repeats forever, a positive count drops by one at
	 * each wrap, and 0 marks the action finished.
	 */
	int loop =-1;
	
	/**
	 * Action from the last setFrameType call; -1 makes the first call always reset playback.
	 */
	private int lastActionID = -1;
	
	/**
	 * Shares parsed data with every other Animation of the same id; no images are loaded here.
	 */
	public Animation(int id){
		super();
		loadAnimation(id);
		isActionFinish =false ;
	}
	
	//============================播放动画部分的变量==================
	long DELAY_FRAME = 100;
	/**
	 * Set by nextFrame when the loop count reaches zero; cleared by setLoop, setoffLoop and by a
	 * change of action.
	 */
	boolean isActionFinish;

	/**
	 * Returns playback to action 0, page 0, looping forever, and leaves the shared data and images
	 * untouched.
	 */
	public void init(){
		actionID = 0 ;//行为的编号
		lastActionID = -1;
		pageID = 0 ;//动画的当前帧编号
		tempDelay = 0 ;//动画的当前帧编号的运行时间
		loop =-1;
		isActionFinish =false ;
	}
	
//============================加载==================

	
	public void initImage(){
			anidata.initImage();
	}
	

	
	public void clearImage(){
			anidata.clearImage();
	}

	/**
	 * Reads a big-endian int length L and builds an array of L+20 bytes: a fixed 8-byte header, L
	 * bytes from the stream starting at offset 8, four bytes left zero at L+8 to L+11, and a fixed
	 * 8-byte trailer at L+12 to L+19. For example, L=100 gives 120 bytes with the trailer at 112
	 * to 119. The stream is closed in every case, and a read failure returns null.
	 */
	static byte[] getImageArray(InputStream is) {

		DataInputStream dis = new DataInputStream(is); //数据读入流
		byte[] hand = null;						//字节流
		int lengs = 0;							//ihdr头长 加四个字节
		try {

			// The 20 extra bytes hold the 8-byte header, the 8-byte trailer and the four zero
			// bytes between the body and the trailer.
			lengs = dis.readInt() + 20;		//开辟字节流的空间
			hand = new byte[lengs];

			hand[0] = (byte) 137;			//文件头
			hand[1] = (byte) 80;
			hand[2] = (byte) 78;
			hand[3] = (byte) 71;
			hand[4] = (byte) 13;
			hand[5] = (byte) 10;
			hand[6] = (byte) 26;
			hand[7] = (byte) 10;

			//读到数组中
			dis.readFully(hand, 8, lengs - 20);

			//IEND 	头
			hand[lengs - 12 + 4 + 0] = 73;
			hand[lengs - 12 + 4 + 1] = 69;
			hand[lengs - 12 + 4 + 2] = 78;
			hand[lengs - 12 + 4 + 3] = 68;
			hand[lengs - 12 + 4 + 4] = (byte) 174;
			hand[lengs - 12 + 4 + 5] = 66;
			hand[lengs - 12 + 4 + 6] = 96;
			hand[lengs - 12 + 4 + 7] = (byte) 130;

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}finally{
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		
		return hand;
	}
	
	// 得到实例引用
	private void loadAnimation(int id) {
		// The file is parsed only on the first request for an id. The result goes into the static
		// cache even if parsing threw, so later instances reuse that partly filled data without
		// reading the stream again.
		try {
			AnimationData anidata = ani_map.get(id);
			if(anidata == null){
				anidata=new AnimationData();
				InputStream is = Tools.getAnimationInputStream(id);
				DataInputStream dis = new DataInputStream(is); //数据读入流
				try {
					anidata.loadAnimation(dis);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				ani_map.put(id, anidata);
			}
			this.anidata = anidata;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each action stores (frame id, delay) pairs in m_actionsData, so page p's frame id sits at
	 * index 2p; page 3 reads index 6. Returns -1 if the action or the page is out of range.
	 */
	public int getFrameID(int actionID, int pageID){
		if(actionID < 0 || actionID >= anidata.m_FrameCountInAction.length){
			return -1;
		}
		if(pageID < 0 || pageID >= anidata.m_FrameCountInAction[actionID]){
			return -1;
		}
		
		return anidata.m_actionsData[actionID][pageID << 1];
	}
	public int getActionLength(){
		return anidata.m_FrameCountInAction.length;
	}
	//============================取动作（行为）＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	/** 取延迟 */
	public int getDelay(int actionID, int pageID) {
		if(actionID < 0 || actionID >= anidata.m_FrameCountInAction.length){
			return -1;
		}
		if(pageID < 0 || pageID >= anidata.m_FrameCountInAction[actionID]){
			return -1;
		}
		
		// The delay is the second entry of the pair, so page 3 reads index 7.
		return anidata.m_actionsData[actionID][(pageID << 1) + 1];
	}
	/**取动作的帧数  */
	public final int getFramesInAcion(int actionID) {
		// Unlike getFrameID, this indexes the array without a range check.
		return anidata.m_FrameCountInAction[actionID];
	}
	/**  取当前行为的帧数 */
	public final int getFrameLenth() {
		// Uses the action last stored by setFrameType.
		return anidata.m_FrameCountInAction[actionID];
	}
	/** 判断动作（行为）是否播完 */
	public final boolean isActionFinish(int actionID, int pageID) {
		// Counts as finished once pageID is at or past the action's frame count.
		if(pageID >= anidata.m_FrameCountInAction[actionID] ){
			return true;
		}else{
			return false;
		}
	}


	/**
	 * Four signed bytes, left, top, right and bottom, relative to the frame origin (see the BOX_
	 * indices).
	 */
	protected byte[] getColBox(int frameIdx){
		return anidata.m_colBox[frameIdx];
	}
	/** 取区域的包围盒，目前未实现，始终返回 null */
	private Rect getBox(int frameIdx, int x, int y, byte trans, byte[][] boxdata, Rect rect) {
		return null;

	}
	
	/**
	 * <p>默认不变形</p>
	 * 获取 指定帧的碰撞矩形, x,y 是根据传入的锚点来的.
	 * 
	 * @param frameIdx 帧索引
	 * @param x 帧的参考点
	 * @param y 帧的参考点
	 */
	public Rect getColBox(int frameIdx, int x, int y){
		// Every getColBox and getAttBox overload forwards to getBox with the matching box table;
		// overloads without a Rect pass null.
		return getBox(frameIdx, x, y, (byte)0, anidata.m_colBox , null);
	}

	/**
	 * 获取 指定帧的碰撞矩形, x,y 是根据传入的锚点来的.
	 * 
	 * @param frameIdx 帧索引
	 * @param x 帧的参考点
	 * @param y 帧的参考点
	 * @param trans 变形参数
	 */
	public Rect getColBox(int frameIdx, int x, int y, byte trans){
		return getBox(frameIdx, x, y, trans, anidata.m_colBox, null);
	}

	/**
	 * 获取 指定帧的碰撞矩形, x,y 是根据传入的锚点来的.
	 * 
	 * @param frameIdx 帧索引
	 * @param x 帧的参考点
	 * @param y 帧的参考点
	 * @param trans 变形参数
	 * @param hitRect 对象
	 */
	public Rect getColBox(int frameIdx, int x, int y, byte trans , Rect hitRect){
		return getBox(frameIdx, x, y, trans, anidata.m_colBox, hitRect);
	}

	//============================取攻击区域＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	
	protected byte[] getAttBox(int frameIdx){
		return anidata.m_atkBox[frameIdx];
	}

	// x, y 此处还不用提供
	/**
	 * <p>默认不变形</p>
	 * 获取 指定帧的攻击矩形, x,y 是根据传入的锚点来的,
	 * 
	 * @param frameIdx 帧索引
	 * @param x 帧的参考点
	 * @param y 帧的参考点
	 */
	public Rect getAttBox(int frameIdx, int x, int y){
		return getBox(frameIdx, x, y, (byte)0, anidata.m_atkBox , null);
	}
	
	/**
	 * 获取 指定帧的攻击矩形, x,y 是根据传入的锚点来的,
	 * 
	 * @param frameIdx 帧索引
	 * @param x 帧的参考点
	 * @param y 帧的参考点
	 * @param trans 变形参数
	 */
	public Rect getAttBox(int frameIdx, int x, int y, byte trans){
		return getBox(frameIdx, x, y, trans, anidata.m_atkBox, null);
	}
	
	/**
	 * 获取 指定帧的攻击矩形, x,y 是根据传入的锚点来的,
	 * 
	 * @param frameIdx 帧索引
	 * @param x 帧的参考点
	 * @param y 帧的参考点
	 * @param trans 变形参数
	 * @param rect 对象
	 */
	public Rect getAttBox(int frameIdx, int x, int y, byte trans , Rect rect){
		return getBox(frameIdx, x, y, trans, anidata.m_atkBox, rect);
	}

	//============================判断＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝
	

	
	/** 判断两个矩形是否相交 */
	public static boolean isColl(int[] rect1, int[] rect2) {
		
		// A box whose two corners coincide counts as empty and never collides, even when it lies
		// inside the other box.
		if((rect1[0] == rect1[2] && rect1[1] == rect1[3])
				||(rect2[0] == rect2[2] && rect2[1] == rect2[3])){
			return false;
		}

		// Edges are inclusive, so boxes that only touch, such as a right edge of 10 against a left
		// edge of 10, count as intersecting.
		return rect1[0] <= rect2[2] && rect1[2] >= rect2[0]
		       && rect1[1] <= rect2[3] && rect1[3] >= rect2[1];
	}
	
	/** 判断两个矩形是否相交 */
	public static boolean isColl(byte[] rect1, int x1 , int y1 ,byte[] rect2, int x2, int y2) {
		
		// Each byte box is shifted by its owner's position before the int overlap test; for
		// example, box (-5,-10,5,0) at (100,200) becomes (95,190,105,200).
		int[] r1 =new int[4];
		int[] r2 =new int[4];
		for (int i = 0; i < r1.length; i++) {
			r1[0]=rect1[0]+x1;
			r1[1]=rect1[1]+y1;
			r1[2]=rect1[2]+x1;
			r1[3]=rect1[3]+y1;
			
			r2[0]=rect2[0]+x2;
			r2[1]=rect2[1]+y2;
			r2[2]=rect2[2]+x2;
			r2[3]=rect2[3]+y2;
		}
		return isColl(r1,r2);

	}
	
	/** 
	 * 在屏幕坐标处绘制指定帧
	 * @param g
	 * @param screenX
	 * @param screenY
	 * @param trans
	 * @param frameIndex
	 */
	public void paintFrams(Canvas g, float screenX, float screenY, int trans, int frameIndex) {
		
		// Passes alpha -1 when the caller gives none.
		anidata.paint(g, screenX, screenY, trans, frameIndex,-1);			
		
	}
	
	public void paintFrams(Canvas g, float screenX, float screenY, int trans, int frameIndex, int alp) {
		anidata.paint(g, screenX, screenY, trans, frameIndex,alp);			
		
	}
	
	public void paintFrams(Canvas g, float screenX, float screenY, int trans) {

		// Draws the frame chosen by the current action and page.
		paintFrams(g, screenX, screenY,trans, getFrameID(actionID, pageID));
	}

	public int getFrameID() {
		return getFrameID(actionID, pageID);
	}
	

	public void paintFrams(Canvas g, float screenX, float screenY) {
		// Same as above, with no mirroring.
		paintFrams(g, screenX, screenY,0, getFrameID(actionID, pageID));
	}
	
	
	public int getFrameType(){
		return actionID;
	}

	public void setFrameType(int frameType) {
		this.actionID = frameType;
		
		// An out-of-range action is still stored; the only result is a printed stack trace.
		if(actionID >= anidata.m_FrameCountInAction.length){
			new Exception().printStackTrace();
		}
		//只有当每两帧之间有切换时才 重置变量
		if(lastActionID != frameType){
			lastActionID = actionID;
			this.pageID = 0 ;//动画的当前帧编号
			this.tempDelay = 0 ;//动画的当前帧编号的运行时间
			this.loop=-1;
			this.isActionFinish=false;
			// Also drops time left over from nextFrame(long), so the new action starts on a whole
			// tick.
			this.delay=0;
		}
	}
	
	
	public void setFrameIndex(int index) {
		// No range check is made here. getFrameIndex wraps the page with modulo, while getFrameID
		// returns -1 for it.
		this.pageID = index;
	}
	
	public int getFrameIndex() {
		// Wraps the page into the action, so page 7 of a 5-frame action reads 2.
		return pageID % anidata.m_FrameCountInAction[actionID];
	}
	
	
	public boolean isActionFinish(){
		return isActionFinish;
	}
	
	/**不判断是否播完动作*/
	public void setLoop(int loop){
		this.loop=loop;
		this.isActionFinish=false;
	}
	
	/** 在当前循环次数上累加 */
	public void setoffLoop(int loop){
		// Adds to the current count; with the default -1, adding 3 leaves 2 more plays.
		this.loop +=loop;
		this.isActionFinish=false;
	}

	/**
	 * Time carried between nextFrame(long) calls, in the same units as t and DELAY_FRAME.
	 */
	long delay;

	/**
	 * Converts elapsed time into whole ticks of DELAY_FRAME. With 30 carried over and t=250, delay
	 * becomes 280, two ticks run and 80 is kept.
	 */
	public synchronized void nextFrame(long t){
		delay +=t;
		while (delay>=DELAY_FRAME) {
			delay -= DELAY_FRAME;
			nextFrame();
		}
	}
	
	public synchronized void nextFrame() {
		// A loop count of zero holds the animation in place and keeps it reported as finished.
		if(loop==0){
			isActionFinish = true;
			return ;
		}else{
			this.isActionFinish=false;
		}
		tempDelay++;
		// The delay is counted in ticks, so a delay of 3 shows the page for three calls. An
		// out-of-range page gives -1, so the page advances on the very next tick.
		if (tempDelay >= getDelay(actionID, pageID)) {
			pageID++;
			tempDelay = 0;
			// Only counted loops stop at the end. With loop 2 on a 3-frame action, the first wrap
			// sets loop to 1 and restarts at page 0; the second sets loop to 0 and stays on page
			// 2.
			if(loop>0&&pageID>=anidata.m_FrameCountInAction[actionID]){
					loop--;
					if(loop==0){
						isActionFinish=true;
						pageID = anidata.m_FrameCountInAction[actionID]-1;
						return;
					}
			}
			// Wraps back to the first page for endless loops and for loops still counting.
			pageID %= anidata.m_FrameCountInAction[actionID];
		}
	}

	public Rect getColBox(int frameID, int x, int y, Rect hitRect) {
		return getBox(frameID, x, y, (byte)0, anidata.m_colBox, hitRect);
	}

	/**
	 * Pre-renders every frame into its own bitmap through the shared data.
	 */
	public void initBuffImage() {
		anidata.creatBuff();
	}
}
