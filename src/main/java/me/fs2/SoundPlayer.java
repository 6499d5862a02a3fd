/*
 * Keeps one SoundPool and maps each raw resource id to the sound id that pool.load returned, so
 * callers load, play and unload by resource id. LoadRes must come before Play, which quietly skips
 * ids not in the map. removeAllSound unloads everything, releases the pool and rebuilds pool and
 * map, so the player stays usable.
 */
package me.fs2;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {
	private SoundPool pool;
	private HashMap<Integer, Integer> soundPoolMap;
	private AudioManager mgr;
	private int streamVolume;
	private int curSoundId;
	private Context context;

	public SoundPlayer(Context c) {
		this.context = c;
		Init(); // 初始化
	}

	private void Init() {
		// 声明 SoundPool 类
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 50);
		soundPoolMap = new HashMap<Integer, Integer>();
		mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	// 加载资源
	public void LoadRes(int effect) {
		synchronized (this) {
			curSoundId = effect;
			// A second load of the same resource is skipped, so each id keeps one pool entry.
			if (!soundPoolMap.containsKey(curSoundId)) {
				soundPoolMap.put(curSoundId, pool.load(context, effect, 1));
			}
		}
	}

	// 卸载某个资源
	public void unload(int resId) {
		// An id that was never loaded gives null here, and the unboxing throws.
		int soundId = soundPoolMap.get(resId);
		soundPoolMap.remove(resId);
		pool.unload(soundId);
	}

	// 卸载所有的资源
	public void removeAllSound() {

		// 取出所有id
		Integer[] soundIds = new Integer[soundPoolMap.size()];
		soundPoolMap.values().toArray(soundIds);
		// 卸载每个id的音效
		for (int id : soundIds) {
			pool.unload(id);
		}
		// 清空HashMap
		soundPoolMap.clear();
		// 释放池
		ReleasePool();
		// 重新初始化
		Init();
	}

	// 释放池
	private void ReleasePool() {
		pool.release();
		pool = null;
	}

	// 播放音效 uLoop为负数时循环播放
	public void Play(int sound, int uLoop) {
		if (soundPoolMap.containsKey(sound) == false) {
			return;
		}
		int soundId = soundPoolMap.get(sound);

		// Volume is read from the music stream on every call, so device volume changes apply to
		// the next play.
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		pool.play(soundId, streamVolume, streamVolume, 1, uLoop, 1f);
	}

	// 播放
	public void Play(int sound) {
		// A loop count of 0 plays the sound once.
		Play(sound, 0);
	}
}
