/*
 * Adapter that shows the installed apps offered for protection, each real row followed by one
 * trailing "End" row. AddItemToLV builds the backing list one item at a time and keeps that
 * sentinel last, and getView draws each row and stores the item's Index in the row's ViewHolder,
 * which the activity's click handler reads back. Protection state lives in each item and is read
 * and flipped by list position, so item Index values must equal their positions. init or DeleteAll
 * must run before any item is added, since they create the list.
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

public class SelectAPPListView extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Static, so every adapter instance shares and overwrites this one list; init and DeleteAll
	 * create it on first use and then clear it.
	 */
	private static ArrayList<SelectAPPListViewItem> itemDetailsArrayList = null;
	SelectFromInstalledAPP gSelectFromInstalledAPP;
	/**
	 * Count of real items added; once anything is added the list holds gTotal real items plus one
	 * sentinel, and it is empty when gTotal is 0.
	 */
	int gTotal=0;
    public SelectAPPListView(Context context) {
    	mInflater = LayoutInflater.from(context);
 
    }
	/**
	 * Resets the shared list and keeps the activity that getView uses to look up the protection
	 * label strings.
	 */
	public void init(SelectFromInstalledAPP vSelectFromInstalledAPP)
	{
	    gTotal=0;
	    
	    if(itemDetailsArrayList==null)
	    {
	    	itemDetailsArrayList = new ArrayList<SelectAPPListViewItem>();
	    }
	    itemDetailsArrayList.clear();
	    gSelectFromInstalledAPP=vSelectFromInstalledAPP;
	}
	/**
	 * Adds one app row and returns the new list size, which includes the sentinel. Example: three
	 * calls on an empty adapter return 2, 3 and 4, leaving the items at positions 0 to 2 and the
	 * sentinel at 3. StorageType and Protected are stored as given; Index should be the row's
	 * position, or the protection lookups hit the wrong item.
	 */
	public int AddItemToLV(Drawable drawable_icon, String title, String explain,int StorageType,int Protected,int Index )
	{
	 if(gTotal==0)
	 {  
	 	SelectAPPListViewItem item_details = new SelectAPPListViewItem();	 	
	 	item_details.Index=Index;
 		item_details.setStorageType(StorageType);
 		item_details.setProtected(Protected);
		item_details.setImage(drawable_icon);
		item_details.setTitle(title);
		item_details.setExplain(explain);
		itemDetailsArrayList.add(item_details);	
	 }
	 else
	 {
	 	// the previous trailing "End" entry is reused for the new item
	 	SelectAPPListViewItem item_details = itemDetailsArrayList.get(gTotal);
	    item_details.Index=Index;
	    item_details.setStorageType(StorageType);
	    item_details.setProtected(Protected);
		item_details.setImage(drawable_icon);
		item_details.setTitle(title);
		item_details.setExplain(explain);
		itemDetailsArrayList.set(gTotal,item_details);
	 }	 
	 // trailing "End" entry, marked by index 99999
	 SelectAPPListViewItem item_details_Space = new SelectAPPListViewItem();
	 item_details_Space.Index=99999;
	 item_details_Space.setImage(drawable_icon);
	 item_details_Space.setTitle("Space");
	 itemDetailsArrayList.add(item_details_Space);
	 gTotal++;	 
	 return itemDetailsArrayList.size();
	}
	/**
	 * Looks up by list position rather than by the stored Index field; any position at or past
	 * gTotal, such as the sentinel's, reads as 0, and any positive Protected value reads as 1.
	 */
	public int QueryProtectedStatusBYIndex(int Index)
	{
		int ret=0;
	    if(Index>=gTotal)return ret;
	    if(itemDetailsArrayList.get(Index).getProtected()>0)
	    {
	    	ret=1;
	    }
	    else
	    {
	    	ret=0;
	    }
		return ret;
	}
	/**
	 * Stores the flag as 0 or 1 and ignores positions at or past gTotal.
	 */
	public void SetProtectedStatusBYIndex(int Index,int Protected)
	{
		 if(Index>=gTotal)return ;
		if(Protected>0)
		{
			itemDetailsArrayList.get(Index).setProtected(1);
		}
		else
		{
			itemDetailsArrayList.get(Index).setProtected(0);
		}
	}
    /**
     * Same reset as init but keeps the activity reference; the caller must notify the ListView
     * afterwards.
     */
    public void DeleteAll() {
    	 gTotal=0;
    	 if(itemDetailsArrayList==null)
    	 {
    	 	itemDetailsArrayList = new ArrayList<SelectAPPListViewItem>();
    	 }
    	 itemDetailsArrayList.clear();
    }   
	@Override
	public int getCount() {
		return itemDetailsArrayList.size();
	}


	/**
	 * Rows are identified through ViewHolder.Index, not through getItem or getItemId.
	 */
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
	    
	    // Row views are recycled, so each branch below sets every visibility, text and color it
	    // uses again rather than relying on the row's previous contents.
	    if (convertView == null) {
	        holder = new ViewHolder();
	        convertView = mInflater.inflate(R.layout.select_app_listview, null);
	       
	        holder.img = (ImageView) convertView.findViewById(R.id.img);
	        holder.radio = (ImageView) convertView.findViewById(R.id.radio);
	        holder.title = (TextView) convertView.findViewById(R.id.title);
	        holder.protection = (TextView) convertView.findViewById(R.id.protection);
	        holder.explain = (TextView) convertView.findViewById(R.id.explain);
	        holder.counter = (TextView) convertView.findViewById(R.id.counter);
	      
	        convertView.setTag(holder);
	    } 
	    else 
	    {
	        holder = (ViewHolder) convertView.getTag();
	    }
	    
	  // 99999 marks the sentinel; it still goes into holder.Index, so a click on the End row
	  // carries that value.
	  int vIndex=itemDetailsArrayList.get(position).Index;
	  if(vIndex==99999)
	  {
		     holder.Index=vIndex;
		     holder.img.setVisibility(View.GONE);
		     holder.radio.setVisibility(View.GONE);
		     holder.counter.setText("");
		     holder.title.setText("End");
		     holder.title.setBackgroundColor(Color.TRANSPARENT);
		     holder.title.setTextColor(Color.BLACK);
		     holder.protection.setText("");
		     holder.explain.setText("");
		     holder.explain.setTextColor(Color.BLUE);
	  }
	  else
	  {
	    holder.img.setVisibility(View.VISIBLE);
	    holder.radio.setVisibility(View.VISIBLE);
	    holder.Index=vIndex;
	    holder.img.setImageDrawable(itemDetailsArrayList.get(position).getImage());
	    // vIndex is passed as a list position here, which holds because refresh_app_list assigns
	    // Index from a running counter.
	    if(QueryProtectedStatusBYIndex(vIndex)==0)
	    {
	    	holder.protection.setText(gSelectFromInstalledAPP.getString(R.string.ProtectionDisable));
	        holder.protection.setTextColor(Color.GRAY);
	        holder.radio.setImageResource(R.drawable.disable);
	        holder.title.setBackgroundColor(Color.GRAY);
		    holder.title.setTextColor(Color.RED);
	    }
	    else
	    {
	    	holder.protection.setText(gSelectFromInstalledAPP.getString(R.string.ProtectionEnable));
	        holder.protection.setTextColor(Color.RED);
	        holder.radio.setImageResource(R.drawable.enable);
	        holder.title.setBackgroundColor(Color.GREEN);
			holder.title.setTextColor(Color.BLACK);
	    }
	    holder.title.setText(itemDetailsArrayList.get(position).getTitle().toString());
	    holder.explain.setText(itemDetailsArrayList.get(position).getExplain().toString());
	    // Shown one-based: the item with Index 0 is labelled 1.
	    holder.counter.setText(Integer.toString(vIndex+1));
	   
	    holder.explain.setTextColor(Color.BLUE);
	 
	  }
	    return convertView;
	}

	/**
	 * Cached child views of one row, kept as the row view's tag; Index is what the activity's item
	 * click handler reads.
	 */
	public final class ViewHolder 
	{ 
	    public TextView title;
	    public TextView explain;
	    public ImageView img;
	    public ImageView radio;
	    public TextView protection;
	    public TextView counter;
	    public int Index;
	}
}
