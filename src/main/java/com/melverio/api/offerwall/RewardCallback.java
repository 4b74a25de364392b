/*
 * Receives granted rewards on the worker thread; the list is cleared afterwards.
 */
package com.melverio.api.offerwall;

import java.util.List;

public interface RewardCallback {

	public void getRewardFinished(List<Reward> rewardList);
	
}
