/*
 * Stand-in for the maker's offerwall server, on loopback, in memory. Its ads (aid, package,
 * coins) come from whoever starts it. Pages:
 *   getVersion.php  its version number;
 *   getAdList.php   (p: installed packages) a plain HTML list of its ads whose package is not in p,
 *                   each calling acca.acc(aid, 'game', 1);
 *   getReward.php   (a: aids, d: device) "aid,coins,action,game" for each sent ad that it holds;
 *   getReward2.php  (a, d, u: one line a uid, joined by ';', items by ',')
 *                   "aid,coins,action,game,uid" for each sent ad that it holds;
 * each ad is rewarded once per device, answers are joined by ';'.
 */
package stubs;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfferwallServer extends LoopbackServer {

	private static final int ACTION_DOWNLOAD = 1;

	private final int mVersion;
	private final Map<Integer, String> mPackages = new LinkedHashMap<Integer, String>();
	private final Map<Integer, Integer> mCoins = new LinkedHashMap<Integer, Integer>();
	private final Set<String> mRewarded = new HashSet<String>();

	/** port 0 takes any free port. */
	public OfferwallServer(int port, int version) throws IOException {
		super(port);
		mVersion = version;
	}

	/** The address that Constants.BASE_URL takes (system property offerwall.url). */
	public String getBaseUrl() {
		return "http://" + getHost() + "/offerwall/";
	}

	public synchronized OfferwallServer addAd(int aid, String packageName, int coins) {
		mPackages.put(aid, packageName);
		mCoins.put(aid, coins);
		return this;
	}

	@Override
	protected String answer(String page, Map<String, String> params) {
		switch (page) {
		case "getVersion.php":
			return String.valueOf(mVersion);
		case "getAdList.php":
			return adList(Arrays.asList(params.getOrDefault("p", "").split(",")));
		case "getReward.php":
			return rewards(params.getOrDefault("a", ""), params.getOrDefault("d", ""), null);
		case "getReward2.php":
			String[] aids = params.getOrDefault("a", "").split(";", -1);
			String[] devices = params.getOrDefault("d", "").split(";", -1);
			String[] uids = params.getOrDefault("u", "").split(";", -1);
			StringBuilder all = new StringBuilder();
			for (int i = 0; i < aids.length && i < devices.length && i < uids.length; i++) {
				String line = rewards(aids[i], devices[i], uids[i]);
				all.append(all.length() > 0 && line.length() > 0 ? ";" : "").append(line);
			}
			return all.toString();
		default:
			return null;
		}
	}

	private String adList(List<String> installed) {
		StringBuilder html = new StringBuilder("<html><body>");
		for (Map.Entry<Integer, String> ad : mPackages.entrySet()) {
			if (!installed.contains(ad.getValue())) {
				html.append("<p><a href=\"#\" onclick=\"acca.acc(").append(ad.getKey()).append(", '")
						.append(ad.getValue()).append("', ").append(ACTION_DOWNLOAD).append(")\">")
						.append(ad.getValue()).append(": ").append(mCoins.get(ad.getKey()))
						.append(" coins</a></p>");
			}
		}
		return html.append("</body></html>").toString();
	}

	/** Rewards of one device's sent aids, each once; uid, when given, closes each row. */
	private String rewards(String aids, String device, String uid) {
		StringBuilder rows = new StringBuilder();
		for (String sent : aids.split(",")) {
			Integer aid;
			try {
				aid = Integer.valueOf(sent.trim());
			} catch (NumberFormatException e) {
				continue;
			}
			if (mPackages.containsKey(aid) && mRewarded.add(device + "/" + aid)) {
				rows.append(rows.length() > 0 ? ";" : "").append(aid).append(',').append(mCoins.get(aid))
						.append(',').append(ACTION_DOWNLOAD).append(',').append(mPackages.get(aid))
						.append(uid == null ? "" : "," + uid);
			}
		}
		return rows.toString();
	}
}
