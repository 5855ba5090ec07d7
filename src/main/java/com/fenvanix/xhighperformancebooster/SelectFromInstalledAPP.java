/*
 * Screen that lists installed apps not yet protected and lets the user tap rows to mark them for
 * protection. The protected names live in protector.txt in the app's data directory, one per line:
 * onCreate loads them into APPName, refresh_app_list leaves those names out of the adapter, and
 * each tap adds or removes the row's name in APPName. Confirm saves APPName back, recreates
 * mark.txt, and makes the main activity reload the file and redraw its list before this screen
 * closes.
 */
package com.fenvanix.xhighperformancebooster;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectFromInstalledAPP extends Activity{
	
	private PackageManager pk;
	ActivityManager am;
	private List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
	private SelectAPPListView adapter;
	private ListView list;  
	Button button_exit;
	Button button_confirm;
	ImageView main_confirm;
	SelectFromInstalledAPP gSelectFromInstalledAPP;
	
	public MainActivity gMainActivity;
	
	/**
	 * Next Index to give a listed app; it equals that row's position in the adapter.
	 */
	int Counter;
	
	/**
	 * Protected process names, as read from protector.txt and as written back to it on confirm.
	 */
	List<String> APPName = new ArrayList<String>();
	
	/**
	 * Process names already listed during the current refresh, used to skip repeats.
	 */
	List<String> SelectedAPPName = new ArrayList<String>();
	
	int APPNameSize=0;
	
	private String dir =null;
	
	private static final int auto = 0;  
	private static final int internalOnly = 1;  
	private static final int preferExternal = 2;  
	
	@Override  	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_from_installed_app_main);
		
		gSelectFromInstalledAPP=this;
		
		APPName.clear();
		SelectedAPPName.clear();
		
		//Read the names of the protected apps
		ReadBackFromStorage();
		
		 final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		 LinearLayout layout = (LinearLayout)findViewById(R.id.AdActivity);
	     AdRequest adRequest = new AdRequest();
	  
	     
	     layout.addView(adView);
	     adView.loadAd(adRequest);
	     
		  //End Of Advert View////////////////////////////////////////////
		    
		button_exit = (Button) findViewById(R.id.button_exit);
		button_confirm = (Button) findViewById(R.id.button_confirm);
		main_confirm= (ImageView) findViewById(R.id.main_confitm);
		// Confirm stays hidden until the first tap changes a protection state.
		button_confirm.setVisibility(View.INVISIBLE);
		main_confirm.setVisibility(View.INVISIBLE);
		button_exit.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
					gSelectFromInstalledAPP.finish();
				}	      
			 });
		// Toggles change only the in-memory APPName; this writes the file first, then has the main
		// activity read it back. A failed write keeps this screen open and marks nothing.
		button_confirm.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (!WriteBacktoStorage()) return;
				MarkTagToRefreshServiceAPPList();
				gMainActivity =  ((MyApplication) gSelectFromInstalledAPP.getApplication()).getMainActivity();  
				gMainActivity.ReadBackFromStorage();
				gMainActivity.refresh_app_list();
				gMainActivity.list.invalidate();
				gMainActivity.button_DeleteSelectedAPP.setVisibility(View.GONE);				
				gSelectFromInstalledAPP.finish();
			  }	      
	       });
		
		list = (ListView) findViewById(R.id.app_listview); 
		adapter = new SelectAPPListView(this); 
		// init must run before refresh_app_list adds items, because it creates the shared backing
		// list.
		adapter.init(this);
		list.setAdapter(adapter);
		
		am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		
		pk = getPackageManager();
	 
		runningAppProcesses = am.getRunningAppProcesses();
		
		// A failure outside the per-app handling still lets the screen open, showing whatever rows
		// were added before it.
		try
		{
		 refresh_app_list();
		}
		catch(Exception e)
		{
			
		}
		
		list.setMinimumHeight(500);
		list.setItemsCanFocus(true);		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				try
				{
					// The row's ViewHolder tag supplies the item Index and the process name shown
					// as its title.
					SelectAPPListView.ViewHolder vHolder =(SelectAPPListView.ViewHolder) view.getTag();  
					int index = vHolder.Index;	    
					if(index>=0)
					{
						button_confirm.setVisibility(View.VISIBLE);
						main_confirm.setVisibility(View.VISIBLE);
						// toggle the protection state of the tapped app
						int vProtected=adapter.QueryProtectedStatusBYIndex(index);
						if(vProtected==0)
						{
							vProtected=1;
					    	// The title text is the process name, the same key refresh_app_list
					    	// checks APPName against.
					    	add_to_protect_app_list( vHolder.title.getText().toString());
					    }
					    else
					    {
					    	vProtected=0;
					    	del_from_protect_app_list(vHolder.title.getText().toString());
					    }
						adapter.SetProtectedStatusBYIndex((index),vProtected);		
						list.invalidateViews();	
					}					
				 }
				 catch(Exception e)
				 {
			
				 }
			}
		});	
	}  
	
	/**
	 * Replaces APPName with the lines of protector.txt, one name per line; if the file is missing
	 * or unreadable, APPName ends up empty or with only the lines read before the failure.
	 */
	public void ReadBackFromStorage()
	{
		APPName.clear();
		
		try
		{	
			PackageInfo packageInfo = getPackageManager().getPackageInfo( "com.fenvanix.xhighperformancebooster", 0 );  
			dir = packageInfo.applicationInfo.dataDir; 	
			FileInputStream inStream = new FileInputStream(dir+"/protector.txt");
			if(inStream != null)
			{
				InputStreamReader inputreader = new InputStreamReader(inStream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				
				String line = "";
				while (( line = buffreader.readLine()) != null) 
				{
					APPName.add(line);
				}
				inStream.close();
			}
		}
		catch(Exception e)	
		{
			
		}
	}	
	
	/**
	 * Writes protector.txt.tmp, then puts it in place of protector.txt, so a failed write leaves
	 * the old file whole. Returns false when the list was not saved.
	 */
	public boolean WriteBacktoStorage()
	{
			
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo( "com.fenvanix.xhighperformancebooster", 0 );  
			dir = packageInfo.applicationInfo.dataDir; 				
			
			File f = new File(dir, "protector.txt");
			APPNameSize = APPName.size();
			
		
			FileOutputStream vFileOutputStream = new FileOutputStream(dir+"/protector.txt.tmp");
			OutputStream outStream=new BufferedOutputStream(vFileOutputStream);
			try
			{
			// Each name ends with a newline, so ReadBackFromStorage's readLine returns it as
			// exactly one line.
			for(int i =0;i<APPNameSize;i++)
			{
				 outStream.write((APPName.get(i)).getBytes());
		   		 outStream.write("\n".getBytes());
			}
			outStream.flush();
			}
			finally
			{
			outStream.close();
			}
		    f.delete();
			// The rename's result is returned, so the confirm handler stops when the new file
			// could not be moved into place.
			return new File(dir, "protector.txt.tmp").renameTo(f);
		}
		catch(Exception e)
		{
			return false;
		}		
	}
	
	/**
	 * Skips a name already present, keeping repeats out of APPName through this path.
	 */
	void add_to_protect_app_list(String name)
	{
		if(!APPName.contains(name))
		{
			APPName.add(name);
		}
	}
	/**
	 * Removes one occurrence of the name and does nothing when it is absent.
	 */
	void del_from_protect_app_list(String name)
	{
		if(APPName.contains(name))
		{
			APPName.remove(name);
		}
	}
			
	/**
	 * Rebuilds the adapter from all installed applications, one row per distinct process name that
	 * is not protected and is not this app, the package installer or settings. The process name is
	 * passed to the PackageManager as a package name, so for an app whose process name differs the
	 * lookup throws and the per-app catch skips it.
	 */
	public void refresh_app_list() 
	 {  
		 
		PackageManager pm = getPackageManager();  
		
		List<ApplicationInfo> apps = pm.getInstalledApplications(0); 
		
		adapter.DeleteAll();	
		
		// Notifying right after clearing lets the ListView drop the old rows before new ones are
		// added.
		adapter.notifyDataSetChanged();		
		
		Counter=0;
		
		SelectedAPPName.clear();
		
		for (ApplicationInfo app : apps) 
		{    	
			 try
			 {
				  Drawable drawable_icon=pm.getApplicationIcon(app.processName);
				  CharSequence c= pm.getApplicationLabel(pm.getApplicationInfo(app.processName, PackageManager.GET_META_DATA));
				  // skip protected, already listed and system-critical apps
				  if(APPName.contains(app.processName)||app.processName.equals("com.fenvanix.xhighperformancebooster")||app.processName.equals("com.android.packageinstaller")||app.processName.equals("com.android.settings")||SelectedAPPName.contains(app.processName))
				  {
					  continue;
				  }
				  else
				  {
					  // Every row gets StorageType 1 and Protected 0; Counter becomes the row's
					  // Index, so the first app added gets Index 0 at position 0.
					  adapter.AddItemToLV(drawable_icon,app.processName,c.toString(),1,0,Counter);
					  Counter++;
					  SelectedAPPName.add(app.processName);
				  }					  
			 }
			 catch(Exception e)
			 {
			     
			 }        	         
		 }   
	}  	
	/**
	 * Deletes mark.txt and creates it again holding the single line "mark". If the data directory
	 * lookup fails, dir keeps whatever value an earlier call stored in it.
	 */
	public void MarkTagToRefreshServiceAPPList()
	{
		try
		{
			PackageInfo packageInfo = getPackageManager().getPackageInfo( "com.fenvanix.xhighperformancebooster", 0 ); 
			
			dir = packageInfo.applicationInfo.dataDir;
			
			File f = new File(dir, "mark.txt");
		    f.delete();
		}
	    catch(Exception e)	
	    {
	    	e.printStackTrace();
		}	
		try
		{

			// Opened in append mode, but after the delete above the file normally starts out
			// empty.
			FileOutputStream vFileOutputStream = new FileOutputStream(dir+"/mark.txt",true);
			OutputStream outStream=new BufferedOutputStream(vFileOutputStream);
			try
			{
			outStream.write("mark".getBytes());
	   		outStream.write("\n".getBytes());
			outStream.flush();
			}
			finally
			{
			outStream.close();
			}
		}
		catch(Exception e)
		{
			
		}	
		
	}
}
