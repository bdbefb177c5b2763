package com.hello.guoguo.db.domain;

/**
 * A game's short introduction, by id and name.
 */
public class ShortIntroductionInfo {
	private int id;
	private String name;
	private String text;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setText(String text) {
		this.text = text;
	}

}
