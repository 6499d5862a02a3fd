/*
 * Keeps one shared list of running effects. Callers add effects to it, runEffect advances each
 * once per call and drops the finished ones, paintEffect draws what is left, and haveEffect
 * reports whether any effect of a type is still running.
 */
package effect;

import java.util.Vector;

/**
 * 正在播放的特效
 */
public class Effect {
	private static Vector<EffectAll> effectV = new Vector<EffectAll>();

	public static void addEffect(byte type, float x, float y, boolean isSpecialAdd) {
		effectV.add(new EffectAll(type, x, y, isSpecialAdd));
	}

	public static void addEffect(byte type, float x, float y, int num, boolean isSpecialAdd) {
		effectV.add(new EffectAll(type, x, y, num, isSpecialAdd));
	}

	/** 运行每个特效，去掉结束的 */
	public static synchronized void runEffect() {
		for (int i = 0; i < effectV.size(); i++) {
			EffectAll e = effectV.elementAt(i);
			e.run();
			if (e.isCanRemove()) {
				// Stepping i back keeps the loop on the element that slides into the freed slot,
				// so no effect is skipped that frame.
				effectV.remove(i--);
			}
		}
	}

	public static synchronized void paintEffect() {
		for (int i = 0; i < effectV.size(); i++) {
			effectV.elementAt(i).paint();
		}
	}

	public static synchronized boolean haveEffect(byte type) {
		for (int i = 0; i < effectV.size(); i++) {
			if (effectV.elementAt(i).aniType == type) {
				return true;
			}
		}
		return false;
	}

	public static synchronized void cleanEffect() {
		effectV.clear();
	}
}
