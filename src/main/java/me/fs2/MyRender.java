package me.fs2;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 运行逻辑和绘图的Renderer
 */
public interface MyRender {

    /**
     * 初始动作
     */
    public boolean enter();

    /**
     * 开始绘制
     */
    public void draw();

    /**
     * 消息处理
     *
     * @param keyCode
     * @param event
     */
    public void onKey(int keyCode, KeyEvent event);

    /**
     * 触屏处理
     *
     * @param what      触屏响应时间类型 有 按下、 抬起 、滑动
     * @param x
     * @param y
     * @param downTime  按下时间
     * @param eventTime 事件时间
     */
    public void onTouch(int what, float x, float y, long downTime,
                        long eventTime);

    /**
     * Called right after the five-argument onTouch, with the same event, on the game thread.
     */
    public void onTouch(MotionEvent event);

    /**
     * 逻辑处理
     */
    public void process();

    /**
     * 暂停
     */
    public void callPause();

    /**
     * 恢复
     */
    public void callResume();

    /**
     * 离开
     */
    public void leave();

    public boolean isPaint();

    /**
     * 重绘
     */
    public void repaint();

}
