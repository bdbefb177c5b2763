/*
 * Carries one row's progress-bar state: whether it finished, was clicked or shows progress, its
 * index, its current progress and a maximum. Every field is public and also has a getter and
 * setter, so both paths read and change the same value.
 */
package com.hello.guoguo.db.domain;

public class ProgressBarInfo {
	public boolean isFinish = false;
	public boolean isClicked = false;
	public int index;
	public int currentProgress;
	/**
	 * Starts at 100; the setters store any int, and nothing in this class keeps currentProgress
	 * between 0 and progressMax.
	 */
	public int progressMax = 100;
	public boolean isDisplayProgress = false;

	public boolean isDisplayProgress() {
		return isDisplayProgress;
	}

	public void setDisplayProgress(boolean isDisplayProgress) {
		this.isDisplayProgress = isDisplayProgress;
	}

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(int currentProgress) {
		this.currentProgress = currentProgress;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public int getProgressMax() {
		return progressMax;
	}

	public void setProgressMax(int progressMax) {
		this.progressMax = progressMax;
	}

}
