/*
 * Checks which accepted ads have turned into rewards and hands them to a callback. A process-wide
 * singleton starts a worker thread that reads the per-uid ad file written by AdListActivity and
 * keeps the entries whose game package is installed. It then POSTs their ids and packages, with
 * device data, to the reward page and parses the reply lines into Reward objects. Rewarded ids are
 * removed by rewriting the file. isRunning keeps to one worker at a time.
 */
package com.melverio.api.offerwall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.melverio.utils.net.AbstractPostRequest;
import com.melverio.utils.net.SimplePostRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdReward {

	private static volatile AdReward _instance = null;
	/**
	 * Double-checked locking on a volatile field; only the first call's context and uid are kept,
	 * and later arguments are ignored.
	 */
	public static AdReward getInstance(Context c, String uid){
		if (_instance == null) {
			synchronized(AdReward.class) {
				if (_instance == null) {
					_instance = new AdReward(c, uid);
				}
			}
		}
		return _instance;
	}
	private String _userid = "";
	private RewardCallback callback;
	private ProcessThread _thread;
	private List<Reward> rewardList = new ArrayList<Reward>();
	/**
	 * Set inside synchronized getRewardPre and cleared by the worker when its run ends.
	 */
	private volatile boolean isRunning = false;
	private final Context _context;

	class ProcessThread extends Thread {
		public void run() {
			String[][] reward = getReward();
			int count = reward.length;
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					if (reward[i].length == Constants.LOCAL_FIELD) {
						rewardList.add(new Reward(Integer.parseInt(reward[i][Constants.LOCAL_FIELD_COUNT]),
								Integer.parseInt(reward[i][Constants.LOCAL_FIELD_ACTION]),
								reward[i][Constants.LOCAL_FIELD_GAME]));
					}
				}
				// Runs on the worker thread, and the list is cleared right after, so a callback
				// must copy anything it keeps.
				callback.getRewardFinished(rewardList);
				rewardList.clear();
			}
			isRunning = false;
		}
	}
	
	private AdReward(Context c, String uid) {
		_context = c;
		_userid = uid;
	}
	
	/**
	 * While a run is in progress this returns silently, dropping the new callback, even a null
	 * one.
	 */
	public synchronized void getRewardPre(RewardCallback callback) {
		if (isRunning) {
			return;
		}
		if (callback == null) {
			throw new IllegalArgumentException("Method getRewardPre doesn't accept null argument");
		}
		isRunning = true;
		this.callback = callback;
		_thread = new ProcessThread();
		_thread.start();
	}
	
	/**
	 * @return No reward, the array will be empty. so don't worry about null; each row holds
	 *          the three fields that follow the ad id in the server result
	 */
	@Deprecated
	public String[][] getReward() {
		// Each step returns an empty array on missing data: no file content, device string or
		// package, no parsed entries, no installed games, a failed request or empty reply, or no
		// well-formed reply rows.
		try {
			String filecontent = getAdFileContent();
			if (isEmpty(filecontent)) {
				return new String[0][];
			}
	
			String deviceid = getDeviceid();
			if (isEmpty(deviceid)) {
				return new String[0][];
			}
			
			String curgame = getCurGame();
			if (isEmpty(curgame)) {
				return new String[0][];
			}
			
			// Maps id to game; if an id repeats in the file, its last line wins.
			HashMap<Integer, String> acceptAd = parseAdFromFile(filecontent);
			if (acceptAd.isEmpty()) {
				return new String[0][];
			}
			
			StringBuilder acceptIds = new StringBuilder();
			StringBuilder packageNames = new StringBuilder();
			// Ids and packages are joined in the same order, so the nth id pairs with the nth
			// package: installed ads 3 and 9 give a="3<sep>9" and p="pkgA<sep>pkgB".
			for (int aid : acceptAd.keySet()) {
				String game = acceptAd.get(aid);
				if (isInstalled(game)) {
					if (packageNames.length() > 0)
						packageNames.append(Constants.ITEM_SEPARATOR);
					if (acceptIds.length() > 0)
						acceptIds.append(Constants.ITEM_SEPARATOR);
					packageNames.append(game);
					acceptIds.append(aid);
				}
			}
			
			if (acceptIds.length() == 0) {
				return new String[0][];
			}
			
			Map<String, String> params = new HashMap<String, String>();
			String url = Constants.BASE_URL + Constants.REWARD_PAGE;
	
			params.put("a", acceptIds.toString());
			params.put("p", packageNames.toString());
			params.put("d", deviceid);
			params.put("g", curgame);
			params.put("u", _userid);
			params.put("v", Constants.VERSION);
			
			AbstractPostRequest request = new SimplePostRequest(url, params);
			String rwdresult;
			try {
				rwdresult = request.sendRequest();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return new String[0][];
			} catch (ProtocolException e) {
				e.printStackTrace();
				return new String[0][];
			} catch (IOException e) {
				e.printStackTrace();
				return new String[0][];
			}
	
			if (rwdresult.length() == 0) {
				return new String[0][];
			}
	
			String[][] rewardAd = parseAdFromResult(rwdresult);
			if (rewardAd.length == 0) {
				return new String[0][];
			}
	
			// each row drops the ad id and keeps the other three fields
			String[][] reward = new String[rewardAd.length][Constants.LOCAL_FIELD];
			int j = 0;
			for (int i=0, count = rewardAd.length; i<count; i++) {
				if (rewardAd[i].length == Constants.RESULT_FIELD) {
					// A rewarded id leaves the map so it is not written back; entries whose game
					// is not installed stay for a later check.
					acceptAd.remove(Integer.parseInt(rewardAd[i][Constants.RESULT_FIELD_AID]));
					reward[j][Constants.LOCAL_FIELD_COUNT] = rewardAd[i][Constants.RESULT_FIELD_COUNT];
					reward[j][Constants.LOCAL_FIELD_ACTION] = rewardAd[i][Constants.RESULT_FIELD_ACTION];
					reward[j][Constants.LOCAL_FIELD_GAME] = rewardAd[i][Constants.RESULT_FIELD_GAME];
					j++;
				}
			}
	
			// create left ad sequence
			StringBuilder remaining = new StringBuilder();
			for (int aid : acceptAd.keySet()) {
				String game = acceptAd.get(aid);
				remaining.append(String.valueOf(aid)).append(Constants.ITEM_SEPARATOR).append(game)
						.append(Constants.LINE_SEPARATOR);
			}
			// MODE_PRIVATE replaces the file; when every entry was rewarded it becomes empty.
			writeAdFileContent(remaining.toString());
	
			return reward;
		} catch (Exception e) {
		}
		return new String[0][];
	}

	/**
	 * Keeps only lines with exactly RESULT_FIELD fields and trims the array to them: three lines
	 * with one malformed give two rows.
	 */
	private String[][] parseAdFromResult(String result) {
		String[] rewards = result.split(Constants.LINE_SEPARATOR);
		String[][] ad = new String[rewards.length][Constants.RESULT_FIELD];
		int j = 0;
		for (int i = 0, count = rewards.length; i < count; i++) {
			String[] resultinfo = rewards[i].split(Constants.ITEM_SEPARATOR);
			if (resultinfo.length == Constants.RESULT_FIELD) {
				ad[j++] = resultinfo;
			}
		}
		return Arrays.copyOf(ad, j);
	}

	private HashMap<Integer, String> parseAdFromFile(String filecontent) {
		HashMap<Integer, String> ad = new HashMap<Integer, String>();
		String[] adlist = filecontent.split(Constants.LINE_SEPARATOR);
		for (int i=0, count = adlist.length; i< count; i++) {
			String[] adinfo = adlist[i].split(Constants.ITEM_SEPARATOR);
			if (adinfo.length >= 2) {
				ad.put(Integer.parseInt(adinfo[0]), adinfo[1]);
			}
		}
		return ad;
	}

	/**
	 * Overwrites the per-uid file; write errors are printed and otherwise ignored.
	 */
	private void writeAdFileContent(String content) {
		FileOutputStream outStream = null;
		try {
			outStream = _context.openFileOutput(Constants.LOCAL_ADFILE + _userid, Context.MODE_PRIVATE);
			if (outStream != null) {

				outStream.write(content.getBytes());
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns "" when the file does not exist or cannot be read.
	 */
	private String getAdFileContent() {

		boolean fileexists = true;
		FileInputStream inStream = null;
		try {
			inStream = _context.openFileInput(Constants.LOCAL_ADFILE + _userid);
		} catch (FileNotFoundException e) {
			fileexists = false;
		}

		String filecontent = "";
		if (fileexists) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				int b = -1;
				while ((b = inStream.read()) != -1) {
					out.write(b);
				}
				filecontent = out.toString();
			} catch (IOException e) {
				return "";
			} finally {
				try {
					inStream.close();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return filecontent;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for packages that are not installed.
	 */
	private boolean isInstalled(String packageName) {
		boolean ret = false;
		try {
			_context.getPackageManager().getPackageInfo(packageName, 0);
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return ret;
	}

	private String getCurGame() {
		return _context.getPackageName();
	}

	/**
	 * Same form as AdListActivity's device string, so the server can match both requests to one
	 * device.
	 */
	private String getDeviceid() {

		StringBuilder sb = new StringBuilder();
		String deviceId = Settings.System.getString(_context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceId == null) {
			deviceId = "";
		}
		sb.append(deviceId);
		DataPreferences.init(_context);

		String dataRanNum = DataPreferences.getRanNum();
		if (isEmpty(dataRanNum)) {
			Random random = new Random(System.currentTimeMillis());
			dataRanNum = String.valueOf(random.nextInt());
			DataPreferences.setRanNum(dataRanNum);
		}
		sb.append(dataRanNum).append(_userid);

		return sb.toString();
	}

	private boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
