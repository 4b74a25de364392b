/*
 * Static helpers for the game: native entry points, analytics event forwarding, store and share
 * intents, purchase mapping, and offer-wall and more-games hooks. init must run before trackEvent
 * or dispatch, since both use the stored tracker. Methods that return int use 1 and 0 as true and
 * false, as in onRate, isMoreHighlighted and isLd1Installed.
 */
package com.hz.game.ld2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.melverio.api.offerwall.AdListActivity;
import com.melverio.api.offerwall.AdVersion;
import com.melverio.api.offerwall.Constants;
import com.melverio.api.promptclient.more.MoreHelper;
import com.melverio.api.promptclient.prompt.PromptUtil;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.rentetor.util.AndroidUtil;
import com.rentetor.util.IOUtil;
import com.rentetor.util.ToastUtil;

import java.io.File;
import java.util.List;

public class TdUtil {

	private static GoogleAnalyticsTracker _tracker;
		
	public static void init(GoogleAnalyticsTracker tracker){
		_tracker = tracker;
	}
	
	/**
	 * Native; AdMgr.init passes its result to AdView as the ad id.
	 */
	public static native String gai();
	
	/**
	 * Called from ShowReward with the reward uid and its coin amount.
	 */
	public static native void addCoin(int uid,int coin);
	
	public static native void paidok(int fileId, int itemId);

	public static native void gamePause();

	public static native void gameResume();
	
	
	public static void trackEvent(String category,String action,String label,int value){
		_tracker.trackEvent(category, action, label, value);
	}
	
	public static void dispatch(){
		_tracker.dispatch();
	}
	
	
	/**
	 * type 0 opens this app's own store page, and any other type opens the page for
	 * com.hz.game.ld. Returns 1 when the activity starts, or 0 with a toast when startActivity
	 * throws, for example when no market app is installed.
	 */
	public static int onRate(final Activity ctx,int type){
		int suc = 1;
		try{
			Intent goToMarket;
			if(type == 0){
	    		goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ ctx.getPackageName()));
			}else{
	    		goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ "com.hz.game.ld"));	
			}
			ctx.startActivity(goToMarket);
			suc = 1;
		}catch(Exception e){
			suc = 0;
			ctx.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ToastUtil.alertShort(ctx, R.string.nomarket);
				}
			});
		}
		return suc;
	}
	
	public static final String XCH_PATH = "/sdcard/ld2/xch.jpg";
	/**
	 * The image is copied from assets to XCH_PATH once and reused after that. If the copy fails,
	 * the share sends text only, with type text/plain.
	 */
	public static void onShare(Context ctx){
		Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_TEXT,ctx.getString(R.string.recommend_content,ctx.getString(R.string.app_name),Build.MODEL,ctx.getPackageName()));
		if(AndroidUtil.hasSDCard()){
			
			File file = new File(XCH_PATH);
			boolean bAdd = true;
	    	if(!file.exists()){
	    		try{
	    			IOUtil.copyFile2(ctx.getAssets().open("resource/xch.jpg"), file);
	    		}catch(Exception e){
	    			bAdd = false;
	    		}
	    	}
	    	if(bAdd){
	    		Uri uri = Uri.parse("file://"+XCH_PATH);
	    		intent.putExtra(Intent.EXTRA_STREAM, uri);
	    		intent.setType("image/jpeg");
	    	}
		}

	    ctx.startActivity(intent);
	}

	/**
	 * Maps product ids paid1 to paid6 onto item ids 1 to 6; an unknown product gives 0 and is
	 * dropped. For example, productId com.hz.game.ld2.paid3 with fileId 2 calls paidok(2, 3).
	 */
	public static void purchaseItem(int fileId, String productId) {
		int itemId = 0;
		if("com.hz.game.ld2.paid1".equals(productId)){
			itemId = 1;
		}else if("com.hz.game.ld2.paid2".equals(productId)){
				itemId = 2;
		}else if("com.hz.game.ld2.paid3".equals(productId)){
			itemId = 3;
		}else if("com.hz.game.ld2.paid4".equals(productId)){
			itemId = 4;
		}else if("com.hz.game.ld2.paid5".equals(productId)){
			itemId = 5;
		}else if("com.hz.game.ld2.paid6".equals(productId)){
			itemId = 6;
		}
		if(itemId != 0){
			Log.e("paidokcall",fileId+" "+itemId);
			paidok(fileId,itemId);
		}
	}

	public static void freeDownload(final Activity ctx,String link) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			ctx.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					ToastUtil.alertShort(ctx, R.string.nomarket);
				}
			});
		}
	}
	
	public static void prompt(final Activity ctx){
		PromptUtil.show(ctx);
	}
	
	public static int isMoreHighlighted(Activity context){
		return MoreHelper.isMoreHighlighted(context) ? 1 :0;
	}

	/**
	 * Resets the highlight that isMoreHighlighted reports, then shows the list.
	 */
	public static void onMore(Context context,String fg) {
		MoreHelper.resetMoreHighlight(context);
		MoreHelper.showMoreGames(context, fg);
	}

	public static void freeCoin(Activity ctx, int type) {
		Intent intent = new Intent();
		// type travels as a string uid, matching the uids registered in GameActivity.onStart and
		// parsed back in ShowReward.
		intent.putExtra(Constants.uidParam, ""+type);
		intent.setClass(ctx, AdListActivity.class);
		ctx.startActivity(intent);
	}
	
	public static int getOfferWallVersion(){
		return AdVersion.getInstance().getVersionToShow();
	}

	/**
	 * Scans every installed package for com.hz.game.ld, ignoring case, and returns 1 on the first
	 * match, otherwise 0.
	 */
	public static int isLd1Installed(Context ctx) {
		int installed = 0;
		PackageManager packageManager = ctx.getPackageManager();
        List<PackageInfo> packageList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo pi = packageList.get(i);
            if ((pi.packageName.equalsIgnoreCase("com.hz.game.ld"))) {
                installed = 1;
    			break;
            }
        }
		return installed;
	}

}
