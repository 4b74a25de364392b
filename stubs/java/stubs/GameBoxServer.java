/*
 * Stand-in for the game's leaderboard server, on loopback, in memory. Pages:
 *   addrecord.php (table, name, scorevar, imei, locale) stores the record, answers "rank:N";
 *   getrank.php   (table, scorevar) "rank:N", N = 1 + the records above that score;
 *   getrecord.php (table, startnum, countnum) "records:" + "name:score:locale" joined by ';',
 *                 best first.
 */
package stubs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameBoxServer extends LoopbackServer {

	private static class Record {
		final String name;
		final int score;
		final String locale;

		Record(String name, int score, String locale) {
			this.name = name;
			this.score = score;
			this.locale = locale;
		}
	}

	private final Map<String, List<Record>> mTables = new HashMap<String, List<Record>>();

	/** port 0 takes any free port. */
	public GameBoxServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected String answer(String page, Map<String, String> params) {
		List<Record> table = mTables.computeIfAbsent(params.getOrDefault("table", ""), t -> new ArrayList<Record>());
		try {
			switch (page) {
			case "addrecord.php":
				int score = Integer.parseInt(params.get("scorevar"));
				String rank = rank(table, score);
				table.add(new Record(params.getOrDefault("name", ""), score, params.getOrDefault("locale", "")));
				table.sort((a, b) -> Integer.compare(b.score, a.score));
				return rank;
			case "getrank.php":
				return rank(table, Integer.parseInt(params.get("scorevar")));
			case "getrecord.php":
				int start = Math.max(0, Integer.parseInt(params.get("startnum")));
				int end = Math.min(table.size(), start + Integer.parseInt(params.get("countnum")));
				StringBuilder records = new StringBuilder("records:");
				for (int i = start; i < end; i++) {
					Record r = table.get(i);
					records.append(i > start ? ";" : "").append(r.name).append(':').append(r.score).append(':')
							.append(r.locale);
				}
				return records.toString();
			default:
				return null;
			}
		} catch (NumberFormatException e) {
			return "err";
		}
	}

	private static String rank(List<Record> table, int score) {
		int above = 0;
		for (Record r : table) {
			if (r.score > score) {
				above++;
			}
		}
		return "rank:" + (above + 1);
	}
}
