/*
 * Byte ids matched by the aniType switches in EffectAll.
 */
package effect;

/**
 * 特效类型
 *
 */
public interface EffectType {
	final byte EFFECT_石头碎裂 = 0; //石头碎裂;
	final byte EFFECT_准备开始=1;
	final byte EFFECT_冲击波 = 2;//冲击波
	final byte EFFECT_技能=3;
}
