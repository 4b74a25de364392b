/*
 * Value object for one granted reward: coin count, action code, game package and, for multi-user
 * rewards, the user id.
 */
package com.melverio.api.offerwall;

public class Reward {

	/**
	 * Same codes as Constants.AD_ACTION_DOWNLOAD and AD_ACTION_RATE.
	 */
	public static final int ACTION_DOWNLOAD = 1;
	public static final int ACTION_RATE = 2;
	
	private String game;
	private int count;
	private int action;	
	/**
	 * Stays "" when the three-argument constructor is used.
	 */
	private String uid = "";

	public Reward(int count, int action, String game) {
		this.count = count;
		this.action = action;
		this.game = game;
	}
	
	public Reward(int count, int action, String game, String uid) {
		this.count = count;
		this.action = action;
		this.game = game;
		this.uid = uid;
	}

	public int getRewardCoin() {
		return count;
	}

	public int getRewardReason() {
		return action;
	}

	public String getRewardGame(){
		return game;
	}
	
	public String getUid(){
		return uid;
	}
}
