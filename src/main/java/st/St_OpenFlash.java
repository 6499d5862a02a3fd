/*
 * Defines a state that draws and processes nothing: enter and onTouch hand off to State, and no
 * key press is consumed.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import me.fs2.MyKeyListener;

public class St_OpenFlash extends State implements MyKeyListener
{

	public static final byte OFST_状态1 = 0;
	public static final byte OFST_状态2 = 1;
	public static final byte OFST_状态3 = 2;
	public static final byte OFST_状态4 = 3;
	public static final byte OFST_状态5 = 4;
	byte ofst;

	@Override
	public boolean enter()
	{
		return super.enter();
	}

	@Override
	public void draw()
	{
	}

	@Override
	public void process()
	{
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		return false;
	}

	@Override
	public void onTouch(int e, float x, float y, long downTime, long eventTime)
	{
		super.onTouch(e, x, y, downTime, eventTime);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// Returns false for every key, Back included.
		return false;
	}

	
	


}
