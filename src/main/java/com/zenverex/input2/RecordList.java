/*
 * Serializable wrapper for a list of Record; it starts empty, and setItems replaces the list
 * itself.
 */
package com.zenverex.input2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordList implements Serializable{
	private List<Record> items=new ArrayList<Record>();

	public List<Record> getItems() {
		return items;
	}

	public void setItems(List<Record> items) {
		this.items = items;
	}
}
