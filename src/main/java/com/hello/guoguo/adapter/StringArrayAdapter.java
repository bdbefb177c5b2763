/*
 * An ArrayAdapter of strings that starts empty and lays out items with the given resource.
 */
package com.hello.guoguo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

public class StringArrayAdapter extends ArrayAdapter<String>{
	
	public StringArrayAdapter(Context context,int resourceId){
		super(context,resourceId);
	}
}
