/*
 * Gathers, for each configured user id, the locally stored accepted ads whose target package is
 * now installed. It reports them in one POST to the multi-user reward endpoint and passes the
 * rewards the server grants to a callback. getRewardPre starts a ProcessThread only while no run
 * is active. The thread runs getReward, which fills rewardList, then calls the callback, clears
 * the list and resets isRunning. Each user's file, named LOCAL_ADFILE plus the uid, holds
 * "aid,game;" entries, and after a reply each parsed file is rewritten without the rewarded ads.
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

public class AdRewardMulti {

	/**
	 * Volatile so the double-checked locking in getInstance never hands out a partly built object.
	 */
	private static volatile AdRewardMulti _instance;

	private final Context _context;
	private RewardCallback callback;

	/**
	 * Filled by getReward on the worker thread and cleared after the callback returns, so a
	 * callback that keeps the rewards must copy the list.
	 */
	private List<Reward> rewardList = new ArrayList<Reward>();
	/**
	 * Set under the lock in getRewardPre and cleared by the worker; volatile so the next caller
	 * sees the reset.
	 */
	private volatile boolean isRunning = false;
	private String[] _userids;

	private AdRewardMulti(Context context, String[] userids) {
		_context = context;
		_userids = userids;
	}

	/**
	 * Only the first call's context and user ids are kept; arguments to later calls are ignored.
	 */
	public static AdRewardMulti getInstance(Context context, String[] userids) {
		if (_instance == null) {
			synchronized (AdRewardMulti.class) {
				if (_instance == null) {
					_instance = new AdRewardMulti(context, userids);
				}
			}
		}
		return _instance;
	}

	/**
	 * While a run is active the call returns at once and this callback is never used; the null
	 * check is only reached when idle.
	 */
	public synchronized void getRewardPre(RewardCallback callback) {
		if (!isRunning) {
			if (callback == null)
				throw new IllegalArgumentException(
						"Method getRewardPre doesn't accept null argument");

			isRunning = true;
			this.callback = callback;
			_thread = new ProcessThread();
			_thread.start();

		}
	}

	private ProcessThread _thread;

	class ProcessThread extends Thread {
		@Override
		public void run() {

			// getReward catches every exception itself, so the steps below always run afterwards;
			// the callback fires on this worker thread and only when at least one reward was
			// parsed.
			getReward();

			if (rewardList.size() > 0) {
				callback.getRewardFinished(rewardList);
				rewardList.clear();
			}

			isRunning = false;
		}
	}

	private void getReward() {

		try {

			String curgame = getCurGame();
			if (!isEmpty(curgame)) {

				StringBuilder deviceIds = new StringBuilder();
				StringBuilder uids = new StringBuilder();
				StringBuilder acceptIds = new StringBuilder();
				StringBuilder packageNames = new StringBuilder();

				HashMap<String, HashMap<Integer, String>> acceptadlist = new HashMap<String, HashMap<Integer, String>>();

				// Each user adds exactly one LINE_SEPARATOR-delimited slot to each of the four
				// strings, even with no installed ads, so the server can match them by position.
				// Example: users u1 and u2, where u1 holds ads 7 and 9 with installed packages pA
				// and pB and u2 has no file, give a = "7,9;" and p = "pA,pB;" (key order follows
				// the HashMap) and u = "u1;u2".
				int l = _userids.length;
				for (int i = 0; i < l; i++) {
					String uid = _userids[i];
					String deviceid = getDeviceid(uid);

					StringBuilder userAcceptIds = new StringBuilder();
					StringBuilder userPackageNames = new StringBuilder();

					String filecontent = getAdFileContent(uid);
					if (!isEmpty(filecontent)) {
						HashMap<Integer, String> acceptad = parseAdFromFile(filecontent);
						if (!acceptad.isEmpty()) {
							// Keeps every parsed ad, installed or not, so the rewrite below
							// preserves ads that were not reported.
							acceptadlist.put(uid, acceptad);
							for (int aid : acceptad.keySet()) {
								String game = acceptad.get(aid);
								if (isInstalled(game)) {
									// An ad id and its package are appended in the same step, so
									// positions in the two lists stay paired.
									if (userPackageNames.length() > 0)
										userPackageNames.append(Constants.ITEM_SEPARATOR);
									if (userAcceptIds.length() > 0)
										userAcceptIds.append(Constants.ITEM_SEPARATOR);
									userPackageNames.append(game);
									userAcceptIds.append(aid);
								}
							}
						}

					}

					if (i > 0) {
						deviceIds.append(Constants.LINE_SEPARATOR);
						uids.append(Constants.LINE_SEPARATOR);
						acceptIds.append(Constants.LINE_SEPARATOR);
						packageNames.append(Constants.LINE_SEPARATOR);
					}
					deviceIds.append(deviceid);
					uids.append(uid);
					acceptIds.append(userAcceptIds);
					packageNames.append(userPackageNames);

				}

				String url = Constants.BASE_URL + Constants.REWARD_PAGE2;

				Map<String, String> params = new HashMap<String, String>();
				params.put("a", acceptIds.toString());
				params.put("p", packageNames.toString());
				params.put("d", deviceIds.toString());
				params.put("g", curgame);
				params.put("u", uids.toString());
				params.put("v", Constants.VERSION);

				AbstractPostRequest request = new SimplePostRequest(url, params);

				String result;
				try {
					result = request.sendRequest();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return;
				} catch (ProtocolException e) {
					e.printStackTrace();
					return;
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}

				if (result.length() != 0) {
					String[][] reward = parseAdFromResult(result);
					if (reward.length != 0) {
						int rl = reward.length;
						for (int i = 0; i < rl; i++) {
							// Reply rows are aid,count,action,game,uid. A non-numeric field throws
							// to the outer catch, which ends the run with the rewards parsed so
							// far still delivered and no file rewritten.
							if (reward[i].length == Constants.RESULT_FIELD2) {
								int aid = Integer
										.parseInt(reward[i][Constants.RESULT_FIELD_AID]);
								int count = Integer
										.parseInt(reward[i][Constants.RESULT_FIELD_COUNT]);
								int action = Integer
										.parseInt(reward[i][Constants.RESULT_FIELD_ACTION]);
								String game = reward[i][Constants.RESULT_FIELD_GAME];
								String uid = reward[i][Constants.RESULT_FIELD_UID];

								rewardList.add(new Reward(count, action, game, uid));

								HashMap<Integer, String> acceptad = acceptadlist
										.get(uid);
								// Drops the granted ad from the echoed user's map so it is not
								// written back to that user's file.
								acceptad.remove(aid);

							}
						}

						// rewrite each user's local file without the rewarded ads
						for (String uid : acceptadlist.keySet()) {

							// Each user whose file parsed to at least one ad gets that file
							// overwritten with the remaining entries; if all were rewarded the
							// file becomes empty.
							HashMap<Integer, String> acceptad = acceptadlist
									.get(uid);
							StringBuilder sb = new StringBuilder();
							for (int aid : acceptad.keySet()) {
								String game = acceptad.get(aid);
								sb.append(String.valueOf(aid))
										.append(Constants.ITEM_SEPARATOR)
										.append(game)
										.append(Constants.LINE_SEPARATOR);
							}

							writeAdFileContent(sb.toString(), uid);
						}

					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Splits rows on LINE_SEPARATOR and fields on ITEM_SEPARATOR, keeps only rows of exactly
	 * RESULT_FIELD2 fields, and trims the array to them. Example: "12,50,1,pA,u1;oops" yields one
	 * row.
	 */
	private String[][] parseAdFromResult(String result) {
		String[] rewards = result.split(Constants.LINE_SEPARATOR);
		int l = rewards.length;

		String[][] ad = new String[l][Constants.RESULT_FIELD2];
		int j = 0;
		for (int i = 0; i < l; i++) {
			String[] resultinfo = rewards[i].split(Constants.ITEM_SEPARATOR);
			if (resultinfo.length == Constants.RESULT_FIELD2) {
				ad[j++] = resultinfo;
			}
		}
		return Arrays.copyOf(ad, j);
	}

	/**
	 * Maps ad id to package for each entry with at least two fields. Extra fields are ignored, a
	 * repeated id keeps the last package, and a non-numeric id throws to getReward's outer catch.
	 */
	private HashMap<Integer, String> parseAdFromFile(String filecontent) {
		HashMap<Integer, String> ad = new HashMap<Integer, String>();

		String[] adlist = filecontent.split(Constants.LINE_SEPARATOR);
		int al = adlist.length;
		for (int i = 0; i < al; i++) {
			// each entry is "aid,game"
			String[] adinfo = adlist[i].split(Constants.ITEM_SEPARATOR);
			if (adinfo.length >= 2) {
				ad.put(Integer.parseInt(adinfo[0]), adinfo[1]);
			}
		}
		return ad;

	}

	/**
	 * MODE_PRIVATE replaces any existing content rather than appending; errors are printed and the
	 * write is skipped.
	 */
	private void writeAdFileContent(String content, String uid) {
		FileOutputStream outStream = null;
		try {
			outStream = _context.openFileOutput(Constants.LOCAL_ADFILE + uid,
					Context.MODE_PRIVATE);

			if (outStream != null)
				outStream.write(content.getBytes());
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
	 * Returns "" when the file is missing or a read fails, which getReward treats as a user with
	 * no ads.
	 */
	private String getAdFileContent(String uid) {
		boolean fileexists = true;
		FileInputStream inStream = null;
		try {
			inStream = _context.openFileInput(Constants.LOCAL_ADFILE + uid);
		} catch (FileNotFoundException e) {
			fileexists = false;
		}

		if (fileexists) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				for (int b = inStream.read(); b != -1; b = inStream.read())
					out.write(b);
				return out.toString();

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
		return "";
	}

	/**
	 * A package counts as installed when PackageManager can return its info.
	 */
	private boolean isInstalled(String packageName) {
		PackageManager pm = _context.getPackageManager();
		try {
			pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}

	/**
	 * The host app's own package name, sent as parameter g; an empty value skips the whole run.
	 */
	private String getCurGame() {
		return _context.getPackageName();
	}

	/**
	 * Concatenates ANDROID_ID (empty when null), a random number created once and kept in shared
	 * preferences, and the uid. Example: id "abc", stored number "-42" and uid "u1" give
	 * "abc-42u1".
	 */
	private String getDeviceid(String uid) {
		StringBuilder sb = new StringBuilder();
		String deviceId = Settings.System.getString(_context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceId == null)
			deviceId = "";
		sb.append(deviceId);

		DataPreferences.init(_context);
		String ranNum = DataPreferences.getRanNum();

		if (isEmpty(ranNum)) {
			// Generated only on first use, seeded with the current time, and persisted so later
			// runs send the same value.
			Random rand = new Random(System.currentTimeMillis());
			ranNum = String.valueOf(rand.nextInt());
			DataPreferences.setRanNum(ranNum);
		}
		sb.append(ranNum);
		sb.append(uid);

		return sb.toString();

	}

	private boolean isEmpty(String content) {
		return (content == null) || content.length() == 0;
	}

}
