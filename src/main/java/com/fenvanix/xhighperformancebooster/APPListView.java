/*
 * Adapts a static list of app rows for an Android list view and keeps one trailing marker row that
 * is drawn as "End". init or DeleteAll empties the list and has to run before AddItemToLV, which
 * fills the rows in order. getView then draws each row and colors it by the protection flag it
 * reads through QueryProtectedStatusBYIndex. The list is static, so every adapter instance shares
 * the same rows, while gTotal counts only the real rows added through this instance.
 */
package com.fenvanix.xhighperformancebooster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class APPListView extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Static, so all instances share it; it stays null until init or DeleteAll creates it.
	 */
	private static ArrayList<APPListViewItem> itemDetailsArrayList = null;
	/**
	 * Count of real rows; once a row exists, the marker always sits at position gTotal.
	 */
	int gTotal = 0;

    MainActivity gMainActivity;
	
	public APPListView(Context context){
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Call this before AddItemToLV or getView, since both use the list and getView also uses
	 * gMainActivity.
	 */
	public void init(MainActivity vMainActivity){
		gTotal = 0;
		if (itemDetailsArrayList == null) {
			itemDetailsArrayList = new ArrayList<APPListViewItem>();			
		} 
		itemDetailsArrayList.clear();
		gMainActivity = vMainActivity;
	}
	
    /**
     * Each call writes the new row at position gTotal and appends a fresh marker, so the list
     * holds gTotal real rows plus one marker. Example: with [A, B, Space] and gTotal 2, adding C
     * overwrites position 2 and appends Space, giving size 4 and gTotal 3. The returned size
     * counts the marker.
     */
    public int AddItemToLV( Drawable drawable_icon, String title, String explain, int StorageType, int Protected, int Index) {    	
    	
    	// The first row has no marker to overwrite, so it is appended.
    	if (gTotal==0) {
    		APPListViewItem item_details = new APPListViewItem();        	
        	item_details.Index = Index;
        	item_details.setStorageType(StorageType);
        	item_details.setProtected(Protected);        	
        	item_details.setImage(drawable_icon);
        	item_details.setTitle(title);
        	item_details.setExplain(explain);
        	itemDetailsArrayList.add(item_details);
    	}else {     		
    		// Reuse the trailing "Space" entry added by the previous call
    		APPListViewItem item_details = itemDetailsArrayList.get(gTotal);
        	item_details.Index = Index;
        	item_details.setStorageType(StorageType);
        	item_details.setProtected(Protected);
        	item_details.setImage(drawable_icon);
        	item_details.setTitle(title);
        	item_details.setExplain(explain);
        	
        	itemDetailsArrayList.set(gTotal,item_details);
    	}    	
    	
    	// Trailing end-of-list marker, shown as "End"
    	APPListViewItem item_details_Space = new APPListViewItem();    	
    	// getView recognises 99999 as the marker row.
    	item_details_Space.Index = 99999;
    	item_details_Space.setImage(drawable_icon);
    	item_details_Space.setTitle("Space");    	
    	itemDetailsArrayList.add(item_details_Space);
    	
    	gTotal++;
    	return itemDetailsArrayList.size();
    }
    
    /**
     * Index is read as a list position; positions at or past gTotal, the marker among them, report
     * 0, and any positive stored flag reports 1.
     */
    public int QueryProtectedStatusBYIndex(int Index){
    	if (Index >= gTotal)
    		return 0;
    	if (itemDetailsArrayList.get(Index).getProtected() > 0) {
			return 1;
		} else {
			return 0;						
		}
    }
    
    public void SetProtectedStatusBYIndex(int Index, int Protected){
    	if (Index >= gTotal)
    		return;    	
    	// Any positive value is stored as 1, all others as 0.
    	if (Protected > 0) {
    		itemDetailsArrayList.get(Index).setProtected(1);
    	} else {
    		itemDetailsArrayList.get(Index).setProtected(0);    		
    	}
    }
    
    public void DeleteAll()
    {
    	// Same reset as init, but gMainActivity is left as it was.
    	gTotal = 0;
		if (itemDetailsArrayList == null) {
			itemDetailsArrayList = new ArrayList<APPListViewItem>();			
		} 
		itemDetailsArrayList.clear();
    }
    
	@Override
	public int getCount() {
		// The count includes the marker row.
		return itemDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder holder;		
		// Child views are looked up only when a row is inflated; recycled views take the holder
		// back from their tag.
		if (convertView == null) {			
			holder = new ViewHolder();			
			convertView = mInflater.inflate(R.layout.app_listview, null);			
			holder.img = (ImageView)convertView.findViewById(R.id.img);
			holder.radio = (ImageView)convertView.findViewById(R.id.radio);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.protection = (TextView)convertView.findViewById(R.id.protection);
			holder.explain = (TextView)convertView.findViewById(R.id.explain);
			holder.counter = (TextView)convertView.findViewById(R.id.counter);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}		
		
		int vIndex = itemDetailsArrayList.get(position).Index;
		
		// A recycled view may come from either kind of row, so each branch resets the visibility,
		// text and colors the other branch changes.
		if( vIndex == 99999){
			holder.Index = vIndex;
			holder.img.setVisibility(View.GONE);
			holder.radio.setVisibility(View.GONE);
			holder.counter.setText("");
			holder.title.setText("End");
			holder.title.setBackgroundColor(Color.TRANSPARENT);
			holder.protection.setText("");
			holder.explain.setText("");
			holder.explain.setTextColor(Color.BLUE);			
		} else {						
			holder.img.setVisibility(View.VISIBLE);
			holder.radio.setVisibility(View.VISIBLE);
			
			holder.Index = vIndex;
			holder.img.setImageDrawable(itemDetailsArrayList.get(position).getImage());
			
			// The flag is looked up by the item's Index, not by position; disabled rows get gray
			// text and a gray title, enabled rows red text and a green title.
			if (QueryProtectedStatusBYIndex(vIndex)==0) {
				holder.protection.setText(gMainActivity.getString(R.string.ProtectionDisable));
				holder.protection.setTextColor(Color.GRAY);
				holder.radio.setImageResource(R.drawable.disable);
				holder.title.setBackgroundColor(Color.GRAY);
			} else {
				holder.protection.setText(gMainActivity.getString(R.string.ProtectionEnable));			
				holder.protection.setTextColor(Color.RED);
				holder.radio.setImageResource(R.drawable.enable);
				holder.title.setBackgroundColor(Color.GREEN);
			}
			
			holder.title.setText(itemDetailsArrayList.get(position).getTitle().toString());
			holder.explain.setText(itemDetailsArrayList.get(position).getExplain().toString());
			// One-based number, so Index 0 shows "1".
			holder.counter.setText(Integer.toString(vIndex+1));
			
			holder.explain.setTextColor(Color.BLUE);			
		}
		
		
		return convertView;
	}

	public final class ViewHolder {
		public int Index;
		public ImageView img;
		public TextView title;
		public TextView protection;
		public TextView explain;
		public TextView counter;
		public ImageView radio;
	}
    
}
