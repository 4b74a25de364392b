/*
 * Shows a loaded image in place of its progress bar. It touches views, so it must run on the UI
 * thread; ListImageActivity posts it there with runOnUiThread.
 */
package com.rentetor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * 需要在{@link ImageReceivedCallback}中onImageReceived方法中调用。
 * 完成每个item中ImageView图片的显示
 * 
 */
public class ImageDisplayer implements Runnable
{
	protected ImageView		_view;
	protected Drawable		_drawable;
	protected ProgressBar	_progress;

	public ImageDisplayer(ImageView imageView, Drawable d, ProgressBar progress)
	{
		_view = imageView;
		_drawable = d;
		_progress = progress;
	}

	@Override
	public void run()
	{
		_progress.setVisibility(View.GONE);
		_view.setVisibility(View.VISIBLE);
		// A null drawable means the load failed; the view is still shown, but it keeps whatever
		// image it already had.
		if (_drawable != null)
		{
			_view.setImageDrawable(_drawable);
		}
	}
}
