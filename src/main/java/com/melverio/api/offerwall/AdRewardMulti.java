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

	private static volatile AdRewardMulti _instance;

	private final Context _context;
	private RewardCallback callback;

	private List<Reward> rewardList = new ArrayList<Reward>();
	private volatile boolean isRunning = false;
	private String[] _userids;

	private AdRewardMulti(Context context, String[] userids) {
		_context = context;
		_userids = userids;
	}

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

				StringBuilder resultd = new StringBuilder("");
				StringBuilder resultuid = new StringBuilder("");
				StringBuilder resulta = new StringBuilder("");
				StringBuilder resultp = new StringBuilder("");

				HashMap<String, HashMap<Integer, String>> acceptadlist = new HashMap<String, HashMap<Integer, String>>();

				int l = _userids.length;
				for (int i = 0; i < l; i++) {
					String uid = _userids[i];
					String deviceid = getDeviceid(uid);

					StringBuilder resulta2 = new StringBuilder("");
					StringBuilder resultp2 = new StringBuilder("");

					String filecontent = getAdFileContent(uid);
					if (!isEmpty(filecontent)) {
						HashMap<Integer, String> acceptad = parseAdFromFile(filecontent);
						if (!acceptad.isEmpty()) {
							acceptadlist.put(uid, acceptad);
							for (int aid : acceptad.keySet()) {
								String game = acceptad.get(aid);
								if (isInstalled(game)) {
									if (resultp2.length() > 0)
										resultp2.append(Constants.ITEM_SEPARATOR);
									if (resulta2.length() > 0)
										resulta2.append(Constants.ITEM_SEPARATOR);
									resultp2.append(game);
									resulta2.append(aid);
								}
							}
						}

					}

					if (i > 0) {
						resultd.append(Constants.LINE_SEPARATOR);
						resultuid.append(Constants.LINE_SEPARATOR);
						resulta.append(Constants.LINE_SEPARATOR);
						resultp.append(Constants.LINE_SEPARATOR);
					}
					resultd.append(deviceid);
					resultuid.append(uid);
					resulta.append(resulta2);
					resultp.append(resultp2);

				}

				String url;
				url = Constants.BASE_URL + Constants.REWARD_PAGE2;

				Map<String, String> params = new HashMap<String, String>();
				params.put("a", resulta.toString());
				params.put("p", resultp.toString());
				params.put("d", resultd.toString());
				params.put("g", curgame);
				params.put("u", resultuid.toString());
				params.put("v", "1");

				AbstractPostRequest r = new SimplePostRequest(url, params);

				String result;
				try {
					result = r.sendRequest();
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
							if (reward[i].length == Constants.RESULT_FIELD2) {
								int aid = Integer
										.parseInt(reward[i][Constants.RESULT_FIELD_AID]);
								int count = Integer
										.parseInt(reward[i][Constants.RESULT_FIELD_COUNT]);
								int action = Integer
										.parseInt(reward[i][Constants.RESULT_FIELD_ACTION]);
								String game = reward[i][Constants.RESULT_FIELD_GAME];
								String uid = reward[i][Constants.RESULT_FIELD_UID];

								Reward r2 = new Reward(count, action, game, uid);
								rewardList.add(r2);

								HashMap<Integer, String> acceptad = acceptadlist
										.get(uid);
								acceptad.remove(aid);

							}
						}

						// rewrite each user's local file without the rewarded ads
						for (String uid : acceptadlist.keySet()) {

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

	private void writeAdFileContent(String content, String _userid) {
		FileOutputStream outStream = null;
		try {
			outStream = _context.openFileOutput(Constants.LOCAL_ADFILE + _userid,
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

	private String getAdFileContent(String _userid) {
		boolean fileexists = true;
		FileInputStream inStream = null;
		try {
			inStream = _context.openFileInput(Constants.LOCAL_ADFILE + _userid);
		} catch (FileNotFoundException e) {
			fileexists = false;
		}

		if (fileexists) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				for (int byte2 = inStream.read(); byte2 != -1; byte2 = inStream
						.read())
					out.write(byte2);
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

	private boolean isInstalled(String packagePrefix) {
		PackageManager pm = _context.getPackageManager();
		try {
			pm.getPackageInfo(packagePrefix, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}

		return true;
	}

	private String getCurGame() {
		return _context.getPackageName();
	}

	private String getDeviceid(String uid) {
		StringBuilder sb = new StringBuilder();
		String android_id = Settings.System.getString(_context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (android_id == null)
			android_id = "";
		sb.append(android_id);

		DataPreferences.init(_context);
		String RanNum = DataPreferences.getRanNum();

		if (isEmpty(RanNum)) {
			Random rand = new Random(System.currentTimeMillis());
			RanNum = String.valueOf(rand.nextInt());
			DataPreferences.setRanNum(RanNum);
		}
		sb.append(RanNum);
		sb.append(uid);

		return sb.toString();

	}

	private boolean isEmpty(String content) {
		return (content == null) || content.length() == 0;
	}

}
