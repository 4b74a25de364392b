/*
 * A ListActivity that takes part in lazy image loading: it posts each displayer to the UI thread
 * and clears an image view's background while its download runs.
 */
package com.rentetor.imagelazyload;

import android.app.ListActivity;
import android.widget.ImageView;

/**
 * ListActivity中应用懒加载
 * 
 * 
 */

public class ListImageActivity extends ListActivity implements ImageReceivedCallback
{
	@Override
	public void onImageReceived(ImageDisplayer displayer)
	{
		runOnUiThread(displayer);
	}

	@Override
	public void onDownloading(ImageView imageView)
	{
		imageView.setBackgroundDrawable(null);
	}

	
}
