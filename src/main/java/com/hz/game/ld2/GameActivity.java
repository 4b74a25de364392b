/*
 * Hosts the game. It loads the native engine libraries and, in onCreate, sets up the shop,
 * analytics, ads and in-app billing, then starts the native game on the first landscape surface.
 * The engine pauses on every onPause, but resumes only once _isResume and _isFocused are both
 * true. Shop.purchase reaches purchase here, and offer-wall rewards arrive in ShowReward, which
 * credits them as coins.
 */
package com.hz.game.ld2;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.droidhang.billing.impl.BillingService;
import com.droidhang.billing.impl.PurchaseObserver;
import com.droidhang.billing.impl.ResponseHandler;
import com.melverio.api.offerwall.AdRewardMulti;
import com.melverio.api.offerwall.AdVersion;
import com.melverio.api.offerwall.Reward;
import com.melverio.api.offerwall.RewardCallback;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.wiyun.engine.nodes.Director;
import com.rentetor.util.ToastUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class GameActivity extends Activity implements Director.IDirectorLifecycleListener{
	
	/**
	 * Device models checked in onSurfaceChanged; a match on SDK 9 or 10 sets the nightmare flag
	 * passed to nativeStart.
	 */
	private static HashSet<String> setI9100Name = new HashSet<String>();
	static{
		String[] names = new String[]{
				"GT-I9100",
				"GT-I9100G",
				"GT-I9100L",
				"GT-I9100M",
				"GT-I9100P",
				"GT-I9100T",
				"GT-I9108",
				"GT-I9188",
				"GT-S5570",
				"GT-S5360",
				"SCH-i919",
				"SC-02C",
				"SGH-T979",
				"SGH-T989D",
				"SHW-M250K",
				"SHW-M250L",
				"SHW-M250S",
				"SPH-D710",
				"GT-I9210",
				"GT-I9220",
				"GT-I9210T",
				"SC-03D",
				"SGH-I727R",
				"SHV-E110S",
				"SHV-E120L",
				"LG-SU660",
				"MB860",
				"GT-I9003"
		};
		for(int i=0;i<names.length;i++){
			setI9100Name.add(names[i]);
		}
	}

	/**
	 * Ensures nativeStart runs only once, on the first landscape surface.
	 */
	private boolean mStarted = false;
	GoogleAnalyticsTracker _tracker;
	private boolean _isResume = false;
	private boolean _isFocused = false;
	/**
	 * Set to 1 when the device locale language is Korean, otherwise left at 0; it is passed to
	 * nativeStart.
	 */
	private int _isKo = 0;
	
	static{
		// These load when the class initialises, so the native methods are bound before onCreate
		// runs.
		System.loadLibrary("wiskia");
		System.loadLibrary("xml2");
		System.loadLibrary("wiengine");
		System.loadLibrary("wisound");
		System.loadLibrary("td01");
	}
	
	private ShowReward sr = new ShowReward();

	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStarted = false;
        
        _tracker = GoogleAnalyticsTracker.getInstance();
       
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);
        // Shop, TdUtil and AdMgr keep static references set here, so they must be initialised
        // before any of their other methods are called.
        Shop.init(this);
        TdUtil.init(_tracker);
        AdMgr.init(this);
        initPurchase();
     // set screen density for sprite
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Director.setDefaultInDensity(dm.density);
        // set screen density end
        
        Director.getInstance().addLifecycleListener(this);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        AdVersion.getInstance().getVersionPre();
    }

    
	@Override
	protected void onStart() {
		_tracker.startNewSession("UA-XXXXXXXX-X", this);
		String[] uids = new String[]{"1","2","3"};
		// The uids "1", "2" and "3" are the offer-wall ids; ShowReward parses each reward's uid
		// back to an int for addCoin.
		AdRewardMulti ar = AdRewardMulti.getInstance(this, uids);
		ar.getRewardPre(sr);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		_tracker.stopSession();
		super.onStop();
	}

    
    // billing 
    BillingService mBillingService;
	PurchaseObserver mPurchaseObserver;
	Handler mHandler = new Handler();
    
    protected void initPurchase(){
        mPurchaseObserver = new Td01PurchaseObserver(this, mHandler);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        
        ResponseHandler.register(mPurchaseObserver);
    }
    
    boolean _supportPurchase = true;
    /**
     * The billing observer calls this. When billing is unsupported it shows one toast on the UI
     * thread, and every later purchase call stops before reaching the service.
     */
    public void setSupportPurchaseFlag(boolean bSupport){
    	_supportPurchase = bSupport;
    	if (!_supportPurchase) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.alertLong(GameActivity.this,
							R.string.billing_not_supported_message);
				}
			});
		}
    }
    
	public void purchase(String productId, String payload) {
		try {
			// Because of short-circuiting, an unsupported flag skips requestPurchase entirely; a
			// false return from requestPurchase shows the same toast.
			if (!_supportPurchase || !mBillingService.requestPurchase(productId, payload)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.alertLong(GameActivity.this,
								R.string.billing_not_supported_message);
					}
				});
			}
		} catch (Exception e) {
		}
	}
    
    
    
	@Override
	protected void onResume() {
		super.onResume();
		_isResume = true;
		// Resume needs window focus too; onWindowFocusChanged covers the case where focus arrives
		// after onResume.
		if (_isResume && _isFocused) {
			TdUtil.gameResume();
			Director.getInstance().resume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		_isResume = false;
		TdUtil.gamePause();
		Director.getInstance().pause();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		_isFocused = hasFocus;
		if (_isResume && _isFocused) {
			TdUtil.gameResume();
			Director.getInstance().resume();
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
    @Override
	protected void onDestroy() {
    	Director.getInstance().end();
		super.onDestroy();
	}
    
	@Override
	public void onDirectorEnded() {
		
	}

	@Override
	public void onDirectorPaused() {
		
	}

	@Override
	public void onDirectorResumed() {
		
	}

	@Override
	public void onDirectorScreenCaptured(String filepath) {
		
	}

	@Override
	public void onSurfaceChanged(int w, int h) {
		if(!mStarted){
			// Portrait surfaces are ignored. For example, a first surface of 480x800 waits for the
			// rotated 800x480 surface before the game starts.
			if(w < h){
				return;
			}
			mStarted = true;
			
			int version = 0;
			String model = "";
			try{
				// If parsing throws, model also stays empty, so nightmare stays 0.
				version = Integer.parseInt(Build.VERSION.SDK);
				model = Build.MODEL;
			}catch(Exception e){
				version = 0;
			}
			int nightmare = 0;
			// Example: model GT-I9100 on SDK 10 gives nightmare 1; the same model on SDK 15 gives
			// 0.
			if(setI9100Name.contains(model) && (version == 9 || version == 10)){
				nightmare = 1;
			}
			
			try{
				String language = this.getResources().getConfiguration().locale.getLanguage();
				// Only the language code is compared, so ko_KR and plain ko both match.
				if("ko".equals(language)){
					_isKo = 1;
				}
			}catch(Exception e){
			}
			
			nativeStart(this,nightmare, _isKo);
		}
	}

	@Override
	public void onSurfaceCreated() {
		
	}

	@Override
	public void onSurfaceDestroyed() {
		
	}

		
	private native void nativeStart(final Activity ac,int nightmare, int isKo);
	
	
	class ShowReward implements RewardCallback{

		@Override
		public void getRewardFinished(List<Reward> rs) {
			if(rs.isEmpty()){
				
			}else{
				Iterator<Reward> rewardIter = rs.iterator();
				// A reward whose uid is not an integer is skipped; every other reward credits its
				// coins under that uid.
				while(rewardIter.hasNext()){
					Reward reward = rewardIter.next();
					int recdNum;
					try{
						recdNum = Integer.parseInt(reward.getUid());
					}catch(Exception e){
						continue;
					}
					TdUtil.addCoin(recdNum,reward.getRewardCoin());
				}
			}
		}
		
	}
}
