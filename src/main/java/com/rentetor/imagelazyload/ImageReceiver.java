/*
 * Loads a drawable from a URL on its own thread, caching results by URL in a synchronized map
 * shared by all instances. The constructor itself does the work: on a cache hit it calls
 * onImageReceived at once on the calling thread; otherwise it calls onDownloading and starts the
 * thread, so callers must not call start again.
 */
package com.rentetor.imagelazyload;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rentetor.logger.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageReceiver extends Thread
{
	/**
	 * Only successful loads are stored, so a failed URL is fetched again the next time it is
	 * requested.
	 */
	protected static Map<String, Drawable>	DRAW_MAP	= Collections.synchronizedMap(new HashMap<String, Drawable>());

	public static void clearMap()
	{
		DRAW_MAP.clear();
	}

	protected String					_url;
	protected ImageReceivedCallback		_callback;
	protected ImageView					_imageView;
	protected ProgressBar				_progress;

	public ImageReceiver(String url, ImageReceivedCallback callback, ImageView imageView, ProgressBar progress)
	{
		_url = url;
		_callback = callback;
		_imageView = imageView;
		_progress = progress;

		if (DRAW_MAP.containsKey(_url))
		{
			Drawable d = DRAW_MAP.get(_url);
			ImageDisplayer displayer = new ImageDisplayer(_imageView, d, _progress);
			_callback.onImageReceived(displayer);
		}
		else
		{
			LoggerFactory.logger.info(getClass(), "download", _url);
			_callback.onDownloading(_imageView);
			start();
		}
	}

	@Override
	public void run()
	{
		Drawable d = null;
		try
		{
			URL url = new URL(_url);
			InputStream is = (InputStream) url.getContent();
			d = Drawable.createFromStream(is, "src");
			is.close();
		}
		catch (MalformedURLException e)
		{
			LoggerFactory.logger.error(getClass(), e);
		}
		catch (IOException e)
		{
			LoggerFactory.logger.error(getClass(), e);
		}
		catch (NullPointerException e)
		{
			LoggerFactory.logger.error(getClass(), e);
		}
		finally
		{
			// run always reports through the callback, even when the load failed, so the progress
			// bar is hidden either way.
			if (d != null)
			{
				DRAW_MAP.put(_url, d);
			}
			ImageDisplayer displayer = new ImageDisplayer(_imageView, d, _progress);
			// This callback runs on the download thread, not the UI thread.
			_callback.onImageReceived(displayer);
			LoggerFactory.logger.info(getClass(), "download finish,", _url);
		}
	}
}
