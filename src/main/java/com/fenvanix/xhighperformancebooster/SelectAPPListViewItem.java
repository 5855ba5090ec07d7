/*
 * Holds the data for one row of the selection list: icon, title, explanation text, a storage type,
 * a protection flag and the row's Index. The adapter fills these through the setters and reuses an
 * instance for a new app by overwriting its fields in place.
 */
package com.fenvanix.xhighperformancebooster;

import android.graphics.drawable.Drawable;

public class SelectAPPListViewItem
{  
	  private int StorageType;
	  public int getStorageType() {
		return StorageType;
	  }
	  public void setStorageType(int storageType) {
		StorageType = storageType;
	  }
	  private int Protected;  
	  
	  private String title;  
	  
	  private String explain;
	  
	  Drawable img;
	  
	  /**
	   * Package-visible so the adapter sets it directly; 99999 marks the trailing End row.
	   */
	  int Index;
	  
	  public int getProtected() {
			return Protected;
	  }
	  public void setProtected(int protected1) {
			Protected = protected1;
	  }
		  
	  public String getTitle() {  
	      return title;  
	  }  
	  public void setTitle(String name) {  
	      title = name;  
	  }  
	  
	  public String getExplain() {  
	      return explain;  
	  }  
	  public void setExplain(String name) {  
	      explain = name;  
	  }  
	  public Drawable getImage() {  
	      return img;  
	  }  
	  public void setImage(Drawable image) {  
	      this.img = image;  
	  }  
}
