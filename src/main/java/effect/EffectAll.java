/*
 * Animated screen effects, each chosen by aniType. A constructor stores aniType and position, then
 * init() picks the frame table and image ids for that type and calls Tools.getImage on each id
 * before the first paint. The caller then calls run() each tick to advance frameIndex or move x,
 * paint() to draw the current frame, and isCanRemove() to decide when to drop the effect. All four
 * methods switch on aniType, so an unlisted type draws nothing and is never reported as removable.
 */
package effect;

import android.graphics.Bitmap;

import me.fs2.R;
import me.fs2.ShitThread;

import tools.Tools;

public class EffectAll extends Tools {
	/**
	 * frameIndex indexes frame for EFFECT_石头碎裂 and EFFECT_冲击波. For EFFECT_准备开始 it is both the
	 * phase (0 while sliding in, 1 while sliding out) and the image index. For EFFECT_技能 it counts
	 * hold ticks.
	 */
	int frameIndex,frameIndex2;
	int[] frame;
	int[] frame2;
	int[] imageType;
	int[] imageType2;
	float x;
	float y;
	float speed;
	byte aniType;
	byte type;
	int crit;
	int attackPower;
	Bitmap[][] bitmaps;
	/**
	 * num is used differently per type. For EFFECT_准备开始 it counts hold ticks, for EFFECT_技能 it
	 * indexes imageType, and for EFFECT_冲击波 a non-zero value changes the last drawImage argument
	 * from 0 to 2.
	 */
	int num;
	public boolean isSpecialAdd;  //专门特别处理，还是普通加入地图
	int effectTime;
	float posx,posy;
	boolean isHit;//敌人被主角攻击到
	int drawlevel;
	int faceto;
	boolean isTurn;
	/**
	 * This constructor leaves isSpecialAdd false and num 0, so an EFFECT_技能 built with it paints
	 * imageType[0].
	 */
	public EffectAll(byte aniType, float x, float y,int drawlevel) {
		this.aniType = aniType;
		this.x = x;
		this.y = y;
		this.drawlevel=drawlevel;
		init();
	}
	public EffectAll(byte aniType, float x, float y,boolean isSpecialAdd) {
		this.aniType = aniType;
		this.x = x;
		this.y = y;
		this.isSpecialAdd = isSpecialAdd;
		init();
	}
	public EffectAll(byte aniType, float x, float y,int num,boolean isSpecialAdd) {
		this.aniType = aniType;
		this.x = x;
		this.y = y;
		this.num = num;
	    this.isSpecialAdd = isSpecialAdd;
		init();
	}

	/**
	 * 初始化动画
	 */
	public void init() {
		switch (aniType) {
		case EffectType.EFFECT_石头碎裂:
			imageType = new int[] {
					R.drawable.stone_1,R.drawable.stone_2,R.drawable.stone_3	,R.drawable.stone_4	};
			// Each of the four stone images repeats for five entries, so the break-up lasts 20
			// run() calls.
			frame = new int[] {
					0, 0, 0, 0, 0,
					1, 1, 1, 1, 1,
					2, 2, 2, 2, 2,
					3, 3, 3, 3, 3 };
			break;
		case EffectType.EFFECT_准备开始:
			imageType = new int[]{R.drawable.ready0,R.drawable.ready1};
			// This overrides the constructor's x and y, starting the effect 50 scaled pixels
			// beyond the right edge at height SCREEN_HEIGHT_H.
			speed=scaleSizeX(80);
			x=SCREEN_WIDTH+scaleSizeX(50);
			y=SCREEN_HEIGHT_H;
			break;
		case EffectType.EFFECT_冲击波:
			frame = new int[] {
					0, 0, 0, 0, 0,
					1, 1, 1, 1, 1,
					2, 2, 2, 2, 2,
					3, 3, 3, 3, 3 };
			break;
		case EffectType.EFFECT_技能:
			imageType = new int[]{R.drawable.skill_zi0,R.drawable.skill_zi1,R.drawable.skill_zi2,R.drawable.skill_zi3,R.drawable.skill_zi4,R.drawable.skill_zi5};
			speed=scaleSizeX(80);
			// This starts the effect 80 scaled pixels left of the screen, so it travels rightward
			// only.
			x=-scaleSizeX(80);
			y=SCREEN_HEIGHT_H;
			break;
		default:
			break;
		}
         if(imageType!=null)
		for (int i = 0; i < imageType.length; i++) {
			Tools.getImage(imageType[i]);
		}
         if(imageType2!=null)
 		for (int i = 0; i < imageType2.length; i++) {
 			Tools.getImage(imageType2[i]);
 		}
	}

	/**
	 * 运行动画
	 */
	public void run() {
		switch (aniType) {
		case EffectType.EFFECT_石头碎裂:
			frameIndex++;
			break;
		case EffectType.EFFECT_准备开始:
			// In phase 0, x falls by speed each tick. Below SCREEN_WIDTH_H it is clamped there
			// while num < 50, giving a 50-tick hold. After that it keeps moving left until it
			// passes -scaleSizeX(200), when phase 1 starts with num reset. Phase 1 moves right,
			// holds 50 ticks at SCREEN_WIDTH_H, then exits right.
			if(frameIndex==0){
				x-=speed;
				if(x<SCREEN_WIDTH_H&&num<50){x=SCREEN_WIDTH_H;num++;}
				if(x<-scaleSizeX(200)){frameIndex=1;num=0;}
			}else{
				x+=speed;
				if(x>SCREEN_WIDTH_H&&num<50){x=SCREEN_WIDTH_H;num++;}
			}
			break;
		case EffectType.EFFECT_冲击波:
			// This advances only when ShitThread.gameTime is even, so each table entry shows for
			// two game frames, about 40 frames for the 20 entries.
			if(ShitThread.runLater(2))
				frameIndex++;
			break;
		case EffectType.EFFECT_技能:
			x+=speed;
			// The hold works as in phase 1 above, but frameIndex counts the 50 hold ticks, because
			// num selects the image.
			if(x>SCREEN_WIDTH_H&&frameIndex<50){x=SCREEN_WIDTH_H;frameIndex++;}
			break;
		default:
			break;
		}
	}

	public void paint() {
		switch (aniType) {
		case EffectType.EFFECT_石头碎裂:
			// frameIndex must stay below frame.length here. Once run() pushes it to 20,
			// isCanRemove() reports true, and the effect has to be removed before paint() runs
			// again.
			drawImage(imageType[frame[frameIndex]], x, y, 3, 0);
			break;
		case EffectType.EFFECT_准备开始:
			drawImage(imageType[frameIndex], x, y, 3, 0);
			break;
		case EffectType.EFFECT_冲击波:
			// The source rectangle picks a column of the skill_cjb strip. For example, frame value
			// 2 gives x offset scaleSizeX(200), width scaleSizeX(100) and height scaleSizeY(95).
			drawImage(R.drawable.skill_cjb,frame[frameIndex]*scaleSizeX(100),0,scaleSizeX(100),scaleSizeY(95),x,y,3,num!=0?2:0);
			break;
		case EffectType.EFFECT_技能:
			drawImage(imageType[num], x, y, 3, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 判断动画结束与否
	 * 
	 * @return
	 */
	public boolean isCanRemove() {
		switch (aniType) {
		case EffectType.EFFECT_石头碎裂:
		case EffectType.EFFECT_冲击波:
			// This becomes true once frameIndex reaches frame.length, which is 20 for both tables.
			if (frameIndex > frame.length - 1) {
				return true;
			}
			break;
		case EffectType.EFFECT_准备开始:
			// Phase 1 is required because the effect starts at exactly
			// SCREEN_WIDTH+scaleSizeX(50). With the strict >, only the exit on the way out counts.
			if (frameIndex == 1&&(x>SCREEN_WIDTH+scaleSizeX(50))) {
				return true;
			}
			break;
		case EffectType.EFFECT_技能:
			// No phase check is needed because this effect starts left of the screen and only
			// moves right.
			if (x>SCREEN_WIDTH+scaleSizeX(50)) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

}
