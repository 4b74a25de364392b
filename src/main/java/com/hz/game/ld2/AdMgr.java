/*
 * Shows a banner ad inside the container view R.id.adview. init creates the banner, keeps the
 * container in the static _layout and loads an ad. enable posts to the UI thread to place that
 * container along the bottom edge or hide it, and runs init first when no container is stored yet.
 */
package com.hz.game.ld2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMgr {
	
	private static RelativeLayout _layout = null;
	
	public static void init(Activity ctx){
		final AdView adView = new AdView(ctx, AdSize.BANNER, TdUtil.gai());
		_layout = ctx.findViewById(R.id.adview);
		_layout.addView(adView);
        adView.loadAd(new AdRequest());
	}

	
	public static void enable(final Activity ctx,final int enable,final int pos){
		ctx.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				if(enable == 1){
					if(_layout != null){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						// pos 1 centres the container horizontally; any other value aligns it to
						// the left.
						switch(pos){
						case 1:
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							break;
						default:
							params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							break;
						}
						_layout.setLayoutParams(params);
						_layout.setVisibility(View.VISIBLE);
					}else{
						// With _layout still null, this call only builds and loads the banner, so
						// the pos rules are not applied until the next enable call.
						init(ctx);
					}
				}else{
					if(_layout != null){
						_layout.setVisibility(View.GONE);
					}
				}
			}
		});
	}
}
