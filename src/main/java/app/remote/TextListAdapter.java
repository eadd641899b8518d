/*
 * Adapts a list of ButtonEntry elements to list rows, showing each entry's label in white in a
 * single text view. A row is inflated from the given layout only when no view is passed in for
 * reuse. Its text view is then cached in a holder stored as the view's tag, and a reused view gets
 * its holder back from that tag.
 */
package app.remote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class TextListAdapter extends BaseAdapter {
	/**
	 * Package-visible and kept by reference, so changes made to this list appear in later getCount
	 * and getView calls.
	 */
	ArrayList entries;
	private Context context;
	private final int layoutResId;
	private final LayoutInflater inflater;

	public TextListAdapter(Context context, int layoutResId, ArrayList entries) {
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		this.entries = entries;
		this.context = context;
	}

	@Override
	public int getCount() {return entries.size();}

	@Override
	public Object getItem(int position) {return entries.get(position);}

	/**
	 * The row id is the position, so ids shift whenever the list changes order.
	 */
	@Override
	public long getItemId(int position) {return position;}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		TextViewHolder holder=null;
		if(view == null){
			view = inflater.inflate(layoutResId, viewGroup, false);
			holder = new TextViewHolder();
			holder.titleView = view.findViewById(DrawableIds.drawable83);
			view.setTag(holder);
		}else holder = (TextViewHolder)view.getTag();
		// Every element must be a ButtonEntry, or this cast throws ClassCastException.
		ButtonEntry entry=(ButtonEntry)entries.get(position);
		holder.titleView.setText(entry.getLabel());
		holder.titleView.setTextColor(Color.WHITE);
		
		return view;
	}

	private static class TextViewHolder {
		TextView titleView;
	}
	
}
