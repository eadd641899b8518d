/*
 * Adapts a list of Map.Entry elements to list rows. A row is inflated from the given layout only
 * when no view is passed in for reuse. Its title, detail and rating views are found once and
 * cached in a holder stored as the view's tag, and a reused view gets its holder back from that
 * tag. The binding writes each entry's key as white title text.
 */
package app.remote;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class RatingListAdapter extends BaseAdapter {
	/**
	 * Package-visible and kept by reference, so changes made to this list appear in later getCount
	 * and getView calls.
	 */
	ArrayList entries;
	private Context context;
	private final int layoutResId;
	private final LayoutInflater inflater;

	public RatingListAdapter(Context context, int layoutResId, ArrayList entries) {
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
	 * The row id is just the position, so ids shift whenever the list is reordered or changed.
	 */
	@Override
	public long getItemId(int position) {return position;}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		RatingViewHolder holder=null;
		if(view == null){
			view = inflater.inflate(layoutResId, viewGroup, false);
			holder = new RatingViewHolder();
			holder.titleView = view.findViewById(DrawableIds.drawable83);
			holder.detailView = view.findViewById(DrawableIds.drawable201);
			holder.ratingBar = view.findViewById(DrawableIds.drawable75);
			view.setTag(holder);
		}else holder = (RatingViewHolder)view.getTag();
		// Every element must be a Map.Entry with a CharSequence key, or these casts throw
		// ClassCastException.
		Map.Entry entry = (Map.Entry) entries.get(position);
		holder.titleView.setText((CharSequence) entry.getKey());
		holder.titleView.setTextColor(Color.WHITE);
		
		return view;
	}

	private static class RatingViewHolder {
		TextView titleView;
		TextView detailView;
		RatingBar ratingBar;
	}
	
}
