/*
 * Holds one game's catalogue entry as plain mutable fields: display name, classification and
 * simulator type, image and ROM paths, ROM size and download state as text, four preview image
 * slots, two display flags and two introductions. Each getter and setter reads or writes its field
 * directly with no checking, so any value, null included, is stored as given. Implementing
 * Serializable lets a whole entry pass through Java serialization together with every field below.
 */
package com.hello.guoguo.db.domain;

import java.io.Serializable;

/**
 * One game of the catalogue. Field names are the catalogue's keys, which Gson maps by name.
 */
public class GameInfo implements Serializable {
	/**
	 * Fixed at 1 so a stream written before a compatible change, such as an added field, still
	 * deserializes; changing it makes Java serialization reject older streams with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String classifyType;
	private String simulatorType;
	private String iconPath;
	private String topPath;
	private String gameRomPath;
	/**
	 * Kept as text like the other catalogue values, so callers that need a number must parse it
	 * and handle a null or malformed value themselves.
	 */
	private String gameRomCapacity;
	private String downLoadState;
	private String preview1;
	private String preview2;
	private String preview3;
	private String preview4;
	/**
	 * Primitive booleans, unlike the String fields, so an entry whose key is absent leaves these
	 * false rather than null.
	 */
	private boolean displayHome;
	private boolean displayTop;
	private String long_introduction;
	private String short_introduction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassifyType() {
		return classifyType;
	}

	public void setClassifyType(String classifyType) {
		this.classifyType = classifyType;
	}

	public String getSimulatorType() {
		return simulatorType;
	}

	public void setSimulatorType(String simulatorType) {
		this.simulatorType = simulatorType;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getTopPath() {
		return topPath;
	}

	public void setTopPath(String topPath) {
		this.topPath = topPath;
	}

	public String getGameRomPath() {
		return gameRomPath;
	}

	public void setGameRomPath(String gameRomPath) {
		this.gameRomPath = gameRomPath;
	}

	public String getGameRomCapacity() {
		return gameRomCapacity;
	}

	public void setGameRomCapacity(String gameRomCapacity) {
		this.gameRomCapacity = gameRomCapacity;
	}

	public String getDownLoadState() {
		return downLoadState;
	}

	public void setDownLoadState(String downLoadState) {
		this.downLoadState = downLoadState;
	}

	public String getPreview1() {
		return preview1;
	}

	public void setPreview1(String preview1) {
		this.preview1 = preview1;
	}

	public String getPreview2() {
		return preview2;
	}

	public void setPreview2(String preview2) {
		this.preview2 = preview2;
	}

	public String getPreview3() {
		return preview3;
	}

	public void setPreview3(String preview3) {
		this.preview3 = preview3;
	}

	public String getPreview4() {
		return preview4;
	}

	public void setPreview4(String preview4) {
		this.preview4 = preview4;
	}

	public boolean isDisplayHome() {
		return displayHome;
	}

	public void setDisplayHome(boolean displayHome) {
		this.displayHome = displayHome;
	}

	public boolean isDisplayTop() {
		return displayTop;
	}

	public void setDisplayTop(boolean displayTop) {
		this.displayTop = displayTop;
	}

	public String getLong_introduction() {
		return long_introduction;
	}

	public void setLong_introduction(String long_introduction) {
		this.long_introduction = long_introduction;
	}

	public String getShort_introduction() {
		return short_introduction;
	}

	public void setShort_introduction(String short_introduction) {
		this.short_introduction = short_introduction;
	}

}
