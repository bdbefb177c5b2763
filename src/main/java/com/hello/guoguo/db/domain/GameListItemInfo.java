/*
 * Holds a game's name and an isPressDownLoad flag, both read and written through plain getters and
 * setters.
 */
package com.hello.guoguo.db.domain;

public class GameListItemInfo {
	private String gameName;
	private boolean isPressDownLoad;

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public boolean isPressDownLoad() {
		return isPressDownLoad;
	}

	public void setPressDownLoad(boolean isPressDownLoad) {
		this.isPressDownLoad = isPressDownLoad;
	}

}
