/*
 * Fetches an integer version from the version endpoint on a background thread and caches it for
 * getVersionToShow. getVersionPre starts at most one ProcessThread at a time; the thread stores
 * the result and then clears isRunning.
 */
package com.melverio.api.offerwall;

import com.melverio.utils.net.AbstractPostRequest;
import com.melverio.utils.net.SimplePostRequest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.HashMap;
import java.util.Map;

public class AdVersion {

	private static volatile AdVersion _instance;
	/**
	 * Holds 0 until a fetch finishes, and any failed fetch resets it to 0.
	 */
	private volatile int version = 0;
	private volatile boolean isRunning = false;
	
	private AdVersion() {
	}

	public static AdVersion getInstance() {
		if (_instance == null) {
			synchronized (AdVersion.class) {
				if (_instance == null) {
					_instance = new AdVersion();
				}
			}
		}

		return _instance;
	}

	public int getVersionToShow(){
		return version;
	}

	public synchronized void getVersionPre() {
		if(!isRunning){
			isRunning = true;
			_thread = new ProcessThread();
			_thread.start();
			
		}
	
	}
	
	private ProcessThread _thread;

	class ProcessThread extends Thread {
		@Override
		public void run() {
			version = getVersion();
			isRunning = false;
		}
	}
	
	/**
	 * Blocks the calling thread; any network error, empty reply or non-numeric reply returns 0.
	 */
	@Deprecated
	public int getVersion(){
		
		try{
			String url = Constants.BASE_URL + Constants.VERSION_PAGE;
			
			Map<String, String> params = new HashMap<String, String>();
			
			AbstractPostRequest r = new SimplePostRequest(url, params);
			
			
			String result;
			try {
				result = r.sendRequest();
			} catch (MalformedURLException e) {
				return 0;
			} catch (ProtocolException e) {
				return 0;
			} catch (IOException e) {
				return 0;
			}

			if(result.length()!=0){
				return Integer.parseInt(result);
			}
	
		}catch(Exception e){
		
		}
		
		return 0;
	}
	
}
