// Replacement for the WLAN game SDK's Common (not the maker's code): hands out the one business centre.
package com.CG.WlanGame.common;

import com.CG.WlanGame.business.GameHall;

public class Common {
	private static final GameHall businessCenter = new GameHall();

	public static GameHall getBusinessCenter() {
		return businessCenter;
	}
}
