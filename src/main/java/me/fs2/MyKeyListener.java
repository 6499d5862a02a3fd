package me.fs2;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 运行逻辑和绘图的Renderer 要接收按键信号时 需要实现此接口
 */
public interface MyKeyListener {

    /**
     * 键盘监听
     *
     * @param keyCode
     * @param event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * 触屏监听
     *
     * @param event
     * @return
     */
    public boolean onTouchEvent(MotionEvent event);

}
