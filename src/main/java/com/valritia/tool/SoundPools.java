/*
 * Plays short sound samples through one Android SoundPool, keyed by caller-chosen resource ids.
 * LoadRes maps an id to a pool sample. It reads e<id>.ogg from the download cache when the
 * resource manager is an IntNetResource, and from data/ in the assets otherwise. Play, stop and
 * pause act only on ids already in that map. Looping plays record their stream ids per resource
 * id, so stop and pause can reach them and a second looping Play is refused while one is recorded.
 * removeAllSound drops everything and builds a fresh pool, after which ids must be loaded again.
 */
package com.valritia.tool;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

public final class SoundPools {

	// 声音池
	private SoundPool pool;
	// 声音池中声音的ID和加载到内存中的ID
	private HashMap<Integer, Integer> soundPoolMap;
	// 和当前声音有关的int池
	private HashMap<Integer, Vector<Integer>> playSoundMap;

	// 音频管理器
	private AudioManager audioManager;
	// 当前的音量
	private int streamVolume;
	// 当前声音id
	private int curSoundId;

	private Context context;
	// 网络资源管理
	private ResourceManage intNetResource;

	public SoundPools(Context context, ResourceManage intNetResource) {
		this.context = context;
		this.intNetResource = intNetResource;
		Init();
	}

	/**
	 * 初始化声音管理器
	 * 
	 */
	private void Init() {
		// Up to 16 streams sound at once, all on the music stream whose volume Play reads.
		pool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);// MAX_STREAMS为在这个SoundPool上同时最多能播放的个数
		soundPoolMap = new HashMap<Integer, Integer>();
		playSoundMap = new HashMap<Integer, Vector<Integer>>();
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 加载资源到声音池中
	 * 
	 * @param resId
	 *            资源ID
	 */
	public void LoadRes(int resId) {
		synchronized (this) {
			curSoundId = resId;
			// An id already in the map is not loaded again, though curSoundId is still set to it.
			if (!soundPoolMap.containsKey(resId)) {
				try {
					// 加载声音文件
					if (intNetResource instanceof IntNetResource) {
						File cacheDir = ((IntNetResource) intNetResource)
								.getCacheDir();
						((IntNetResource) intNetResource).downLoadFile("e"
								+ resId + ".ogg");
						File file = new File(cacheDir, "e" + resId + ".ogg");
						// load hands back a sample id straight away while decoding goes on in the
						// background, which is why Play has to retry until playback starts.
						Integer i = pool.load(file.toString(), 1);
						soundPoolMap.put(curSoundId, i);
					} else {
						soundPoolMap.put(curSoundId, pool.load(context
								.getAssets().openFd("data/e" + resId + ".ogg"),
								1));
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 从声音池中卸载资源
	 * 
	 * @param resId
	 */
	public void unload(int resId) {
		Integer soundId = soundPoolMap.remove(resId);
		if (soundId != null) {
			pool.unload(soundId);
		}
	}

	/**
	 * 删除所有声音
	 */
	public void removeAllSound() {
		soundPoolMap.clear();
		playSoundMap.clear();
		// ReleasePool leaves pool null, so Init must run before any other method touches the pool.
		ReleasePool();
		Init();
	}

	/**
	 * 释放资源
	 */
	private void ReleasePool() {
		pool.release();
		pool = null;
	}

	/**
	 * 播放声音
	 * 
	 * @param resId
	 *            音效ID
	 * @param uLoop
	 *            0为不循环，-1为循环
	 */
	public void Play(int resId, int uLoop) {
		int sound = 0;
		int streamID;
		Vector<Integer> playList;
		if (soundPoolMap.containsKey(resId)) {
			playList = playSoundMap.get(resId);
			// A nonempty list means a looping stream of this id is still recorded. For example,
			// calling Play(id, -1) twice starts only one loop until stop or pause empties the
			// list.
			if (playList != null && playList.size() > 0) {
				// 如果已经有该音效的Int则不需要播放了
				return;
			}

			sound = soundPoolMap.get(resId);
			streamVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
		} else {
			return;
		}

		// Blocks the caller, retrying every 50 ms for up to a second until play returns a nonzero
		// stream ID, as a sample loads asynchronously. A sample that never plays, or an interrupt,
		// ends the retries.
		for (int tries = 0; tries < 20; tries++) {
			streamID = pool.play(sound, streamVolume, streamVolume, 1, uLoop,
					1f);
			if (streamID != 0) {
				// Only endless loops are recorded. A one-shot play is left untracked, so stop and
				// pause cannot reach it, and repeated one-shot calls each start a new stream.
				if (uLoop == -1) {
					if (playList == null) {
						playList = new Vector<Integer>();
						playSoundMap.put(resId, playList);
					}
					playList.add(streamID);
				}
				break;
			} else {
				// 如果没有播放则休息片刻继续尝试播放
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	/**
	 * 播放声音
	 * 
	 * @param resId
	 *            音效ID
	 */
	public void Play(int resId) {
		// Loop count 0 plays once, and the stream is not recorded.
		this.Play(resId, 0);
	}

	/**
	 * 停止该ID的所有音效
	 * 
	 * @param resId
	 */
	public void stop(int resId) {
		if (soundPoolMap.containsKey(resId)) {
			Vector<Integer> playList = playSoundMap.get(resId);
			if (playList != null) {
				for (Integer i : playList) {
					pool.stop(i);
				}
				// Emptying the list lets the next looping Play of this id start again.
				playList.clear();
			}
		}
	}

	/**
	 * 暂停该ID的声音，通常用于Loop类的暂停
	 * 
	 * @param resId
	 */
	public void pause(int resId) {
		if (soundPoolMap.containsKey(resId)) {
			Vector<Integer> playList = playSoundMap.get(resId);
			if (playList != null) {
				for (Integer i : playList) {
					pool.pause(i);
				}
				// The paused stream ids are dropped here, so a later looping Play is no longer
				// blocked and starts a new stream.
				playList.clear();
			}
		}
	}
}
