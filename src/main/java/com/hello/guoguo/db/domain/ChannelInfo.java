package com.hello.guoguo.db.domain;

/**
 * One channel of channel.xml: its id, name, whether downloads are open, and its list version.
 */
public class ChannelInfo {
	private String id;
	private String name;
	private String open;
	private String list_version;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getList_version() {
		return list_version;
	}

	public void setList_version(String list_version) {
		this.list_version = list_version;
	}

}
