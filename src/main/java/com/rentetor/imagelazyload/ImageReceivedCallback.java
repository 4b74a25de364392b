/*
 * onDownloading runs before a fetch starts; onImageReceived delivers a displayer after a cache hit
 * or a finished fetch.
 */
package com.rentetor.imagelazyload;

import android.widget.ImageView;

/**
 * 当ImageReceiver从网络上接收到图片时，将会通过这个回调通知上层调用者
 * 
 */
public interface ImageReceivedCallback
{
	void onImageReceived(ImageDisplayer displayer);

	void onDownloading(ImageView imageView);
}
