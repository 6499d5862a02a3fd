/*
 * Runs one match between two players split by a central column of stones. enter resets the
 * purchase flag and calls init, which builds the players, buttons and stones, starts the music and
 * queues the ready banner. Each frame, process advances effects and, once the banner is gone,
 * moves players and stones and updates the shared speed phase; draw paints background, UI, stones,
 * players, effects, then the overlays. Touch input takes two routes: onTouch(MotionEvent) steers
 * players during play, and onTouch(type, x, y) handles help, buying, item buttons, the pause menu
 * and leaving after game over. isLoading, isPause, isGameOver and jqAlpha decide which of these
 * routes act.
 */
package st;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;

import effect.Effect;
import effect.EffectType;

import java.util.Vector;

import me.fs2.MyActivity;
import me.fs2.MyKeyListener;
import me.fs2.R;

import tools.ImageButton;
import tools.Spacer;

public class St_Game extends State implements MyKeyListener {

	/**
	 * Set in enter, so static code can reach the match that was entered last.
	 */
	public static St_Game game;
	static ImageButton item_回位, item_冰冻;

	public static boolean isGameOver;
	public static final int bgmIndex[] = { R.raw.juqing_nanhai, R.raw.juqing_nh,
			R.raw.juqing_hm, R.raw.juqing_nanjs, R.raw.juqing_nvjs,
			R.raw.juqing_xz };
	public static final String strWinName[] = { "柏玛", "小浣", "胖熊", "大脚", "阿贵", "哈姆姆" };
	Vector<Stone> stoneV;
	Player player1, player2;
	/**
	 * Game-over counter: stays 0 during play, then grows each unpaused frame after isGameOver. It
	 * is the fade alpha in story mode and the delay before the continue prompt and touch work in
	 * the other modes.
	 */
	int jqAlpha;
	/**
	 * changeTemp holds the value last drawn by nextInt(100); changeTime counts the frames of the
	 * current speed phase.
	 */
	int changeTemp, changeTime;

	/**
	 * Set when a purchase is asked for or its dialog is shown, and cleared by either dialog
	 * button.
	 */
	private boolean is_buy_item = false;

	@Override
	public boolean enter() {

		game = this;
		get_道具();

		is_buy_item = false;
		init();
		return super.enter();
	}

	private void addStone(float x, float y, float w, float h, int type) {
		stoneV.add(new Stone(x, y, w, h, type));
	}

	Spacer spacerOver = Spacer.getSpacer();

	private void init() {
		// The players sit mirrored, 100 scaled units in from each side edge, at height 50; the
		// boolean tells the sides apart.
		player1 = new Player(scaleSizeX(100), 50f, true);
		player1.setType(RoleChioce.onePindex);

		player2 = new Player(SCREEN_WIDTH - scaleSizeX(100), 50f, false);
		player2.setType(RoleChioce.twoPindex);

		// Only story and challenge get an AI opponent and the item buttons; in other modes item_冰冻
		// and item_回位 are null, so drawItem and touchItemButton rely on their try/catch.
		switch (menuSelect) {
		case M_剧情模式:
		case M_挑战模式:

			player2.isAi = true;
			item_冰冻 = new ImageButton(new int[] { R.drawable.bingdong,
					R.drawable.bingdong_1 });
			item_回位 = new ImageButton(new int[] { R.drawable.guiwei,
					R.drawable.guiwei_1 });
			break;
		default:
			item_冰冻 = item_回位 = null;
			break;
		}

		shopexit = new ImageButton(new int[] { R.drawable.a_x, R.drawable.a_x_1 });
		buy_ok = new ImageButton(new int[] { R.drawable.yes, R.drawable.yes1 });
		buy_no = new ImageButton(new int[] { R.drawable.no, R.drawable.no1 });
		getImage(ImgIndex.imgBg[bgIndex]);

		// Stones form one column at the screen centre, alternating immovable and movable downward;
		// the last one, at 449, is much taller (150).
		stoneV = new Vector<Stone>();
		addStone(SCREEN_WIDTH_H, scaleSizeY(37), scaleSizeX(60), scaleSizeY(40),
				Stone.TYPE_不可移动);

		addStone(SCREEN_WIDTH_H, scaleSizeY(73), scaleSizeX(60), scaleSizeY(32),
				Stone.TYPE_可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(108), scaleSizeX(60),
				scaleSizeY(38), Stone.TYPE_不可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(143), scaleSizeX(60),
				scaleSizeY(32), Stone.TYPE_可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(178), scaleSizeX(60),
				scaleSizeY(38), Stone.TYPE_不可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(214), scaleSizeX(60),
				scaleSizeY(32), Stone.TYPE_可移动);

		addStone(SCREEN_WIDTH_H, scaleSizeY(250), scaleSizeX(60),
				scaleSizeY(40), Stone.TYPE_不可移动);

		addStone(SCREEN_WIDTH_H, scaleSizeY(286), scaleSizeX(60),
				scaleSizeY(32), Stone.TYPE_可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(322), scaleSizeX(60),
				scaleSizeY(38), Stone.TYPE_不可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(357), scaleSizeX(60),
				scaleSizeY(32), Stone.TYPE_可移动);
		addStone(SCREEN_WIDTH_H, scaleSizeY(449), scaleSizeX(60),
				scaleSizeY(150), Stone.TYPE_不可移动);

		// The ready banner must be added before play: while it is active, process skips players and
		// stones and the multi-touch handler ignores input.
		Effect.addEffect(EffectType.EFFECT_准备开始, 0, 0, false);
		isPause = false;
		isGameOver = false;
		jqAlpha = 0;
		initSound();

		if (isFirst) {
			isPause = true;
			sendHandleMsg(7);
		}
		// Cleared last, so draw and process leave the loading screen only after everything above
		// is built.
		isLoading = false;

	}

	private void initSound() {
		music_play(bgmIndex[bgIndex], true);

		sound_load(R.raw.s_touch0);
		sound_load(R.raw.s_touch1);
		sound_load(R.raw.s_suilie);
		sound_load(R.raw.skill);
	}

	@Override
	public void draw() {
		if (isLoading) {
			drawLoading();
		} else {
			drawGameBg();

			drawUi();
			switch (menuSelect) {
			case M_剧情模式:
			case M_挑战模式:
				drawItem(0, 100);
				break;
			default:
				break;
			}
			drawStone();
			drawPlayer();
			Effect.paintEffect();
			drawGameOver();
			drawPause();
			drawHelp();
			if (is_buy)
				draw_buy();
		}
	}

	private void drawGameOver() {
		if (isGameOver) {
			switch (menuSelect) {
			case M_剧情模式:
				// Story mode fades to white as jqAlpha rises by 2 per frame; the other modes dim
				// with a fixed black overlay at alpha 50.
				fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xffffffff,
						jqAlpha, 20);
				break;
			default:
				fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 50, 20);
				// The name stays empty if neither player is dead; player.type indexes strWinName,
				// so it must lie in 0..5.
				String strName = "";
				if (player1.isDie()) {
					strName = strWinName[player2.type] + "(2P)";
				} else if (player2.isDie()) {
					strName = strWinName[player1.type] + "(1P)";
				}
				drawShadowString("The Winner Is：" + strName, SCREEN_WIDTH_H,
						SCREEN_HEIGHT_H, -1, 0xff00ffff, 3, scaleSizeX(50));

				// The default branch adds 1 per frame, so the prompt shows from about frame 101
				// after game over, which is also when onTouch starts accepting the continue tap.
				if (jqAlpha > 100) {
					drawShadowString("点击屏幕继续游戏", SCREEN_WIDTH_H,
							scaleSizeY(400), 0xffffffff, 0xffff0000, 3,
							scaleSizeX(22), spacerOver.frame);

					spacerOver.isTurn(5, 0, 255);
				}
				break;
			}
		}

	}

	/**
	 * The three icons at x 300, the centre and x 554, at mid-height, are the targets onTouch tests
	 * with a radius of 60.
	 */
	private void drawPause() {
		if (isPause) {
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 150, 20);
			drawImage(R.drawable.icon_jx, scaleSizeX(300), SCREEN_HEIGHT_H, 3,
					0);
			drawImage(R.drawable.icon_help, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3,
					0);
			drawImage(R.drawable.icon_back, scaleSizeX(554), SCREEN_HEIGHT_H, 3,
					0);
			drawSound(scaleSizeX(800), scaleSizeY(50));

		}
	}

	private void drawStone() {
		for (int i = 0; i < stoneV.size(); i++) {
			Stone stone = stoneV.elementAt(i);
			stone.draw();
		}
	}

	Spacer spacerUi = Spacer.getSpacer();

	private void drawUi() {

		drawImage(R.drawable.sz, SCREEN_WIDTH_H - scaleSizeX(10),
				-scaleSizeY(10), 17, 0);
		drawImage(R.drawable.ui0, 0, 0, 20, 0);
		// Only ui_0 takes the pulsing alpha from spacerUi; alpha goes back to 255 so later draws
		// stay opaque.
		p.setAlpha(spacerUi.frame);
		drawImage(R.drawable.ui_0, SCREEN_WIDTH_H - scaleSizeX(2), 0, 17, 0);
		spacerUi.isTurn(3, 150, 255);
		p.setAlpha(255);
	}

	private void drawPlayer() {
		player1.drawPlayer();
		player2.drawPlayer();
	}

	@Override
	public void process() {
		super.process();
		if (isLoading == false && isPause == false) {
			if (isGameOver) {
				runGameOver();
			}
			Effect.runEffect();
			// During the banner, effects keep running while players and stones stay frozen.
			if (!Effect.haveEffect(EffectType.EFFECT_准备开始)) {
				runPlayer();
				runStone();
			}
		}
	}

	private void runGameOver() {
		switch (menuSelect) {
		case M_剧情模式:
			// jqAlpha is 0 only on the first game-over frame, so the result music starts once.
			if (jqAlpha == 0) {
				if (player1.isDie()) {
					music_play(R.raw.juqing_over, false);
				} else if (player2.isDie()) {
					music_play(R.raw.juqing_win, false);
				}
			}

			jqAlpha += 2;
			// Adding 2 from 0 passes 255 after 128 frames. A player1 death leads to the menu; a
			// player2 death sets jq_开始或结束 to 1 and enters ST_剧情. If neither is dead the counter
			// keeps growing and the state stays.
			if (jqAlpha > 255) {
				if (player1.isDie()) {
					set_state_game(ST_MENU, true);
				} else if (player2.isDie()) {
					St_JuQing.jq_开始或结束 = 1;
					set_state_game(ST_剧情, true);

				}
			}
			break;
		default:
			if (jqAlpha == 0) {
				music_play(R.raw.gameover, false);
			}
			// There is no exit here in the other modes; only the tap in onTouch leaves.
			jqAlpha++;
			break;
		}

	}

	private void runStone() {
		// Each stone moves, then tests hits from both players; a broken stone is removed, with its
		// sound and an effect at its last position.
		for (int i = 0; i < stoneV.size(); i++) {
			Stone stone = stoneV.elementAt(i);
			stone.run();
			stone.beHit(player1);
			stone.beHit(player2);
			if (stone.isCanRemove) {
				stoneV.remove(stone);
				// Removal shifts later stones down one slot, so i steps back to avoid skipping the
				// stone now at i.
				i--;
				sound_play(R.raw.s_suilie);
				Effect.addEffect(EffectType.EFFECT_石头碎裂, stone.x, stone.y, false);
			}
		}
	}

	private void runPlayer() {
		player1.runPlayer();
		player2.runPlayer();
		player1.aiCastSkill(player2);
		player2.aiCastSkill(player1);
		// Runs after both players move, so a changed speed takes effect on the next frame.
		changeGameSpeed();
	}

	public void changeGameSpeed() {
		// Only changeTemp values 1, 10 and 90 start a speed phase, and only they advance
		// changeTime. Any other value leaves changeTime at 0, so a new value is drawn on the next
		// frame. A phase holds until changeTime passes 500, then it resets to 0 and a new value is
		// drawn.
		switch (changeTemp) {
		case 1:
			// Example speeds: value 1 gives speed 5 and attack 10, value 10 doubles both, value 90
			// halves them. A phase lasts 501 frames, because changeTime resets only when it
			// reaches 501.
			setAllPlayerSpeed(scaleSizeY(5));
			setAllPlayerAttSp(scaleSizeX(10));
			changeTime++;
			break;
		case 10:
			setAllPlayerSpeed(scaleSizeY(10));
			setAllPlayerAttSp(scaleSizeX(20));
			changeTime++;
			break;

		case 90:
			setAllPlayerSpeed(scaleSizeY(2.5f));
			setAllPlayerAttSp(scaleSizeX(5));
			changeTime++;
			break;
		default:
			// The default branch sets only the speed; attSpeed keeps whatever the previous phase
			// left.
			setAllPlayerSpeed(scaleSizeX(5));
			break;
		}
		if (changeTime > 500) {
			changeTime = 0;
		}
		if (changeTime == 0) {
			changeTemp = nextInt(100);
		}
	}

	public void setAllPlayerSpeed(float f) {
		player1.speed = f;
		player2.speed = f;
	}

	public void setAllPlayerAttSp(float f) {
		player1.attSpeed = f;
		player2.attSpeed = f;
	}

	private void drawGameBg() {
		drawImage(ImgIndex.imgBg[bgIndex], 0, 0, 20, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes on to onKey, which closes help or pauses.
		return false;
	}

	@Override
	public void onKey(int keyCode, KeyEvent event) {
		// Back closes help first; otherwise it pauses. A second back while paused does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isShowHelp) {
				isShowHelp = false;
			} else if (!isPause) {
				isPause = true;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {

		// Order of priority: help, then the buy panel, then the item buttons. A touch taken by an
		// item button goes no further.
		if (isShowHelp) {
			touchHelp(type, x, y);
		} else if (is_buy) {
			touchBuy(type, x, y);
		} else if (touchItemButton(type, x, y))

		{

		} else

		{
			switch (type) {
			case MotionEvent.ACTION_UP:
				if (isPause) {
					// Hit test: the release counts if it lies within 60 scaled units of an icon's
					// centre; this one resumes.
					if (Math.hypot(x - scaleSizeX(300), y - SCREEN_HEIGHT_H) < scaleSizeY(60)) {
						isPause = false;
					}
					if (Math.hypot(x - SCREEN_WIDTH_H, y - SCREEN_HEIGHT_H) < scaleSizeY(60)) {
						isShowHelp = true;
					}

					// The back icon: menuSelect 0 goes to state 1. In other modes, if is_开启注册 is
					// false and is_第一次玩 is 0 or less, the buy panel opens with buy_index 1 and the
					// match stays. Otherwise is_第一次玩 drops by one when registration is off, items
					// are saved, and state 4 follows.
					if (Math.hypot(x - scaleSizeX(554), y - SCREEN_HEIGHT_H) < scaleSizeY(60)) {
						isPause = false;
						switch (menuSelect) {
						case 0:
							set_state_game(1, true);
							break;
						default:
							if (is_开启注册 || is_第一次玩 > 0) {
							} else {
								is_buy = true;
								buy_index = 1;
								break;
							}
							if (!is_开启注册) {
								is_第一次玩--;
								set_道具();
							}
							set_state_game(4, true);
							break;
						}
					}
					// Runs on every release while paused, after the icon tests, including a
					// release that just resumed.
					touchSound(type, x, y);
				} else if (isGameOver && jqAlpha > 100) {
					switch (menuSelect) {
					case M_剧情模式:
						break;
					default:
						set_state_game(ST_ROLECHIOCE, true);
						break;
					}
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onTouch(MotionEvent e) {
		// Acts on every pointer in every event. Pointers on the left half drive player1 and on the
		// right half player2; skill circles of radius 60 sit at (50, 430) and (804, 430). Two
		// pointers on one half call that player twice.
		if (isLoading == false && Effect.haveEffect(EffectType.EFFECT_准备开始) == false
				&& isPause == false && isShowHelp == false && isGameOver == false) {
			int n = e.getPointerCount();
			for (int i = 0; i < n; i++) {
				float x = e.getX(i);
				float y = e.getY(i);
				if (e.getX(i) < SCREEN_WIDTH_H) {
					if (Math.hypot(x - scaleSizeX(50),
							y - scaleSizeY(430)) < scaleSizeX(60)) {
						player1.touchCastSkill(player2);
					} else {
						player1.ctrlPlayer();
					}
				} else {
					if (Math.hypot(x - scaleSizeX(804),
							y - scaleSizeY(430)) < scaleSizeX(60)) {
						player2.touchCastSkill(player1);
					} else {
						player2.ctrlPlayer();
					}
				}
			}
		}
	}

	/**
	 * Item counts are drawn 140 units right of each button, and the second button sits 100 units
	 * lower. The y values are also scaled with scaleSizeX.
	 */
	public static void drawItem(int x, int y) {
		try {
			item_冰冻.setButtonTL(scaleSizeX(x), scaleSizeX(y));
			item_冰冻.draw();

			drawBgNumImg(R.drawable.numcoin, item_冰冻道具, scaleSizeX(x + 140),
					scaleSizeX(y + 30), 1);

			item_回位.setButtonTL(scaleSizeX(x), scaleSizeX(y + 100));
			item_回位.draw();
			drawBgNumImg(R.drawable.numcoin, item_归位道具, scaleSizeX(x + 140),
					scaleSizeX(y + 130), 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when either button completes a touch, so the caller stops there. If the player
	 * holds that item, one is spent and saved, and player1 applies skill 1 for item_冰冻 or skill 0
	 * for item_回位 to player2. With none left, the activity is asked through updataStatus with 0 or
	 * 1, the same split dialogkuang uses for its type.
	 */
	public boolean touchItemButton(int type, float x, float y) {
		try {
			if (item_冰冻.isFinish(type, x, y)) {
				if (item_冰冻道具 > 0) {
					item_冰冻道具--;
					set_道具();
					player1.add_skill(player2, 1);
				} else {
					is_buy_item = true;

					MyActivity.context.updataStatus(3, 0, "消耗500金币购买冰冻道具？");

				}
			} else if (item_回位.isFinish(type, x, y)) {
				if (item_归位道具 > 0) {
					item_归位道具--;
					set_道具();
					player1.add_skill(player2, 0);
				} else {
					is_buy_item = true;
					MyActivity.context.updataStatus(3, 1, "消耗500金币购买归位道具？");

				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Pauses the match behind a dialog that cannot be dismissed without a button; both buttons
	 * unpause. Buy with 700 gold leaves 200 and adds one item of the given type, saved after each
	 * change. With under 500 gold, the no-gold dialog opens instead.
	 */
	public void dialogkuang(String message, final int type) {
		is_buy_item = true;
		isPause = true;

		new AlertDialog.Builder(MyActivity.context)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("购买",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								is_buy_item = false;
								isPause = false;
								if (gold_num >= 500) {
									gold_num -= 500;
									set_道具();
									if (type == 0) {
										item_冰冻道具++;
										set_道具();
									} else {
										item_归位道具++;
										set_道具();
									}
								} else {
									dialogkuang();
								}

							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								is_buy_item = false;
								isPause = false;
							}
						}).show();
	}

	/**
	 * Only tells the player there is not enough gold; its button just closes it.
	 */
	public void dialogkuang() {
		new AlertDialog.Builder(MyActivity.context)
				.setTitle("金币不足，请到商城购买金币")
				.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

}
