/*
 * Holds one row of the app list: an index, an icon, a title, an explanation, a storage type and a
 * protection flag. Index and img are package-visible, and APPListView sets Index directly.
 */
package com.fenvanix.xhighperformancebooster;

import android.graphics.drawable.Drawable;

public class APPListViewItem {
	
	int Index;
	private int StorageType;
	/**
	 * APPListView treats any positive value as protected.
	 */
	private int Protected;
	Drawable img;
	private String title;
	private String explain;	
	
	public int getStorageType(){
		return StorageType;
	}		
	public void setStorageType(int StorageType){
		this.StorageType = StorageType;
	}
	
	public int getProtected(){
		return Protected;
	}		
	public void setProtected(int Protected){
		this.Protected = Protected;
	}
	
	public String getTitle(){
		return title;
	}		
	public void setTitle(String name){
		this.title = name;
	}
	
	public String getExplain(){
		return explain;
	}
	
	public void setExplain(String name){
		this.explain = name;
	}
	
	public Drawable getImage(){
		return img;
		}
		
	public void setImage(Drawable image){
		this.img = image;
	}

}
