// Stand-in for the host's router: it records the routings a script picks, in order, or the discard.
package com.misys.meridian.userapi;

import java.util.ArrayList;
import java.util.List;

public class Router {

	private final List<String> routings = new ArrayList<>();
	private boolean discarded;

	public void routeTo(String node) {
		routings.add(node);
	}

	/** Recorded as "node/transition". */
	public void routeTo(String node, String transition) {
		routings.add(node + "/" + transition);
	}

	public void discard() {
		discarded = true;
	}

	public List<String> getRoutings() {
		return routings;
	}

	public boolean isDiscarded() {
		return discarded;
	}
}
