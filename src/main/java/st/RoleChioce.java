/*
 * Runs the character selection screen. Each frame, draw() paints a 2-by-3 grid of portraits, the
 * highlighted slot and the description of that slot's role, while onTouch moves or confirms the
 * highlight. A confirmation blinks for about 50 frames, then stores the slot's roleType value in
 * onePindex, then twoPindex. When isComputer is set, runComputer makes the second pick. Once both
 * picks are set, the state switches to ST_场景选择.
 */
package st;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import me.fs2.MyActivity;
import me.fs2.MyKeyListener;
import me.fs2.R;
import me.fs2.ShitThread;

import tools.ImageButton;
import tools.Spacer;

/**
 * 选择人物状态
 */
public class RoleChioce extends State implements MyKeyListener
{

	/**
	 * Maps a grid slot to a role type, which indexes isShowRole and strIntroduction, so slot 0
	 * shows type 4.
	 */
	public static final int roleType[] = new int[6];// 每一个位置代表这种游戏角色
	static
	{
		roleType[0] = 4;
		roleType[1] = 1;
		roleType[2] = 3;
		roleType[3] = 0;
		roleType[4] = 2;
		roleType[5] = 5;
	}
	Spacer spacer;
	int selectIndex;// 现在选择到的第几个人物
	boolean isSelect;// 是否处于选中状态
	boolean isComputer;// 电脑是否活动
	/**
	 * Frames counted during the confirmation blink; the pick is stored once this exceeds 50.
	 */
	int sTime;
	int comStime;
	@Override
	public boolean enter()
	{
		init();
		return super.enter();
	}
	private void init()
	{
		// resData clears isComputer, so it must run before the menuSelect check below, or the
		// computer flag would be lost.
		resData();
		getImage(R.drawable.xzbg);
		getImage(R.drawable.role_xz0);
		getImage(R.drawable.role_xz1);
		getImage(R.drawable.role_xz2);
		getImage(R.drawable.bg_0);
		spacer =Spacer. getSpacer();
		if(menuSelect==M_挑战模式)
			isComputer=true;
		music_play(R.raw.roleselect2,true);
		sound_load(R.raw.role_select);
		sound_load(R.raw.select_true);
		isLoading=false;
		shopexit=new ImageButton(new int[]{R.drawable.a_x,R.drawable.a_x_1});
		buy_ok=new ImageButton(new int[]{R.drawable.yes,R.drawable.yes1});
		buy_no=new ImageButton(new int[]{R.drawable.no,R.drawable.no1});
	}
	public void resData()
	{
		onePindex = -1;// 初始状态为-1，选中角色后变为该角色的类型
		twoPindex = -1;
		selectIndex = 0;
		isSelect=false;
		sTime=0;
		comStime=0;
		isComputer=false;
	}
	
	@Override
	public void draw()
	{
		if(isLoading){//加载游戏
			drawLoading();
			return;
		}
		drawRoleChioce();
	}
	private void drawRoleChioce() {
		//绘图顺序：背景，遮罩，框，人物介绍，头像
		drawImage(R.drawable.bg1, 0f, 0f,20,0);
		fillRect(0f, 0f,SCREEN_WIDTH,SCREEN_HEIGHT,Color.BLACK,50,20);
		drawImage(R.drawable.xzbg, SCREEN_WIDTH_H, SCREEN_HEIGHT_H,3,0);
		drawRoleIntroduction();
		float x,y;
		for (int i = 0; i < 6; i++)// 绘制人物头像
		{
			// Slot i sits in column i%2 and row i/2, so slot 3 lands at column 1, row 1, scaled
			// (620, 240); onTouch uses the same formula to find the slot that was touched.
			x=i%2*scaleSizeX(110)+scaleSizeX(510);
			y=i/2*scaleSizeY(90)+scaleSizeY(150);
			
			// Each portrait is the 79-wide cell at i*79 in the role_xz1 strip; the highlight draws
			// the same cell from role_xz0.
			drawImage(R.drawable.role_xz1, i*scaleSizeX(79), 0f, scaleSizeX(79), scaleSizeX(79),
					 x,y,3,0);
			
		}
		x=selectIndex%2*scaleSizeX(110)+scaleSizeX(510);
		y=selectIndex/2*scaleSizeY(90)+scaleSizeY(150);
		
		if(isSelect)
		{
			sTime++;
			if (spacer.isChange(10))
				drawImage(R.drawable.role_xz0, selectIndex*scaleSizeX(79), 0f, scaleSizeX(79), scaleSizeX(79),
						 x,y,3,0);
			
			if(sTime>50)
			{
				// The first confirmation fills onePindex and the second fills twoPindex; the
				// highlight returns to slot 0 for the next pick.
				if (onePindex == -1 && twoPindex == -1)
					onePindex = roleType[selectIndex];
				else if (onePindex != -1 && twoPindex == -1)
					twoPindex = roleType[selectIndex];
				isSelect=false;
				selectIndex = 0;
			}
		}
		else
		{
			drawImage(R.drawable.role_xz0, selectIndex*scaleSizeX(79), 0f, scaleSizeX(79), scaleSizeX(79),
					 x,y,3,0);
		}
		
		if (onePindex == -1 && twoPindex == -1)
		{
			// The marker over the highlight uses the 28-wide left part of role_xz2 for the first
			// pick and the 34-wide part starting at 28 for the second.
			drawImage(R.drawable.role_xz2, 0f, 0f, scaleSizeX(28), scaleSizeY(23),
					 x,y-scaleSizeY(30),33,0);
		}
		else if (onePindex != -1 && twoPindex == -1)
		{
			drawImage(R.drawable.role_xz2, scaleSizeX(28), 0f, scaleSizeX(34), scaleSizeY(23),
					 x,y-scaleSizeY(30),33,0);
			// The computer acts only while the second pick is pending.
			runComputer();
		}

		if (onePindex != -1 && twoPindex != -1)
			set_state_game(ST_场景选择,true);
	}
	public void drawJsString(float x,float y,String str)
	{
		int ziw=(int) scaleSizeX(21);
		int w=(int) scaleSizeX(200);

		int len=str.length();
		int n=w/ziw;
		for (int i = 0; i < len; i++) {
			drawShadowString(str.substring(i, i+1), i%n*ziw+x, i/n*scaleSizeY(27)+y,
					Color.BLACK,0xff00ff00,36,ziw);
		}
	}
	public static final String[][] strIntroduction = { 
		{ "\u59d3\u540d\uff1a\u67cf\u739b", "\u6027\u522b\uff1a\u5973", "\u5e74\u9f84\uff1a8", "\u5ba0\u7269\u738b\u56fd\u7684\u7684\u5b50\u6c11", "\u64c5\u957f\u9b54\u6cd5\uff1a\u65f6\u5149\u5012\u6d41",
				"\u56de\u4f4d\u672f\uff1a\u65f6\u5149\u5012\u6d41\u6240\u6709\u4e8b\u7269\u56de\u5f52\u521d\u59cb\u72b6\u6001" },
		{ "\u59d3\u540d\uff1a\u5c0f\u6d63", "\u6027\u522b\uff1a\u7537", "\u5e74\u9f84\uff1a6", "\u5ba0\u7269\u738b\u56fd\u7684\u7684\u5b50\u6c11", "\u64c5\u957f\u9b54\u6cd5\uff1a\u51b0\u51bb", "\u51b0\u51bb\u672f\uff1a\u51b0\u51bb\u4e00\u5207\u8fd0\u52a8\u7684\u4e8b\u7269\uff0c\u5305\u62ec\u4f60\u90a3\u9897\u4e0d\u7f81\u7684\u5fc3" },
		{ "\u59d3\u540d\uff1a\u80d6\u718a", "\u5e74\u9f84\uff1a9", "\u6027\u522b\uff1a\u7537", "\u5ba0\u7269\u738b\u56fd\u7684\u7684\u5b50\u6c11", "\u64c5\u957f\u9b54\u6cd5\uff1a\u9ed1\u591c",
				"\u9ed1\u591c\u672f\uff1a\u906e\u853d\u5929\u65e5\uff0c\u8425\u9020\u6050\u6016\u7684\u9ed1\u591c\u6c1b\u56f4" },
		{ "\u59d3\u540d\uff1a\u5927\u811a", "\u6027\u522b\uff1a\u7537", "\u5e74\u9f84\uff1a14", "\u5ba0\u7269\u738b\u56fd\u7684\u7684\u5b50\u6c11", "\u64c5\u957f\u9b54\u6cd5\uff1a\u5f3a\u529b",
				"\u5f3a\u529b\u672f\uff1a\u77ac\u95f4\u5f3a\u5316\u81ea\u5df1\u7684\u9b54\u6756\uff0c\u4f7f\u5176\u5f3a\u52b2\u6709\u529b" },
		{ "\u59d3\u540d\uff1a\u963f\u6842", "\u6027\u522b\uff1a\u7537", "\u5e74\u9f84\uff1a12", "\u5ba0\u7269\u738b\u56fd\u7684\u7684\u5b50\u6c11", "\u64c5\u957f\u9b54\u6cd5\uff1a\u5931\u63a7",
				"\u5931\u63a7\u672f\uff1a\u4f7f\u5176\u6682\u65f6\u5931\u53bb\u610f\u8bc6" },
		{ "\u59d3\u540d\uff1a\u54c8\u59c6\u59c6", "\u6027\u522b\uff1a\u5973", "\u5e74\u9f84\uff1a20", "\u5ba0\u7269\u738b\u56fd\u7684\u7684\u5b50\u6c11", "\u64c5\u957f\u9b54\u6cd5\uff1a\u51b2\u51fb",
				"\u51b2\u51fb\u672f\uff1a\u77ac\u95f4\u7206\u53d1\u51fa\u5f3a\u52b2\u7684\u80fd\u91cf\uff0c\u51b2\u51fb\u6240\u6709\u7269\u4f53\u98de\u5411\u524d\u65b9" }, 
		{ "\u59d3\u540d\uff1a\u672a\u77e5", "\u6027\u522b\uff1a\u672a\u77e5", "\u5e74\u9f84\uff1a\u672a\u77e5", "\u64c5\u957f\u9b54\u6cd5\uff1a\u672a\u77e5",
				"\u5f00\u653e\u6761\u4ef6\uff1a\u5267\u60c5\u6a21\u5f0f\u4e2d\u5c06\u5176\u51fb\u8d25" } };
	private void drawRoleIntroduction()
	{
		int index=roleType[selectIndex];
		// Roles that are not shown get the last row of strIntroduction instead of their own text.
		if(isShowRole[index])
		{
			for (int i = 0; i < strIntroduction[index].length; i++)
			{
				drawJsString(scaleSizeX(190), scaleSizeY(180)+i*scaleSizeY(27), strIntroduction[index][i]);
			}
		}
		else
		{
			for (int i = 0; i < strIntroduction[strIntroduction.length-1].length; i++)
			{
				drawJsString(scaleSizeX(190), scaleSizeY(180)+i*scaleSizeY(27), strIntroduction[strIntroduction.length-1][i]);
			}
		}
	}
	private void runComputer()
	{
		if(isComputer)
		{
			comStime++;
			// When len is 1, the pick is made after 20 frames with no shuffling; otherwise the
			// highlight jumps to a random slot on each runLater(10) tick until 300 frames pass.
			int len = getRoleLen();
			if (len == 1)
			{
				if (comStime > 20)
				{
					// Rerolls the slot until its role is shown, so the computer never settles on a
					// hidden role.
					while (!isShowRole[roleType[selectIndex]])
						selectIndex = nextInt(6);
					toSelect();
					isComputer = false;
				}
			}
			else
			{
				if (comStime > 300)
				{
					while (!isShowRole[roleType[selectIndex]])
						selectIndex = nextInt(6);
					toSelect();
					isComputer = false;
				}
				else if (ShitThread.runLater(10))
				{
					sound_play(R.raw.role_select);
					selectIndex = nextInt(6);//随机到每个位置的时间相同
				}
			}
		}
	}
	
	public void toSelect()
	{
		
		isSelect=true;
		sTime=0;
		sound_play(R.raw.select_true);
	}
	public int getRoleLen()
	{
		// Counts the leading run of true entries, capped at length-1: {true,false,...} gives 1, a
		// false first entry gives 0, and an all-true array gives length-1.
		int i = 0;
		while (isShowRole[i])
		{
			if (i >= isShowRole.length - 1)
				break;
			i++;
		}
		return i;

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		return false;
	}
	@Override
	public void onKey(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			set_state_game(ST_MENU,true);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
	
	@Override
	public void onTouch(int type, float x, float y,long downTime,long eventTime)
	{
		switch (type)
		{
		case MotionEvent.ACTION_UP://抬起
			// Taps are ignored while a confirmation is blinking.
			if(isSelect)return;
			for (int i = 0; i < 6; i++)// 检测点击的人物头像
			{
				float tempx=i%2*scaleSizeX(110)+scaleSizeX(510);
				float tempy=i/2*scaleSizeY(90)+scaleSizeY(150);
				// A tap hits a slot when it lands within a scaled radius of 60 of that slot's
				// position.
				if(Math.hypot(x-tempx,y-tempy)<scaleSizeX(60))
				{
					// Tapping the slot that is already highlighted confirms it, but only if its
					// role is shown; tapping any other slot just moves the highlight.
					if (selectIndex == i)
					{
						if(isComputer)
						{
							// In computer mode the player may act only on the first pick, because
							// the second belongs to runComputer.
							if (onePindex == -1 && twoPindex == -1&&isShowRole[roleType[selectIndex]])
								toSelect();
						}
						else
						{
							if(isShowRole[roleType[selectIndex]])
								toSelect();
						}
					}
					else
					{
						if(isComputer)
						{
							if(onePindex == -1 && twoPindex == -1)
							{
								selectIndex = i;
								sound_play(R.raw.role_select);
							}
						}
						else
						{
							selectIndex = i;
							sound_play(R.raw.role_select);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
	public static void showRoleTiShi()
	{
		music_play(R.raw.roleselect2,true);
		// The positive button has no listener, so pressing it only closes the dialog.
		new AlertDialog.Builder(MyActivity.context)
		.setMessage("\u70b9\u51fb\u53f3\u8fb9\u5934\u50cf\u9009\u62e9\u4eba\u7269,\u53cc\u51fb\u786e\u8ba4\u9009\u62e9")
		.setPositiveButton("\u786e\u5b9a", null)
		 .show();
	}
}
