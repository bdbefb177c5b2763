/*
 * Shows a grid of six game categories, each with an icon, and opens ClassifyDetailActivity for the
 * one tapped. The two arrays go together into ClassifyGridViewAdapter, and the tapped position is
 * looked up in categoryNames to fill the "gameType" extra of the launched activity.
 */
package com.hello.guoguo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hello.guoguo.R;
import com.hello.guoguo.adapter.ClassifyGridViewAdapter;
import com.hello.guoguo.ui.ClassifyDetailActivity;

/**
 * 游戏分类界面
 * 
 * @className ClassifyFragment
 *
 */
public class ClassifyFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	private View rootView;
	private Context context;
	private GridView gridView;
	/**
	 * Parallel to categoryIcons: index i in both arrays describes the same grid cell, and
	 * onItemClick indexes this array by the tapped position, so both arrays must keep the same
	 * length and order.
	 */
	private String[] categoryNames = { "动作冒险", "飞行射击", "角色扮演", "休闲益智",
			"格斗竞技", "激情体育" };
	private int[] categoryIcons = { R.drawable.icon_action, R.drawable.icon_fly,
			R.drawable.icon_cosplay, R.drawable.icon_smart,
			R.drawable.icon_running, R.drawable.icon_sports };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_classify, container,
				false);
		// Set before initViews, because the adapter created there is given this context.
		context = this.getActivity();
		initViews();
		return rootView;
	}

	private void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.grid_view_classify);
		ClassifyGridViewAdapter adapter = new ClassifyGridViewAdapter(context,
				categoryNames, categoryIcons);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String gameType = categoryNames[position];
		Intent intent = new Intent(context, ClassifyDetailActivity.class);
		intent.putExtra("gameType", gameType);
		this.startActivity(intent);
	}

}
