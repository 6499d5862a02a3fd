/*
 * Serves as the shared base for the game's screens and holds their global state: lazily built
 * screen objects keyed by the ST_ constants, the pending-switch fields that set_state_game writes
 * and nextState applies, and saved progress and purchases. A screen change is requested with
 * set_state_game and carried out on a later nextState call, which leaves the old screen, clears
 * effects and images, enters the new one and hands it to MyGameView as the renderer. Item counts
 * and unlock flags go to SharedPreferences through get_道具 and set_道具. Role flags and the story
 * index go to a private file through save_PlayerData and load_PlayerData.
 */
package st;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import effect.Effect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.fs2.MyRender;
import me.fs2.R;

import tools.ImageButton;
import tools.SlidingOperation;
import tools.Tools;

public abstract class State extends Tools implements MyRender {

	public static final String sAbout = "示例软件工作室";
	public static final byte M_剧情模式 = 0;// 剧情模式
	public static final byte M_挑战模式 = 1;// 挑战模式
	public static final byte M_双人游戏 = 2;// 双人游戏

	// 游戏状态
	public static final int ST_GAME = 0;// 游戏
	public static final int ST_MENU = 1;// menu
	public static final int ST_OPENFLASH = 2;// 过场动画
	public static final int ST_ISSOUND = 3;// 声音
	public static final int ST_ROLECHIOCE = 4;// 角色选择
	public static final int ST_剧情 = 5;
	public static final int ST_场景选择 = 6;
	/**
	 * Equals ST_MENU, so _nextstate, gamestate and lastgamestate all start on the menu, and
	 * nextState does nothing until set_state_game names a different state.
	 */
	public static final int ST_DEFAULT = 1;
	/**
	 * Sizes stArray; every ST_ value from 0 to 6 indexes one slot of it.
	 */
	public static final int ST_LEN = 7;
	/** 主界面选中项 */
	public static int menuSelect;
	/** 背景图片索引 */
	public static int bgIndex;
	/** 音乐 */
	public static boolean isMusic;
	/** 是否暂停 */
	public static boolean isPause;
	public static float soundx;
	public static float soundy;
	/**
	 * Target state written by set_state_game; nextState switches only while this differs from
	 * gamestate.
	 */
	private static int _nextstate = ST_DEFAULT;
	public static int gamestate = ST_DEFAULT;
	/** 上次的状态 */
	public static int lastgamestate = ST_DEFAULT;
	public static boolean isLoading;
	/**
	 * Set by set_state_game; when true, nextState calls leave() on the outgoing screen before
	 * entering the new one.
	 */
	private static boolean _isleave;// 切换时是否离开当前状态
	public static final String str_保存 = "fightStone2";
	public static SharedPreferences str_道具;
	public static final String USER_道具 = "userItem";
	public static boolean hasSave;

	/**
	 * Cache of screen objects, one per ST_ index, filled on first request by getST and reused
	 * afterwards.
	 */
	private static MyRender[] stArray = new MyRender[ST_LEN];
	private static boolean isPlay;

	public static int loadIndex;

	public static boolean isDemo = false;
	public static boolean is_开启挑战模式;// 初次购买标示
	public static boolean is_开启双人对战;// 初次购买标示
	public static boolean is_开启注册;// 初次购买标示
	public static boolean is_开启难度选择;// 初次购买标示
	/** 道具的个数 */
	public static int gold_num = 0, item_冰冻道具 = 0, item_归位道具 = 0;
	public static int is_第一次玩 = 3;

	// 人工智能模板
	// {下子时间步长，攻击成功率} ； 下子时间步长有时候代表AI用多少个周期算出来放哪里比较好
	public static int aiLevel;
	/**
	 * Rows are indexed by aiLevel, which showGameLevel sets to 0, 1 or 2, so aiLevel must stay in
	 * that range; each row holds the two values described above.
	 */
	public static final int aiLevelData[][] = {

	{ 3, 5 },// easy
			{ 3, 10 },// normal
			{ 3, 20 } // hard
	};

	/**
	 * Returns the cached screen for type, creating it on first use; the item data is reloaded from
	 * preferences on every call, even when the screen is already cached.
	 */
	public static MyRender getST(int type) {
		get_道具();
		if (stArray[type] == null) {
			switch (type) {
			case ST_GAME:

				stArray[type] = new St_Game();
				break;
			case ST_MENU:

				stArray[type] = new St_Menu();
				break;
			case ST_OPENFLASH:

				stArray[type] = new St_OpenFlash();
				break;
			case ST_ROLECHIOCE:

				stArray[type] = new RoleChioce();
				break;
			case ST_剧情:

				stArray[type] = new St_JuQing();
				break;
			case ST_场景选择:

				stArray[type] = new MapChioce();
				break;

			// ST_ISSOUND (3) has no case, so getST(3) leaves its slot null and returns null.
			default:
				break;
			}

		}

		return stArray[type];
	}

	/** 主界面角色的选择 */
	public static boolean[] isShowRole = new boolean[6];

	static {
		isShowRole[0] = true;
	}

	/** 角色选择逻辑控制：0/1/2/3/4/5/6/7 id,-1表示还没有选择 */
	public static int onePindex = -1, twoPindex = -1;

	public static void player_init(int sex) {
		isPlay = true;
	}

	protected static void loadPlayerData() {
	}

	/**
	 * The isMusic argument becomes Tools.isSound and switches both sound effects and music on or
	 * off together.
	 */
	public static void init_sounds(Context context, boolean isMusic) {
		Tools.music_init(context);
		Tools.sound_init(context);
		Tools.isSound = isMusic;
		sound_open(Tools.isSound);
		music_open(Tools.isSound);
	}

	/**
	 * 游戏数据保存
	 * 
	 * @param name
	 * @param buff
	 * @return
	 */
	public static boolean saveFile(String name, byte[] buff) {
		FileOutputStream os = null;
		try {
			// MODE_PRIVATE replaces any existing file of this name with buff; any exception makes
			// the method return false, and the stream is closed in finally either way.
			os = me.fs2.MyActivity.context.openFileOutput(name,
					Context.MODE_PRIVATE);
			os.write(buff);
			os.flush();
		} catch (Exception e) {
			return false;
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}

		}
		return true;
	}

	/**
	 * 游戏数据
	 * 
	 * @param name
	 * @return
	 */
	public static byte[] loadFile(String name) {
		byte[] bs = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		InputStream is = null;
		try {
			is = me.fs2.MyActivity.context.openFileInput(name);
			if (is == null)
				return null;
			// Reads in chunks of at least 5120 bytes, or larger when available() reports more,
			// appending each chunk to bout until read returns -1.
			byte[] temp = new byte[Math.max(1024 * 5, is.available())];
			int len;
			while ((len = is.read(temp)) != -1) {
				bout.write(temp, 0, len);
			}
			bout.flush();
			bs = bout.toByteArray();
		} catch (Exception e) {
			// A missing file makes openFileInput throw, which lands here, so callers get null
			// rather than an exception.
			bs = null;
		} finally {

			try {
				bout.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		return bs;
	}

	/** 保存游戏数据 */
	protected static void save_PlayerData() throws IOException {
		// Layout: one boolean per isShowRole entry (6 bytes), then St_JuQing.juQingIndex as a
		// 4-byte int, 10 bytes in all; load_PlayerData must read them back in exactly this order.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 << 10);
		DataOutputStream dos = new DataOutputStream(buffer);
		for (int i = 0; i < isShowRole.length; i++) {
			dos.writeBoolean(isShowRole[i]);
		}
		dos.writeInt(St_JuQing.juQingIndex);
		// Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray still
		// returns everything written.
		buffer.close();
		saveFile("palyerData.dat", buffer.toByteArray());
	}

	/**
	 * 读取游戏数据
	 */
	protected static boolean load_PlayerData() throws IOException {
		byte[] buff;
		buff = loadFile("palyerData.dat");
		// With no saved data the fields keep their current values and false is returned; a file
		// shorter than 10 bytes makes DataInputStream throw EOFException to the caller.
		if (buff != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bis);
			for (int i = 0; i < isShowRole.length; i++) {
				isShowRole[i] = dis.readBoolean();
			}
			St_JuQing.juQingIndex = dis.readInt();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Redraw request flag, set by repaint and consumed by isPaint; both are synchronized on the
	 * instance.
	 */
	private boolean ispaint;

	@Override
	public synchronized boolean isPaint() {
		boolean mark = ispaint;
		ispaint = false;
		return mark;
	}

	/** 请求重绘 */
	public synchronized void repaint() {
		ispaint = true;
	}

	/**
	 * Applies a pending switch under a lock on State.class; called repeatedly, it only acts when
	 * _nextstate differs from gamestate.
	 */
	public final static void nextState() {
		synchronized (State.class) {
			if (gamestate != _nextstate) {
				// set_state_game sets isLoading and resets loadIndex to 0, so the first call after
				// a request only bumps loadIndex to 1 and returns; the switch happens on the next
				// call.
				if (loadIndex == 0 && isLoading) {// 正在载入资源时先等待一次
					loadIndex++;
					return;
				}
				MyRender nextSt = getST(_nextstate);
				// A gamestate of -1 is treated as having no current screen to leave.
				if (_isleave && gamestate != -1) {
					getST(gamestate).leave();
				}
				// Effects, cached images and pending draws are cleared before the new screen's
				// enter runs, so enter can load its own resources on a clean slate.
				Effect.cleanEffect();
				cleanImageAll();
				cleanDraw();
				lastgamestate = gamestate;
				gamestate = _nextstate;
				nextSt.enter();
				me.fs2.MyGameView.setRenderBase(nextSt);
			}
		}
	}

	/** 声音控制图 */
	public static void drawSound(float cx, float cy) {
		soundx = cx;
		soundy = cy;
		drawImage(isSound ? R.drawable.icon_sound : R.drawable.icon_sound1,
				cx, cy, 3, 0);
	}

	/** 声音处理 */
	public static void touchSound(int type, float x, float y) {
		if (type == MotionEvent.ACTION_UP
				&& Math.hypot(x - soundx, y - soundy) < scaleSizeX(80)) {
			isSound = isSound ? false : true;
			sound_open(isSound);
			music_open(isSound);
		}
	}

	// 帮助
	/** 帮助图片 */
	public static final int helpImg[] = { R.drawable.help0, R.drawable.help1,
			R.drawable.help2, };

	public static SlidingOperation soHelp = SlidingOperation.getSo();
	static {
		// One help page per screen width; the move index range is 0 to helpImg.length-1, i.e. 0 to
		// 2.
		soHelp.setMoveDistance(SCREEN_WIDTH);// 设置play屏幕长度
		soHelp.setMoveIndexLen(helpImg.length - 1);
	}

	/** 是否显示帮助 */
	public static boolean isShowHelp;
	static {
		// Loads bg_0 once at class initialisation; drawLoading draws it.
		getImage(R.drawable.bg_0);
	}

	public static void drawHelp() {
		if (!isShowHelp)
			return;
		// Dims the whole screen before drawing the pages on top.
		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0, 200, 0x14);
		for (int i = 0; i < helpImg.length; i++) {
			// Page i is centred at the screen centre plus the slide offset plus i screen widths;
			// with sx at 0, page 0 is centred and page 1 sits one screen to the right.
			drawImage(helpImg[i], SCREEN_WIDTH_H + soHelp.sx
					+ soHelp.moveDistance * i, SCREEN_HEIGHT_H, 3, 0);
		}
		soHelp.run();
	}

	/**
	 * Touch times are passed as 0 to the sliding helper.
	 */
	public static void touchHelp(int type, float x, float y) {
		soHelp.onTouch(type, x, y, 0, 0);
	}

	public static boolean isFirst = true;// 第一次进入提示用户进行操作

	/**
	 * Either button clears isFirst; the second also sets isShowHelp so drawHelp starts drawing the
	 * help pages.
	 */
	public static void showFirst() {
		new AlertDialog.Builder(me.fs2.MyActivity.context)
				.setMessage(
						"操作需知：点击屏幕空白处控制魔杖攻击中间的石块，推中3次便可击落石块砸中对手。你准备好了吗？")
				.setPositiveButton("准备好了", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						isFirst = false;

					}
				})
				.setNegativeButton("我还要再看下帮助",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								isShowHelp = true;
								isFirst = false;
							}
						}).show();

	}

	public static void showAbout() {
		new AlertDialog.Builder(me.fs2.MyActivity.context).setTitle("关于我们")
				.setMessage(sAbout).show();
	}

	/**
	 * Posts message 3 to the activity's handler.
	 */
	public static void toLevelChioce() {
		sendHandleMsg(3);
	}

	public static void showModeChioce() {
		AlertDialog.Builder bd = new AlertDialog.Builder(
				me.fs2.MyActivity.context);
		bd.setMessage("请选择游戏模式")
				.setPositiveButton("剧情模式", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNeutralButton("挑战模式", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setNegativeButton("双人对战", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * New game resets the story index to 0; continue reloads the saved file. Both then post
	 * message 3.
	 */
	public static void isNewGame() {
		AlertDialog.Builder bd = new AlertDialog.Builder(
				me.fs2.MyActivity.context);
		bd.setPositiveButton("新游戏", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				St_JuQing.juQingIndex = 0;
				toLevelChioce();
			}
		})
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// If no save exists this returns false and juQingIndex keeps its
							// current value.
							load_PlayerData();
						} catch (IOException e) {

							e.printStackTrace();
						}
						toLevelChioce();
					}
				}).show();

	}

	/**
	 * Easy always proceeds; normal and hard proceed only once is_开启难度选择 is set, otherwise they
	 * open the purchase popup.
	 */
	public static void showGameLevel() {
		AlertDialog.Builder bd = new AlertDialog.Builder(
				me.fs2.MyActivity.context);
		bd.setMessage("请选择游戏难度")
				.setPositiveButton("简单", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						aiLevel = 0;
						// menuSelect 0 resets the story flag and switches to ST_剧情, 1 goes to
						// ST_ROLECHIOCE; any other value only sets aiLevel.
						switch (menuSelect) {
						case 0:
							St_JuQing.jq_开始或结束 = 0;
							set_state_game(ST_剧情, true);
							break;
						case 1:
							set_state_game(ST_ROLECHIOCE, true);
							break;
						default:
							break;
						}

					}
				}).setNeutralButton("普通", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (is_开启难度选择) {
							aiLevel = 1;
							switch (menuSelect) {
							case 0:
								St_JuQing.jq_开始或结束 = 0;
								set_state_game(ST_剧情, true);
								break;
							case 1:
								set_state_game(ST_ROLECHIOCE, true);
								break;
							default:
								break;
							}
						} else {
							// Index 7 is the difficulty unlock, matching the last column of the
							// fourth row of buy_item_array.
							is_buy = true;
							buy_index = 7;
						}

					}
				}).setNegativeButton("困难", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (is_开启难度选择) {
							aiLevel = 2;
							switch (menuSelect) {
							case 0:
								St_JuQing.jq_开始或结束 = 0;
								set_state_game(ST_剧情, true);
								break;
							case 1:
								set_state_game(ST_ROLECHIOCE, true);
								break;
							default:
								break;
							}
						} else {
							is_buy = true;
							buy_index = 7;
						}

					}
				}).show();
	}

	public void draw() {

	}

	/**
	 * Only records the request; nextState performs the switch later.
	 */
	public final static void set_state_game(int nextstate, boolean isleave) {

		isLoading = true;
		loadIndex = 0;
		_nextstate = nextstate;
		_isleave = isleave;
	}

	/**
	 * Black full-screen fill, then bg_0 drawn near the lower-right corner.
	 */
	public static void drawLoading() {
		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 0x14);
		drawImage(R.drawable.bg_0, SCREEN_WIDTH - 20, SCREEN_HEIGHT - 5, 40, 0);
	}

	/**
	 * Default for subclasses: requests a repaint and reports success.
	 */
	public boolean enter() {// 显示的过程调用
		System.out.println("进入:" + this);
		repaint();
		return true;
	}

	public void leave() {
		System.out.println("退出:" + this);
	}

	public void process() {// 逻辑方法
		repaint();
	}

	public void onTouch(int type, float x, float y, long downTime,
			long eventTime) {// 触控方法
		System.out.println(String.format("onTouch[type=%s,x=%s,y=%s,"
				+ "downTime=%s,eventTime=%s]", type, x, y, downTime, eventTime));
	}

	public void onTouch(MotionEvent event) {

	}

	public void callPause() {
	}

	public void callResume() {
	}

	public void onKey(int keyCode, KeyEvent event) {// 物理按键

	}

	/**
	 * The message is handled by MyActivity.handler on that handler's thread, with which as its
	 * what code.
	 */
	public static void sendHandleMsg(int which) {
		Message message = new Message();
		message.what = which;
		me.fs2.MyActivity.handler.sendMessage(message);

	}

	// 物品
	int buy_item_array[][] = {
	{ 160, 109, 130, 135, 1 },// 首次注册
			{ 305, 109, 130, 135, 2 },// 挑战模式
			{ 446, 109, 130, 135, 4 },// 双人对战
			{ 588, 109, 130, 135, 7 },// 难度选择
			{ 160, 248, 130, 135, 3 },// 2000
			{ 305, 248, 130, 135, 5 },// 4000+500
			{ 446, 248, 130, 135, 6 },// 8000+1500
			{ 588, 248, 130, 135, 8 },// 超级大礼包
	};
	static ImageButton shopexit = new ImageButton(new int[] {
			R.drawable.a_x, R.drawable.a_x_1 });
	static boolean isShop;

	/**
	 * Drawn only while isShop is set; the gold count is drawn as images from numcoin.
	 */
	public void draw_shopmenu() {// 商店
		if (!isShop) {
			return;
		}
		drawImage(R.drawable.menubg, 0, 0, 0x14, 0);
		drawImage(R.drawable.shopkong, 0, 0, 0x14, 0);
		drawImage(R.drawable.shop, scaleSizeX(50), 0, 0x14, 0);
		drawImage(R.drawable.y0_1, scaleSizeX(170), scaleSizeX(206), 0x14, 0);// 1
		drawImage(R.drawable.y2, scaleSizeX(310), scaleSizeX(206), 0x14, 0);// 2
		drawImage(R.drawable.y4, scaleSizeX(450), scaleSizeX(206), 0x14, 0);// 4
		drawImage(R.drawable.y10, scaleSizeX(590), scaleSizeX(206), 0x14, 0);// 7
		drawImage(R.drawable.y2, scaleSizeX(170), scaleSizeX(341), 0x14, 0);// 3
		drawImage(R.drawable.y4, scaleSizeX(310), scaleSizeX(341), 0x14, 0);// 5
		drawImage(R.drawable.y8, scaleSizeX(450), scaleSizeX(341), 0x14, 0);// 6
		drawImage(R.drawable.y20, scaleSizeX(590), scaleSizeX(341), 0x14, 0);// 8
		drawImage(R.drawable.coinlan, scaleSizeX(280), scaleSizeX(415), 0x14, 0);
		drawBgNumImg(R.drawable.numcoin, gold_num, scaleSizeX(340),
				scaleSizeX(435), 4);
		shopexit.setButtonTL(scaleSizeX(780), scaleSizeX(20));
		shopexit.draw();
	}

	/**
	 * Each row of buy_item_array holds four values passed to isHitRect_2, then the purchase index;
	 * rows 0 to 3 are one-time unlocks and refuse with a message when already unlocked.
	 */
	public void touchShop(int type, float x, float y) {
		if (!isShop) {
			return;
		}
		if (shopexit.isFinish(type, x, y)) {
			isShop = false;
			return;
		} else if (MotionEvent.ACTION_UP == type) {
			for (int i = 0; i < buy_item_array.length; i++) {
				if (isHitRect_2(x, y, buy_item_array[i][0],
						buy_item_array[i][1], buy_item_array[i][2],
						buy_item_array[i][3])) {
					// 判断是否已经购买过
					if (is_开启注册 && i == 0) {
						MyToast(me.fs2.MyActivity.context, "首次注册已经购买，不能再购买");
					} else if (is_开启挑战模式 && i == 1) {
						MyToast(me.fs2.MyActivity.context, "挑战模式已经购买，不能再购买");
					} else if (is_开启双人对战 && i == 2) {
						MyToast(me.fs2.MyActivity.context, "双人对战模式已经购买，不能再购买");
					} else if (is_开启难度选择 && i == 3) {
						MyToast(me.fs2.MyActivity.context, "难度选择已经购买，不能再购买");
					} else {
						// Opens the confirm popup for this row's index; for example, row 4 gives
						// index 3.
						is_buy = true;
						buy_index = buy_item_array[i][4];
					}
				}
			}
		}

	}

	/**
	 * Purchase popup state: is_buy shows it, buy_index (1 to 8) picks its image and the SMS call.
	 */
	static boolean is_buy = false;
	static int buy_index = -1;
	static ImageButton buy_ok = new ImageButton(new int[] {
			R.drawable.yes, R.drawable.yes1 });
	static ImageButton buy_no = new ImageButton(new int[] {
			R.drawable.no, R.drawable.no1 });

	/**
	 * Draws the frame, the image for buy_index, then the yes and no buttons 150 scaled units left
	 * and right of centre and 70 below it.
	 */
	public void draw_buy() {
		if (!is_buy) {// 未开启
			return;
		}
		drawImage(R.drawable.tanchukuang, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,
				3, 0);
		switch (buy_index) {
		case 1:// 首次购买
			drawImage(R.drawable.buy_first, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,
					3, 0);
			break;
		case 2:// 开启挑战模式
			drawImage(R.drawable.buy_tiaozhan, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,
					3, 0);
			break;
		case 3:// 2000
			drawImage(R.drawable.buy_2, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3,
					0);
			break;
		case 4:// 双人对战模式
			drawImage(R.drawable.buy_double, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,
					3, 0);
			break;
		case 5:// 4000+500
			drawImage(R.drawable.buy_4, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3,
					0);
			break;
		case 6:// 8000+1500
			drawImage(R.drawable.buy_8, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3,
					0);
			break;
		case 7:// 难度选择
			drawImage(R.drawable.buy_choose_nandu, SCREEN_WIDTH_H,
					SCREEN_HEIGHT_H, 3, 0);
			break;
		case 8:// 大礼包
			drawImage(R.drawable.buy_dalibao, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,
					3, 0);
			break;
		default:
			break;
		}
		buy_ok.setButton(SCREEN_WIDTH_H - scaleSizeX(150),
				SCREEN_HEIGHT_H + scaleSizeX(70));
		buy_ok.draw();
		buy_no.setButton(SCREEN_WIDTH_H + scaleSizeX(150),
				SCREEN_HEIGHT_H + scaleSizeX(70));
		buy_no.draw();
	}

	/**
	 * No closes the popup; yes closes it and calls SMS with buy_index; unknown indices only close
	 * it.
	 */
	public void touchBuy(int type, float x, float y) {
		if (!is_buy) {// 未开启
			return;
		}
		// The no button is tested first, so a touch handled by it never reaches the yes button.
		if (buy_no.isFinish(type, x, y)) {
			is_buy = false;
			return;
		} else if (buy_ok.isFinish(type, x, y)) {
			is_buy = false;
			switch (buy_index) {
			case 1:// 首次购买
				me.fs2.MyActivity.context.SMS(1);
				break;
			case 2:// 开启挑战模式
				me.fs2.MyActivity.context.SMS(2);
				break;
			case 3:// 金币
				me.fs2.MyActivity.context.SMS(3);
				break;
			case 4:// 双人对战模式
				me.fs2.MyActivity.context.SMS(4);
				break;
			case 5:// 金币
				me.fs2.MyActivity.context.SMS(5);
				break;
			case 6:// 金币
				me.fs2.MyActivity.context.SMS(6);
				break;
			case 7:
				me.fs2.MyActivity.context.SMS(7);
				break;
			case 8:
				me.fs2.MyActivity.context.SMS(8);
				break;
			default:
				break;
			}
			return;
		}
	}

	public static void SMS_end_no() {
	}

	/**
	 * Applies a completed purchase for the same indices touchBuy sends, then persists everything
	 * with set_道具; an unknown index only clears is_buy.
	 */
	public static void SMS_end(int index) {
		is_buy = false;
		switch (index) {
		case 1:// 首次注册
			is_开启注册 = true;
			set_道具();
			break;
		case 2:// 挑战模式
			is_开启挑战模式 = true;
			set_道具();
			break;
		case 3:
			gold_num += 2000;
			set_道具();
			break;
		case 4:// 双人对战
			is_开启双人对战 = true;
			set_道具();
			break;
		case 5:// 4000+500
			// Index 5 credits 4500 gold in total; index 6 below credits 9500.
			gold_num += 4000;
			gold_num += 500;
			set_道具();
			break;
		case 6:// 8000+1500
			gold_num += 8000;
			gold_num += 1500;
			set_道具();
			break;
		case 7:
			is_开启难度选择 = true;
			set_道具();
			break;
		case 8:// 大礼包
			// The bundle adds 8 of each item plus 10000 gold.
			item_冰冻道具 += 8;
			item_归位道具 += 8;
			gold_num += 10000;
			set_道具();
			break;
		}
	}

	public static void no_buy(String s) {
		try {
			me.fs2.MyActivity.context.updataStatus(me.fs2.MyActivity.st_提示信息, 0, s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the preferences once and reuses them for later reads and writes.
	 */
	private final static void get道具() {
		if (str_道具 == null) {
			str_道具 = me.fs2.MyActivity.context.getSharedPreferences(USER_道具,
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * Each read uses the current in-memory value as default, so a missing key leaves that field
	 * unchanged.
	 */
	public final static void get_道具() {
		get道具();
		try {
			gold_num = str_道具.getInt("gold_num", gold_num);
			// Key "time" stores item_冰冻道具 and "glod" stores item_归位道具; set_道具 writes the same
			// keys.
			item_冰冻道具 = str_道具.getInt("time", item_冰冻道具);
			item_归位道具 = str_道具.getInt("glod", item_归位道具);
			is_开启挑战模式 = str_道具.getBoolean("22", is_开启挑战模式);
			is_开启双人对战 = str_道具.getBoolean("33", is_开启双人对战);
			is_开启注册 = str_道具.getBoolean("11", is_开启注册);
			isSound = str_道具.getBoolean("isSound", isSound);
			is_开启难度选择 = str_道具.getBoolean("44", is_开启难度选择);
			is_第一次玩 = str_道具.getInt("55", is_第一次玩);
			Log.e("获取道具数量", "道具数量=={" + item_冰冻道具 + "," + item_归位道具 + "}");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes every persisted field, each with its own commit.
	 */
	public final static void set_道具() {
		get道具();
		try {
			str_道具.edit().putInt("gold_num", gold_num).commit();
			str_道具.edit().putInt("time", item_冰冻道具).commit();
			str_道具.edit().putInt("glod", item_归位道具).commit();
			str_道具.edit().putBoolean("22", is_开启挑战模式).commit();
			str_道具.edit().putBoolean("33", is_开启双人对战).commit();
			str_道具.edit().putBoolean("11", is_开启注册).commit();
			str_道具.edit().putBoolean("isSound", isSound).commit();
			str_道具.edit().putBoolean("44", is_开启难度选择).commit();
			str_道具.edit().putInt("55", is_第一次玩).commit();
			Log.e("保存道具数量", "道具数量=={" + item_冰冻道具 + "," + item_归位道具 + "}");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The Context argument is not used; the text goes to the activity through updataStatus, and
	 * any exception is only printed.
	 */
	public static void MyToast(Context c, String s) {
		try {
			me.fs2.MyActivity.context.updataStatus(me.fs2.MyActivity.st_提示信息, 0, s);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
