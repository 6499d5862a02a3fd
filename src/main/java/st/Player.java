/*
 * Runs one side of a two-player duel: position, hp and mp, role and mz animation, and the skills
 * currently acting on this player. Each tick, runPlayer advances the animations, counts down the
 * entries in skillV, checks for defeat, and then acts on pst. In PST_MOVE the player bounces up
 * and down, in PST_ATTACK it lunges toward the screen centre and back, and in PST_施法 it counts
 * castTime down before castSkill applies the skill. Skills reach the opponent through otherP,
 * which add_skill, touchCastSkill or aiCastSkill must set before a cast or a defeat. The
 * constructor runs init with whatever type holds at that point, so setType alone does not reload
 * images or sizes.
 */
package st;

import effect.Effect;
import effect.EffectType;

import java.util.Vector;

import me.fs2.R;
import me.fs2.ShitThread;

import tools.Spacer;
import tools.Tools;

/**
 * Extends Tools, which supplies the unqualified drawing, scaling, image, random and sound calls
 * used below.
 */
public class Player extends Tools {
	/**
	 * Four frames cycled in drawHead while mp equals maxMp.
	 */
	public static final int skillMax[] = { R.drawable.skillmax0,
			R.drawable.skillmax1, R.drawable.skillmax2, R.drawable.skillmax3, };
	/**
	 * Head image for each role, indexed by type.
	 */
	public static final int imgRoleHead[] = { R.drawable.r2, R.drawable.r4,
			R.drawable.r6, R.drawable.r1, R.drawable.r5, R.drawable.r3, };

	/**
	 * Values of pst handled by runPlayer; in this class PST_施法 is entered only through
	 * toCastSkill.
	 */
	public static final byte PST_STOP = 0, PST_MOVE = 1, PST_ATTACK = 2,
			PST_施法 = 6;

	/**
	 * Role types; each indexes the first dimension of imgRoleIndex, mzImg and imgRoleHead.
	 */
	public static final byte type_魔法少年 = 0, type_魔法少女 = 1, type_魔法猫 = 2,
			type_魔法男教师 = 3, type_魔法女教师 = 4, type_校长 = 5;

	/**
	 * Indexed as [type][action][frame], with action following the ACTION_ constants. Frame counts
	 * differ by role and action (girl cast has 9 frames, 校长 cast has 3), so every frame loop is
	 * bounded by the inner array's length.
	 */
	public static final int imgRoleIndex[][][] = {
			{
					{ R.drawable.boy_stand0, R.drawable.boy_stand1,
							R.drawable.boy_stand2, R.drawable.boy_stand3, },
					{ R.drawable.boy_cast0, R.drawable.boy_cast1,
							R.drawable.boy_cast2, R.drawable.boy_cast3,
							R.drawable.boy_cast4, R.drawable.boy_cast5,
							R.drawable.boy_cast6, R.drawable.boy_cast7, },
					{ R.drawable.boy_hurt0, R.drawable.boy_hurt1,
							R.drawable.boy_hurt2, },
					{ R.drawable.boy_win0, R.drawable.boy_win1,
							R.drawable.boy_win2, },
					{ R.drawable.boy_fail0, R.drawable.boy_fail1,
							R.drawable.boy_fail2, }, },
			// 1
			{
					{ R.drawable.girl_stand0, R.drawable.girl_stand1,
							R.drawable.girl_stand2, R.drawable.girl_stand3, },
					{ R.drawable.girl_cast0, R.drawable.girl_cast1,
							R.drawable.girl_cast2, R.drawable.girl_cast3,
							R.drawable.girl_cast4, R.drawable.girl_cast5,
							R.drawable.girl_cast6, R.drawable.girl_cast7,
							R.drawable.girl_cast8, },
					{ R.drawable.girl_hurt0, R.drawable.girl_hurt1,
							R.drawable.girl_hurt2, },
					{ R.drawable.girl_win0, R.drawable.girl_win1,
							R.drawable.girl_win2, R.drawable.girl_win3,
							R.drawable.girl_win4, R.drawable.girl_win5,
							R.drawable.girl_win6, },
					{ R.drawable.girl_fail0, }, },
			// 2
			{ { R.drawable.cat_stand0, R.drawable.cat_stand1,
					R.drawable.cat_stand2, R.drawable.cat_stand3, },
					{ R.drawable.cat_cast0, R.drawable.cat_cast1,
							R.drawable.cat_cast2, R.drawable.cat_cast3, },
					{ R.drawable.cat_hurt0, R.drawable.cat_hurt1,
							R.drawable.cat_hurt2, },
					{ R.drawable.cat_win0, R.drawable.cat_win1,
							R.drawable.cat_win2, R.drawable.cat_win3,
							R.drawable.cat_win4, R.drawable.cat_win5,
							R.drawable.cat_win6, },
					{ R.drawable.cat_fail0, R.drawable.cat_fail1, }, },
			// 3
			{ { R.drawable.nan_stand0, R.drawable.nan_stand1,
					R.drawable.nan_stand2, R.drawable.nan_stand3, },
					{ R.drawable.nan_cast0, R.drawable.nan_cast1,
							R.drawable.nan_cast2, R.drawable.nan_cast3, },
					{ R.drawable.nan_hurt0, R.drawable.nan_hurt0,
							R.drawable.nan_hurt0, },
					{ R.drawable.nan_win0, R.drawable.nan_win1,
							R.drawable.nan_win2, R.drawable.nan_win3, },
					{ R.drawable.nan_fail0, }, },
			// 4
			{ { R.drawable.nv_stand0, R.drawable.nv_stand1,
					R.drawable.nv_stand2, R.drawable.nv_stand3, },
					{ R.drawable.nv_cast0, R.drawable.nv_cast1,
							R.drawable.nv_cast2, R.drawable.nv_cast3, },
					{ R.drawable.nv_hurt0, R.drawable.nv_hurt0,
							R.drawable.nv_hurt0, },
					{ R.drawable.nv_win0, },
					{ R.drawable.nv_fail0, R.drawable.nv_fail1, R.drawable.nv_fail2,
							R.drawable.nv_fail3, R.drawable.nv_fail4,
							R.drawable.nv_fail5, R.drawable.nv_fail6, }, },
			// 5
			{ { R.drawable.xz_stand0, R.drawable.xz_stand1,
					R.drawable.xz_stand2, R.drawable.xz_stand3, },
					{ R.drawable.xz_cast0, R.drawable.xz_cast1,
							R.drawable.xz_cast2, },
					{ R.drawable.xz_hurt0, R.drawable.xz_hurt1,
							R.drawable.xz_hurt2, },
					{ R.drawable.xz_win0, R.drawable.xz_win1, },
					{ R.drawable.xz_fail0, R.drawable.xz_fail1,
							R.drawable.xz_fail2, R.drawable.xz_fail3, }, }, };
	/**
	 * Four mz frames per role, drawn under the player when neither isQl nor isIce is set.
	 */
	public static final int mzImg[][] = {
			{ R.drawable.mz_0_0, R.drawable.mz_0_1, R.drawable.mz_0_2,
			 R.drawable.mz_0_3,},
			{ R.drawable.mz_1_0, R.drawable.mz_1_1, R.drawable.mz_1_2,
			 R.drawable.mz_1_3,},
			{ R.drawable.mz_2_0, R.drawable.mz_2_1, R.drawable.mz_2_2,
			 R.drawable.mz_2_3,},
			{ R.drawable.mz_3_0, R.drawable.mz_3_1, R.drawable.mz_3_2,
			 R.drawable.mz_3_3,},
			{ R.drawable.mz_4_0, R.drawable.mz_4_1, R.drawable.mz_4_2,
			 R.drawable.mz_4_3,},
			{ R.drawable.mz_5_0, R.drawable.mz_5_1, R.drawable.mz_5_2,
			 R.drawable.mz_5_3,},

	};

	/**
	 * Second index into imgRoleIndex.
	 */
	public static final byte ACTION_站立 = 0, ACTION_施法 = 1, ACTION_受伤 = 2,
			ACTION_胜利 = 3, ACTION_失败 = 4;
	/**
	 * Replaces the role's mz while isIce holds, unless isQl also holds.
	 */
	public static final int bdmzImg[] = { R.drawable.mz_bd0,
			R.drawable.mz_bd1, R.drawable.mz_bd2, R.drawable.mz_bd3 };

	public static final int qlmzImg[] = { R.drawable.mz_ql0,
			R.drawable.mz_ql1, R.drawable.mz_ql2, R.drawable.mz_ql3 };
	/**
	 * Indicator drawn near the role while skillV is not empty.
	 */
	public static final int skillingImg[] = { R.drawable.skilling0,
			R.drawable.skilling1, R.drawable.skilling2, R.drawable.skilling3 };
	/**
	 * Set in init from the first stand frame, and the X value picks the left or right column.
	 */
	float roleHitX, roleHitY, roleW, roleH;

	float x, y, speed;
	int frameIndex, mzFrame, qlmzFrame, bdmzFrame, type;
	float h, w;
	/**
	 * lastPst keeps the state before the latest change so a finished cast can return to it.
	 */
	byte pst, lastPst;
	/**
	 * 0 moves the player down and 1 moves it up.
	 */
	int isTurn;
	/**
	 * Attack cooldown: set to 8 when an attack starts, and decremented on each un-iced PST_MOVE
	 * tick.
	 */
	int attackLater;
	/**
	 * True while an attack is coming back from the centre.
	 */
	boolean isBack;
	boolean isLeft;
	float attSpeed;
	/**
	 * Position at the last toAttack call while moving; an attack returns to lastx.
	 */
	float lastx, lasty;
	int action;

	int hp, maxHp, mp, maxMp;

	boolean is_技能 = false;

	/**
	 * Skill flags: isNoCtrl blocks toAttack, isIce stops movement and swaps the mz, isBlack
	 * darkens this player's half, and isQl swaps the mz.
	 */
	boolean isQl, isIce, isBlack, isNoCtrl;

	int skill_type = 0;
	int skillFrame, skillMaxFrame;
	int attPower;
	Spacer spacerCasting;
	/**
	 * Ticks left before the pending skill fires; toCastSkill sets it to 50.
	 */
	int castTime;
	boolean isAi;
	Player otherP;

	/**
	 * Active skills, at most one entry per type because addSkill refreshes duplicates.
	 */
	public Vector<Skill> skillV;

	/**
	 * Calls getImage on every role and mz frame of the current type and discards the results; init
	 * runs it before measuring images.
	 */
	private void loadPlayerImg() {
		for (int i = 0; i < imgRoleIndex[type].length; i++) {
			for (int j = 0; j < imgRoleIndex[type][i].length; j++) {
				getImage(imgRoleIndex[type][i][j]);
			}
		}
		for (int i = 0; i < mzImg[type].length; i++) {
			getImage(mzImg[type][i]);
		}
	}

	public Player(float x, float y, boolean isLeft) {
		this.x = x;
		this.y = y;
		this.isLeft = isLeft;
		init();

	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Resets movement, hp (3 of 3) and skillV, but leaves mp untouched. roleHitY centres on row
	 * 480: scaleSizeY(480) minus half of roleH.
	 */
	public void init() {
		isTurn = 0;
		pst = Player.PST_MOVE;
		speed = scaleSizeY(5);
		attSpeed = scaleSizeX(10);
		action = ACTION_站立;
		loadPlayerImg();
		w = scaleSizeX(125);
		h = getImage(mzImg[type][0]).getHeight();
		roleW = getImage(imgRoleIndex[type][0][0]).getWidth();
		roleH = getImage(imgRoleIndex[type][0][0]).getHeight()
				- scaleSizeX(10);

		roleHitY = scaleSizeY(480) - roleH / 2;
		roleHitX = isLeft ? scaleSizeX(360) : scaleSizeX(510);
		maxHp = 3;
		hp = 3;
		maxMp = 10;
		skillV = new Vector<Skill>();

	}

	/**
	 * Calling this twice with the same value makes lastPst equal pst.
	 */
	public void setPlayerState(byte pst) {
		lastPst = this.pst;
		this.pst = pst;
	}

	/**
	 * During a cast, the full-width flash shows only while castTime is at least 30, which is the
	 * first 20 of its 50 ticks. spacerCasting.isChange(10) alternates the colour. Both branches
	 * draw the mz and then the role.
	 */
	public void drawPlayer() {

		if (pst == PST_施法) {
			if (castTime >= 30) {
				int col = spacerCasting.isChange(10) ? 0xff000000 : 0xffff0000;
				fillRect(0, scaleSizeY(40), SCREEN_WIDTH, scaleSizeY(440),
						col, 20);
			}
			drawMz();
			drawRole();
		} else {
			drawMz();
			drawRole();
		}
		// The dark overlay covers only this player's half: 0 to SCREEN_WIDTH_H for the left
		// player.
		if (isBlack) {
			fillRect(isLeft ? 0 : SCREEN_WIDTH_H, scaleSizeY(40),
					SCREEN_WIDTH_H, scaleSizeY(440), 0xff000000, 20);
		}
	}

	private void drawHead() {

		drawImage(R.drawable.skillui0, isLeft ? 0 : SCREEN_WIDTH,
				SCREEN_HEIGHT, isLeft ? 36 : 40, isLeft ? 0 : 2);

		// Bar width scales with mp. With mp 5 of 10 it is 5*scaleSizeX(141)/10 plus scaleSizeX(2),
		// and the clamp keeps it at least 1.
		float w = mp * scaleSizeX(141) / maxMp + scaleSizeX(2);
		if (w < 1) {
			w = 1;
		}

		drawImage(R.drawable.skillui1, 0, 0, w, scaleSizeY(22),
				isLeft ? scaleSizeX(80) : scaleSizeX(773), scaleSizeY(475),

				isLeft ? 36 : 40, isLeft ? 0 : 2);

		drawImage(imgRoleHead[type], isLeft ? 0 : SCREEN_WIDTH, SCREEN_HEIGHT,

				isLeft ? 36 : 40, isLeft ? 0 : 2);

		if (mp == maxMp) {

			drawImage(skillMax[skillMaxFrame], isLeft ? scaleSizeX(80)
					: scaleSizeX(773), SCREEN_HEIGHT,

			isLeft ? 36 : 40, isLeft ? 0 : 2);
			if (ShitThread.runLater(8)) {
				skillMaxFrame++;
			}
			// The modulo runs on every call, so the index stays within 0..3 even when the
			// increment is skipped.
			skillMaxFrame %= skillMax.length;
		}
	}

	/**
	 * isQl wins over isIce, and the right player's images use transform 2.
	 */
	private void drawMz() {
		byte trans = isLeft ? (byte) 0 : (byte) 2;
		if (isQl) {
			drawImage(qlmzImg[qlmzFrame], x, y, 3, trans);
		} else if (isIce) {
			drawImage(bdmzImg[bdmzFrame], x, y, 3, trans);
		} else {
			drawImage(mzImg[type][mzFrame], x, y, 3, trans);
		}

	}

	/**
	 * Only the frame of the mz set being shown advances. The others keep their last value, which
	 * stays valid because each is reduced modulo its own array.
	 */
	private void runMzFrame() {
		if (isQl) {
			if (ShitThread.runLater(8)) {
				qlmzFrame++;
			}
			qlmzFrame %= qlmzImg.length;
		} else if (isIce) {
			if (ShitThread.runLater(8)) {
				bdmzFrame++;
			}
			bdmzFrame %= bdmzImg.length;
		} else {
			if (ShitThread.runLater(8)) {
				mzFrame++;
			}
			mzFrame %= mzImg[type].length;
		}
	}

	/**
	 * Draws at the player's own x and y, with transforms the reverse of drawRole's.
	 */
	public void showRole() {
		drawImage(imgRoleIndex[type][action][frameIndex], x, y,
				33, isLeft ? 2 : 0);
	}

	/**
	 * The role is drawn at a fixed column (340 left, 510 right), not at the player's x.
	 */
	public void drawRole() {
		float x = isLeft ? scaleSizeX(340) : scaleSizeX(510);
		float y = scaleSizeY(480);

		byte trans = isLeft ? (byte) 0 : (byte) 2;

		for (int i = 0; i < skillV.size(); i++) {
			switch (skillV.elementAt(i).type) {
			case Skill.SKILL_冰冻:
			case Skill.SKILL_黑夜:
			case Skill.SKILL_失控:
				// Freeze, night and loss of control are put on this player by the opponent, so their
				// indicator is drawn at the other role position; x is reset below before the role
				// itself is drawn.
				x = !isLeft ? scaleSizeX(340) : scaleSizeX(510);

				break;
			}
		}
		// Drawn at x, which the loop above may have moved to the opponent's column.
		if (skillV.size() > 0) {
			drawImage(skillingImg[skillFrame], x, y - roleH / 2,
					3, trans);
			if (ShitThread.runLater(8)) {
				skillFrame++;
			}
			skillFrame %= skillingImg.length;
		}

		x = isLeft ? scaleSizeX(340) : scaleSizeX(510);

		drawImage(imgRoleIndex[type][action][frameIndex], x, y,
				33, trans);
		drawHead();
		drawHp();
	}

	/**
	 * One hp image per point, 50 apart. With hp 3, the left player draws at 300, 250 and 200, and
	 * the right player at 554, 604 and 654.
	 */
	private void drawHp() {
		if (isLeft) {
			for (int i = 0; i < hp; i++) {

				drawImage(R.drawable.hp, scaleSizeX(300) - i
						* scaleSizeX(50), scaleSizeY(15),
						3, 0);
			}
		} else {
			for (int i = 0; i < hp; i++) {

				drawImage(R.drawable.hp, scaleSizeX(554) + i
						* scaleSizeX(50), scaleSizeY(15),
						3, 0);
			}
		}
	}

	/**
	 * Resetting frameIndex keeps it valid when the new action has fewer frames.
	 */
	public void setRoleAction(int action) {
		frameIndex = 0;
		this.action = action;
	}

	/**
	 * An AI player attacks whenever temp is 2. It also attacks when temp falls in
	 * [aiLevelData[aiLevel][0], aiLevelData[aiLevel][1]) and y is within 10 scaled units of
	 * stone.y.
	 */
	public void runAi(Stone stone) {

		if (isAi&&!St_Game.isGameOver) {
			int temp = nextInt(100);

			if (temp == 2) {
				toAttack();
			} else if (temp >= State.aiLevelData[State.aiLevel][0]
					&& temp < State.aiLevelData[State.aiLevel][1]
					&& y > stone.y - scaleSizeY(10)
					&& y < stone.y + scaleSizeY(10)) {
				toAttack();
			}
		}
	}

	/**
	 * Stand loops; cast and hurt play once and then revert to stand; win and fail hold their last
	 * frame.
	 */
	public void runRole() {

		switch (action) {
		case ACTION_站立:
			if (ShitThread.runLater(8)) {

				frameIndex++;
			}
			frameIndex %= imgRoleIndex[type][action].length;
			break;
		case ACTION_施法:
		case ACTION_受伤:
			if (ShitThread.runLater(8)) {

				frameIndex++;
			}
			// Checked after the increment so an index past the last frame is reset by
			// setRoleAction before any draw uses it.
			if (frameIndex > imgRoleIndex[type][action].length - 1) {
				setRoleAction(ACTION_站立);
			}
			break;
		case ACTION_胜利:
		case ACTION_失败:
			if (ShitThread.runLater(8)) {
				if (frameIndex < imgRoleIndex[type][action].length - 1) {
					frameIndex++;
				}
			}
			break;
		}

	}

	/**
	 * Skills are ticked before movement, so a flag cleared by runSkill already affects this tick's
	 * switch.
	 */
	public void runPlayer() {
		runRole();
		runMzFrame();
		runSkill();
		isLose();
		switch (pst) {
		case PST_STOP:
			break;
		case PST_MOVE:
			if (!isIce) {

				attackLater--;
				if (isTurn == 0) {
					y += speed;
					// The player reverses past SCREEN_HEIGHT minus 30 scaled units, and again
					// below 50.
					if (y > SCREEN_HEIGHT - scaleSizeY(30)) {
						isTurn = 1;
					}
				} else {

					y -= speed;
					if (y < scaleSizeY(50)) {
						isTurn = 0;
					}
				}
			}
			break;
		case PST_ATTACK:
			if (!isIce) {

				// The left player moves right until x passes SCREEN_WIDTH_H+65, then moves back
				// and snaps to lastx. The right player mirrors this around SCREEN_WIDTH_H-65.
				if (isLeft) {
					if (!isBack) {
						x += attSpeed;
						if (x > SCREEN_WIDTH_H + scaleSizeX(65)) {
							isBack = true;
						}
					} else {
						x -= attSpeed;
						if (x < lastx) {
							x = lastx;
							setPlayerState(PST_MOVE);
							isBack = false;
						}
					}
				} else {
					if (!isBack) {
						x -= attSpeed;
						if (x < SCREEN_WIDTH_H - scaleSizeX(65)) {
							isBack = true;
						}
					} else {
						x += attSpeed;
						if (x > lastx) {
							x = lastx;
							setPlayerState(PST_MOVE);
							isBack = false;
						}
					}
				}
			}
			break;
		case PST_施法:
			// castTime goes from 50 to 0 over 50 ticks, and the skill fires on the 51st before pst
			// returns to lastPst.
			if (castTime > 0) {
				castTime--;
			} else {
				castSkill();
				System.out.println("我进来了！！！！！！！！！");
				setPlayerState(lastPst);
			}
			break;
		}
	}

	/**
	 * Fires once, because it sets St_Game.isGameOver. It needs otherP set to give the opponent the
	 * win animation.
	 */
	private void isLose() {
		if (!St_Game.isGameOver) {

			if (hp == 0) {
				St_Game.isGameOver = true;
				setRoleAction(ACTION_失败);
				otherP.setRoleAction(ACTION_胜利);
			}
		}
	}

	public void addSkill(Skill skill) {
		if (!isHaveSkill(skill)) {
			skillV.add(skill);
		}

	}

	/**
	 * Besides answering, it copies skill.time into a matching entry, which is how addSkill
	 * refreshes a repeated skill.
	 */
	public boolean isHaveSkill(Skill skill) {
		for (int i = 0; i < skillV.size(); i++) {
			if (skill.type == skillV.elementAt(i).type) {
				skillV.elementAt(i).time = skill.time;
				return true;
			}
		}
		return false;
	}

	// 受到对方技能的效果
	public void toBeSkill(Skill skill) {

		// The entry is always recorded, but flags are set only in PST_MOVE or PST_ATTACK. A hit
		// while stopped or casting still expires on schedule and clears its flag.
		addSkill(skill);

		switch (pst) {
		case PST_STOP:
			break;
		case PST_MOVE:
		case PST_ATTACK:
			switch (skill.type) {
			case Skill.SKILL_冰冻:
				isIce = true;
				break;
			case Skill.SKILL_黑夜:
				isBlack = true;
				break;
			case Skill.SKILL_失控:
				isNoCtrl = true;
				break;
			}
			break;
		case PST_施法:
			break;
		}
	}

	// 对其他玩家产生影响
	public void add_skill(Player player, int type) {

		// The only path in this class that sets is_技能 true.
		is_技能 = true;
		skill_type = type;
		otherP = player;
		toCastSkill(type);

	}

	/**
	 * Starts the cast animation and a 50-tick countdown. setPlayerState saves the current pst so
	 * runPlayer can restore it.
	 */
	public void toCastSkill(int type_id) {
		setRoleAction(ACTION_施法);
		castTime = 50;
		skill_type = type_id;
		setPlayerState(PST_施法);
		spacerCasting = Spacer.getSpacer();
		Effect.addEffect(EffectType.EFFECT_技能, 0, 0, type_id, false);
		sound_play(R.raw.skill);
	}

	public void touchCastSkill(Player player) {

		// 我能放技能吗？？
		if (!isAi) {

			// Allowed only with full mp and while the opponent is not casting. The role's type is
			// passed as the skill id.
			if (player.pst != PST_施法 && mp >= maxMp) {
				// 对方没有在放技能可以放，并且我的能力足够释放技能
				mp = 0;
				otherP = player;
				is_技能 = false;
				toCastSkill(type);
			}
		}
	}

	public void aiCastSkill(Player player) {
		otherP = player;
		if (isAi&&!St_Game.isGameOver) {

			// Needs full mp, and temp must be below (aiLevel+1)*5, for example below 10 at level
			// 1. otherP is set even when no cast happens.
			int temp = nextInt(1000);
			if (mp >= maxMp
					&& temp < (State.aiLevel + 1) * 5) {
				// 我的能力足够释放技能
				mp = 0;
				is_技能 = false;
				toCastSkill(type);
			}
		}
	}

	/**
	 * 技能实现
	 */
	public void castSkill() {
		// Nothing happens until otherP is set.
		if (otherP != null) {
			switch (skill_type) {
			// Mirror, power and shock go on this player, the others on the opponent; a time of 0
			// means runSkill drops the entry on its next pass.
			case Skill.SKILL_镜像:
				addSkill(new Skill(Skill.SKILL_镜像, 0));
				break;
			case Skill.SKILL_冰冻:
				otherP.toBeSkill(new Skill(Skill.SKILL_冰冻, 300));
				break;
			case Skill.SKILL_黑夜:
				otherP.toBeSkill(new Skill(Skill.SKILL_黑夜, 300));
				break;
			case Skill.SKILL_强力:
				addSkill(new Skill(Skill.SKILL_强力, 300));
				isQl = true;
				break;
			case Skill.SKILL_失控:
				otherP.toBeSkill(new Skill(Skill.SKILL_失控, 300));
				break;
			case Skill.SKILL_冲击:
				addSkill(new Skill(Skill.SKILL_冲击, 0));
				// The shock effect is placed on this player's side: 200 for left, 654 for right.
				Effect.addEffect(EffectType.EFFECT_冲击波, isLeft ? scaleSizeX(200)
						: scaleSizeX(654), Tools.SCREEN_HEIGHT_H,
						isLeft ? 0 : 1, false);
				break;
			}
		}
	}

	/**
	 * An entry with time 300 is decremented 300 times and removed on the next pass, clearing its
	 * flag. The i-- after removal keeps the following entry from being skipped.
	 */
	public void runSkill() {

		for (int i = 0; i < skillV.size(); i++) {
			Skill skill = skillV.elementAt(i);
			if (skill.time > 0) {
				skill.time--;
			} else {
				switch (skill.type) {
				case Skill.SKILL_强力:
					isQl = false;
					break;
				case Skill.SKILL_镜像:

					break;
				case Skill.SKILL_冰冻:
					isIce = false;
					break;
				case Skill.SKILL_黑夜:
					isBlack = false;
					break;
				case Skill.SKILL_失控:
					isNoCtrl = false;
					break;
				case Skill.SKILL_冲击:
					break;
				}
				skillV.remove(skill);
				i--;
			}
		}

	}

	public void ctrlPlayer() {
		// Input-driven attacks apply only to non-AI players.
		if(!isAi){toAttack();}
	}

	/**
	 * While moving, lastx and lasty are updated on every call, even when the cooldown blocks the
	 * attack, so the return point is the latest position.
	 */
	public void toAttack() {
		if (!isNoCtrl) {

			switch (pst) {
			case PST_STOP:
				break;
			case PST_MOVE:
				this.lastx = x;
				this.lasty = y;
				if (attackLater <= 0) {
					setPlayerState(PST_ATTACK);
					attackLater = 8;
				}
				break;
			case PST_ATTACK:
				break;
			}
		}
	}

	public boolean isDie() {
		return hp == 0;
	}

}
