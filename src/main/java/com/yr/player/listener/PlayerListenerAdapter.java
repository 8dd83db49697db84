/*
 * Every callback here has an empty body, so calls that a subclass does not override simply do
 * nothing.
 */
package com.yr.player.listener;

/**
 * PlayerListener 播放器事件监听器的实现类
 * 用于实现 自己感兴趣的事件
 */
public class PlayerListenerAdapter implements PlayerListener
{
    @Override
    public void onPlayStop()
    {
    }

    @Override
    public void onPlayStart()
    {
    }

    @Override
    public void onProgress(int progress)
    {
    }

}
