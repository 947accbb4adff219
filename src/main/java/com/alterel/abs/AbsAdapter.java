package com.alterel.abs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list; each row view keeps its own ListItemController in its tag.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

	public interface ListItemController<T> {
		View inflate(Context context);

		void bind(Context context, T item, int position, View view);

		void unbind(Context context, View view);
	}

	protected Context context;
	private List<T> list = new ArrayList<T>();

	public AbsAdapter(Context context) {
		this.context = context;
	}

	protected abstract ListItemController<T> newItemController();

	public void setList(List<T> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemController<T> controller;
		if (convertView == null) {
			controller = newItemController();
			convertView = controller.inflate(context);
			convertView.setTag(controller);
		} else {
			controller = (ListItemController<T>) convertView.getTag();
			controller.unbind(context, convertView);
		}
		controller.bind(context, getItem(position), position, convertView);
		return convertView;
	}
}
