/*
 * Runs the game's main menu state: enter loads player data and items, builds the buttons and loads
 * sounds, and then draw, onTouch and the key handlers all branch on menuState. There are two
 * screens, the main menu and the mode choice. The buy, shop and help overlays use flags shared
 * with State (is_buy, isShop, isShowHelp), and while an overlay is open it takes input ahead of
 * the screen. menuSelect, also shared, holds the highlighted mode row across taps.
 */
package st;

import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;

import me.fs2.MyActivity;
import me.fs2.MyKeyListener;
import me.fs2.R;

import tools.ImageButton;

public class St_Menu extends State implements MyKeyListener
{
	public static final  byte	MENU_主界面 = 0;
	public static final  byte	MENU_模式选择 = 1;
	/**
	 * Holds MENU_主界面 or MENU_模式选择, and init resets it to the main screen. The draw, touch and key
	 * switches handle only these two values, so any other value draws nothing and ignores input.
	 */
	int menuState;
	/* ================= 主界面 ================= */
	ImageButton buttonBegin;
	ImageButton buttonAbout;
	ImageButton buttonHelp;
	ImageButton exitButtonOpen;
	ImageButton shopButtonOpen;
	@Override
	public boolean enter()
	{
		// The buttons stay null until init builds them, so init must finish before any draw or
		// touch reaches them.
		get_道具();
		init();
		return super.enter();
	}

	@Override
	public void draw()
	{
		 if(isLoading)
		 {
			 drawLoading();
		 }
		 else
		 {
		drawAllMenu();
		 }
	}
	@Override
	public void process()
	{
	
	}
	private void drawAllMenu()
	{
		// The mode panel is drawn over a full main menu, and the buy dialog is drawn last so it
		// stays on top in either screen.
		switch(menuState)
		{
		case MENU_主界面:
			drawMenu();
			if(is_buy)
			{
				draw_buy();
			}
			
			break;

		case MENU_模式选择:
			drawMenu();
			drawModeChioce();
			if(is_buy)
			{
				draw_buy();
			}
			break;

		
		}
	}
	private void drawModeChioce()
	{
		
		fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 200, 20);
		drawImage(R.drawable.modec_0, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
		
		// Each of the three rows is a 203 by 59 slice of a strip image, taken at i * 59. Row
		// centres step by 80 from 160, so row 2 sits at 320 scaled units.
		for (int i = 0; i < 3; i++)
		{
			if (i == menuSelect)
			{
				// On this branch i equals menuSelect, so the y position matches the unselected
				// rows' formula.
				drawImage(R.drawable.modec_2, 0, i* (scaleSizeY(59)),scaleSizeX(203),scaleSizeY(59), SCREEN_WIDTH_H, scaleSizeY(160) + scaleSizeY(80) * (menuSelect), 3, 0);
			}
			else
			{
				drawImage(R.drawable.modec_1, 0, i* (scaleSizeY(59)),scaleSizeX(203),scaleSizeY(59), SCREEN_WIDTH_H, scaleSizeY(160) + scaleSizeY(80) * (i), 3, 0);
			}
		}
		
	}
	private void drawMenu()
	{
		drawImage(R.drawable.menubg, 0, 0, 20, 0);
		drawImage(R.drawable.gametitle, SCREEN_WIDTH_H, scaleSizeY(110), 3, 0);
		drawSound(scaleSizeX(800), scaleSizeY(50));
		buttonBegin.draw();
		buttonAbout.draw();
		buttonHelp.draw();
		exitButtonOpen.draw();
		shopButtonOpen.draw();
		// The shop and help overlays are drawn after the buttons so they cover them.
		if(isShop)
		{
			draw_shopmenu();
		}
		if (isShowHelp)
		{
			drawHelp();
		}
	}
	private void init()
	{
		// A load failure is only printed, and the menu carries on with whatever player data the
		// fields already hold.
		try
		{
			load_PlayerData();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		getImage(R.drawable.menubg);

		getImage(R.drawable.gametitle);
		getImage(R.drawable.modec_0);
		getImage(R.drawable.modec_1);
		getImage(R.drawable.modec_2);
		// Each button gets two drawables. The four main buttons stack at x 150, 80 units apart,
		// from y 180 to 420.
		buttonBegin = new ImageButton(new int[]
		{ R.drawable.k12, R.drawable.k1 });
		buttonBegin.setButton(scaleSizeX(150), scaleSizeY(180));
		buttonAbout = new ImageButton(new int[]
		{ R.drawable.k11, R.drawable.k2 });
		buttonAbout.setButton(scaleSizeX(150), scaleSizeY(260));
		buttonHelp = new ImageButton(new int[]
		{ R.drawable.k13, R.drawable.k3 });
		buttonHelp.setButton(scaleSizeX(150), scaleSizeY(340));
	
		exitButtonOpen = new ImageButton(new int[]
		{ R.drawable.k14, R.drawable.k4 });
		exitButtonOpen.setButton(scaleSizeX(150), scaleSizeY(420));
		
		// ==================================
		shopButtonOpen = new ImageButton(new int[]
		{ R.drawable.shop1, R.drawable.shop2 });
		shopButtonOpen.setButton(scaleSizeX(720), scaleSizeY(50));
		
		
		// These shop and buy buttons are created without a position here.
		shopexit = new ImageButton(new int[]
		{ R.drawable.a_x, R.drawable.a_x_1 });
		
		buy_ok = new ImageButton(new int[]
		{ R.drawable.yes, R.drawable.yes1 });
		
		buy_no = new ImageButton(new int[]
		{ R.drawable.no, R.drawable.no1 });
	
		
		music_play(R.raw.menu, true);
		sound_load(R.raw.menuselect);
		sound_load(R.raw.select_true);
		// Each enter starts on the main screen. isLoading is cleared last, so draw and onTouch
		// reach the buttons only once all of them exist.
		menuState = MENU_主界面;
		isLoading = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		return false;
	}

	@Override
	public void onTouch(int e, float x, float y, long downTime, long eventTime)
	{
		
		// While loading, input is dropped. Otherwise the buy dialog comes first, then help, then
		// the current screen, and only one of them gets each event.
		if(!isLoading)
		{
		if (is_buy)
		{
			touchBuy(e, x, y);
		}
		//----------------------------------------------
		else if (isShowHelp)
				{
					touchHelp(e, x, y);
				}
				else
				{
					switch (menuState)
					{
					case MENU_主界面:
						touch_主界面(e, x, y);
						break;
					case MENU_模式选择:
						touch_模式选择(e, x, y);
						break;
					
					}
				}
		}
	}
	private void touch_模式选择(int e, float x, float y)
	{
		switch(e)
		{
		// Only ACTION_UP is handled; every other event is ignored.
		case MotionEvent.ACTION_UP:
			for (int i = 0; i < 3; i++)
			{
				// The top edge 130.5 + 80i is the drawn row centre 160 + 80i minus half the
				// 59-unit height, so each hit box lines up with its row.
				if(isHitRect(x, y,scaleSizeX(325.5f),scaleSizeY(130.5f)+scaleSizeY(80)*i,scaleSizeX(203),scaleSizeY(59)))
				{
					// Choosing a mode takes two taps. Tapping an unhighlighted row only moves
					// menuSelect to it; tapping the highlighted row confirms it. For example, with
					// menuSelect 0, one tap on row 2 sets it to 2, and a second tap runs case 2.
					if(menuSelect==i)
					{
					sound_play(R.raw.select_true);
					switch(menuSelect)
					{
					case 0:
						menuSelect=0;
						sendHandleMsg(6);
						break;
					
					case 1:
						// A locked mode opens the buy dialog with buy_index 2 or 4 instead of
						// starting it, and onTouch then sends input to touchBuy.
						if(is_开启挑战模式)
						{
							menuSelect=1;
							toLevelChioce();
						}
						else
						{
							//购买
							is_buy=true;
							buy_index = 2;
						}
						break;
					case 2:
						if(is_开启双人对战)
						{
							menuSelect=2;
							set_state_game(4, true);
						}
						else
						{
							//购买
							is_buy = true;
							buy_index = 4;
						}
						break;
					}
						
					
					}
					else
					{
						sound_play(R.raw.menuselect);
						menuSelect=i;
					}
					
				}
			}
			break;
		}
		
	}
	private void touch_主界面(int e, float x, float y)
	{
		if (isShop)
		{
			touchShop(e, x, y);
		}
		else
		{
			touchSound(e, x, y);
			// All five button checks run on the same event; none of them is an else-if of another.
			if (shopButtonOpen.isFinish(e, x, y))
			{
				sound_play(R.raw.menuselect);
				isShop = true;
			}
			if (buttonBegin.isFinish(e, x, y))
			{
				// When is_开启注册 is false, is_第一次玩 works as a counter of remaining plays. At 0 or
				// below it opens the buy dialog with buy_index 1; above 0 it drops by one, for
				// example 3 to 2, and the mode choice opens.
				if(!is_开启注册&&is_第一次玩<=0){
					is_buy = true;
					buy_index = 1;
				}
				else{
					if(!is_开启注册){
					is_第一次玩--;
					set_道具();
					}
					set_道具();
					sound_play(R.raw.menuselect);
					menuState=MENU_模式选择;
				}
			}
			if (buttonAbout.isFinish(e, x, y))
			{
				sound_play(R.raw.menuselect);
				// About only posts a message with what = 1 to MyActivity.handler and leaves
				// menuState unchanged.
				Message message = new Message();
				message.what = 1;
				MyActivity.handler.sendMessage(message);
			}
			if (buttonHelp.isFinish(e, x, y))
			{
				sound_play(R.raw.menuselect);
				isShowHelp = true;

			}
			if (exitButtonOpen.isFinish(e, x, y))
			{
				MyActivity.context.gameExit();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		 // Back leaves the mode choice for the main screen; on the main screen it first closes
		 // help, otherwise it exits. It returns true when handled, and false for every other key.
		 if (KeyEvent.KEYCODE_BACK == keyCode)
		 {
			 
		switch(menuState)
		{
		
		case MENU_主界面:
			 if (isShowHelp)
			 {
				 isShowHelp = false; 
				 return true;
			 }
			 MyActivity.context.gameExit();
			 return true;
		case MENU_模式选择:
			menuState=MENU_主界面;
			return true;
		
		}
			 
		 }
		return false;
	}

	@Override
	public void onKey(int keyCode, KeyEvent event)
	{
		// Gives the same Back behaviour as onKeyDown, but returns no result.
		if (KeyEvent.KEYCODE_BACK == keyCode)
		{
			switch(menuState)
			{
			
			case MENU_主界面:
				 if (isShowHelp)
				 {
					 isShowHelp = false; 
				 }
				 else
				 {
				 MyActivity.context.gameExit();
				 }
			
			break;
			case MENU_模式选择:
				menuState=MENU_主界面;
				break;
			
			}
		}
	}
	

	

}
