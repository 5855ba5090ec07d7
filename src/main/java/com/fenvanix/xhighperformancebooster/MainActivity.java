/*
 * Shows the device's memory figures, kills other apps' background processes, and keeps a list of
 * protected package names. Memory figures come from native calls and from ActivityManager free
 * memory; they feed the text views, the pie chart and a status notification. The protected list
 * lives in the APPName field. ReadBackFromStorage fills it from protector.txt in the app's data
 * directory, refresh_app_list builds the ListView rows from it, taps on rows change it in memory,
 * and the delete button saves it back. The small marker files mark.txt and
 * MarkTagToCheckIfRateStar.txt record that a save happened and that the rating dialog succeeded.
 */
package com.fenvanix.xhighperformancebooster;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class MainActivity extends Activity {
    static {
        // The native methods below need this library; it loads when the class is initialised, and
        // a load failure throws UnsatisfiedLinkError before any activity code runs.
        System.loadLibrary("xhighperformancebooster");
    }

    @Override
    protected void onResume() {
	 // list is assigned in onCreate, which always runs before the first onResume. The list is only
	 // redrawn here, not rebuilt from protector.txt.
	 list_invalidate();
	 super.onResume();
    }
	

 public MainActivity gMainActivity;   
 ActivityManager am;
 
 public int gMemTotal;
 public int gMemUser;
 public int gMemKernel;
 public int gMemFree;
 public int gCachedFreeMemory;

 private TextView TextView_MemoryTotal;
 private TextView TextView_MemoryFree;
 private TextView TextView_MemoryUser;
 private TextView TextView_MemoryKernel;
 private TextView TextView_MemoryCachedFree;
 private TextView TextView_current_memory_status;
 private NotificationManager gNotMgr;
 
  private List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
  private Button button_OneClickOptimization;
  private Button button_Refresh;
  public ListView list;	
  public APPListView adapter;
  public MyPie mypie_memory;
  public MyPie mypie_storage;
  private PackageManager pk;
  private CheckBox checkBox_turbo;


  ActivityManager.MemoryInfo memory_info;

  public int gSelectListCounter = 0;
    
  private Intent Service_Intent;
  Drawable drawable_icon_normal;

 SelectFromInstalledAPP gSelectFromInstalledAPP;
 Button button_DeleteSelectedAPP;
 List<String> APPName = new ArrayList<String>();
 int APPNameSize = 0;
 private String dir = null;
 private Button button_AddAppToOptimize;
 int Counter;
 
 private ImageView imageview_main_star;
 int g_check_if_CheckIfRateStar = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
	 gMainActivity = this;
	 gNotMgr = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);


	 am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	 // finish() does not end onCreate early, so the rest of this method still runs even when the
	 // activity is closing.
	 AvoidDuplicateActivity(am);

	APPName.clear();
	 gSelectListCounter = 0;
	 // Must run before refresh_app_list, which builds its rows from APPName.
	 ReadBackFromStorage();

        ((MyApplication)this.getApplication()).setMainActivity(this); 
        // Starts TimeService each time the activity is created.
        startService(new Intent(MainActivity.this,TimeService.class));

        list = (ListView) findViewById(R.id.app_listview);
        adapter = new APPListView(this);
        adapter.init(this);
        list.setAdapter(adapter);
 
        pk = getPackageManager();
        runningAppProcesses = am.getRunningAppProcesses();
        
	 // Errors while building the rows are swallowed, so the screen still opens with whatever rows
	 // were added.
	 try {
		refresh_app_list();
 	  } 
	 catch (Exception a) 
	 {

	 }

	list.setItemsCanFocus(true); 
	
	//AD
	AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	// The banner view goes into the AdActivity layout container.
	LinearLayout layout = (LinearLayout)findViewById(R.id.AdActivity);
	AdRequest adRequest = new AdRequest();
	layout.addView(adView);
	adView.loadAd(adRequest);
	//AD

 
	 TextView_MemoryTotal = (TextView)findViewById(R.id.MemoryTotal_Value);
	 TextView_MemoryFree = (TextView)findViewById(R.id.MemoryFree_value); 
	 TextView_MemoryFree.setTextColor(Color.GREEN);
	 TextView_MemoryFree.setBackgroundColor(Color.GRAY);

	 TextView_MemoryUser = (TextView)findViewById(R.id.MemoryUser_value);
	 TextView_MemoryUser.setTextColor(Color.YELLOW);
	 TextView_MemoryUser.setBackgroundColor(Color.GRAY);

	 TextView_MemoryKernel = (TextView)findViewById(R.id.MemoryKernel_value);
	 TextView_MemoryKernel.setTextColor(Color.RED);

	 mypie_memory = (MyPie) findViewById(R.id.myPie_memory);

	 memory_info = new ActivityManager.MemoryInfo();

     // InitInfoB runs before the memory figures are read, the same order update_to_system_memory
     // keeps.
     InitInfoB();
     am.getMemoryInfo(memory_info);

  	 // availMem is in bytes, and two divisions by 1000 give decimal megabytes. For example,
  	 // 1,500,000,000 bytes becomes 1,500,000 and then 1500. The first division happens before the
  	 // int cast, so the value fits in an int.
  	 gCachedFreeMemory = (int) (memory_info.availMem/1000);
	 gCachedFreeMemory = gCachedFreeMemory/1000;
	 setmeminfoE(gCachedFreeMemory);

        update_to_system_memory();
/*******************************Button***********************************************/
       button_OneClickOptimization = (Button)findViewById(R.id.OneClickOptimization);
       button_OneClickOptimization.setTextColor(Color.RED);
 
       button_DeleteSelectedAPP = (Button)findViewById(R.id.button_DeleteSelectedAPP);

       imageview_main_star = (ImageView)findViewById(R.id.main_star);
	    // The star stays visible unless the rating marker file has at least one line.
	    if (check_if_ratestar() == 1) {
		imageview_main_star.setVisibility(View.GONE);
	    } 


       button_Refresh = (Button)findViewById(R.id.button_refresh);

       button_AddAppToOptimize = (Button)findViewById(R.id.AddAppToOptimize);

       checkBox_turbo = (CheckBox)findViewById(R.id.checkBox_turbo);

/*************************************************************************************/
/***************************On Click *************************************************/
       imageview_main_star.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) 
	   {
		call_ratestar_messagebox();
	   }
       });

       button_AddAppToOptimize.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) 
	   {
			// SelectFromInstalledAPP opens as a separate activity. When the user comes back,
			// onResume only redraws the existing rows.
			Intent vSelectFromInstalledAPP = new Intent(MainActivity.this, SelectFromInstalledAPP.class);
			vSelectFromInstalledAPP.setAction(Intent.ACTION_MAIN);
			vSelectFromInstalledAPP.addCategory(Intent.CATEGORY_LAUNCHER);
			MainActivity.this.startActivity(vSelectFromInstalledAPP);
	   }
       });
/*************************************************************************************/

       button_OneClickOptimization.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) 
	   {
		// In turbo mode show() returns at once, so the lines after this if/else run before the
		// user answers. Their notification replaces the "Stop!!" one because both use id 1.
		if (checkBox_turbo.isChecked()) {
			try {
				update_to_notification(gMainActivity.getString(R.string.app_name), "Stop!!");
				call_turbomode_messagebox();
			} catch (Exception a) {}
		} else {
			try {
				// Three passes 300 ms apart on the click thread, so processes that restart between
				// passes are hit again.
				kill_unused_process();
				Thread.sleep(300);
				kill_unused_process();
				Thread.sleep(300);
				kill_unused_process();
			} catch (Exception a) {}
		}


		// Turbo mode is a one-shot choice; the box is cleared after every press.
		checkBox_turbo.setChecked(false);
		update_to_system_memory();
		update_to_notification(getString(R.string.app_name) , getString(R.string.TotalMemory) +gMemTotal+"MB,"+getString(R.string.AvailableMemory)+gCachedFreeMemory+"MB");
          }
       });

       button_Refresh.setOnClickListener(new View.OnClickListener() {
	   public void onClick(View v) 
	   {
		update_to_system_memory();
		update_to_notification(getString(R.string.app_name), getString(R.string.TotalMemory) +gMemTotal+"MB,"+getString(R.string.AvailableMemory)+gCachedFreeMemory+"MB");
          }
       });




       // Hidden until the first row tap, and hidden again after a save or when the counter drops
       // to zero.
       button_DeleteSelectedAPP.setVisibility(View.GONE);

       button_DeleteSelectedAPP.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
             //Refresh to Local 
             // A failed save stops here: no marker, and the delete button stays up.
             if (!WriteBacktoStorage()) return;
             // The marker is written only after protector.txt is saved.
             MarkTagToRefreshServiceAPPList();
             //Set Visibility of delete button
             button_DeleteSelectedAPP.setVisibility(View.GONE);
             //Refresh UI List of APPs
             refresh_app_list();
         }
       });


 	 list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	 {
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
		    try
		    {
			    // The tag is the adapter's ViewHolder. A negative Index is skipped, and a missing
			    // tag ends up in the catch below.
			    APPListView.ViewHolder vHolder = (APPListView.ViewHolder) view.getTag();
			    int index = vHolder.Index;

			    if (index >= 0) 
			    {
			    	int vProtectedStatus;
			    	int vSetNewProtectedStatus;
			    	button_DeleteSelectedAPP.setVisibility(View.VISIBLE);

				// Toggle the protected status of the tapped app
				vProtectedStatus = adapter.QueryProtectedStatusBYIndex(index);
				// A zero status means the name is re-added to APPName and the counter falls. Any
				// other status removes the name and the counter rises. For example, tapping one
				// row twice gives 1 and then 0, so the button hides. These edits stay in memory
				// until the delete button saves them.
				if ( vProtectedStatus == 0) {
					vSetNewProtectedStatus = 1;
				    	gSelectListCounter--;
					add_to_protect_app_list(vHolder.title.getText().toString());
				} else {
				    	vSetNewProtectedStatus = 0;
				    	gSelectListCounter++;
					del_from_protect_app_list(vHolder.title.getText().toString());
				}
				//Set Protected Status
				adapter.SetProtectedStatusBYIndex(index, vSetNewProtectedStatus);
				// Rebinds the visible rows so the new status shows.
				list.invalidateViews();

				//If gSelectListCounter <= 0 , hide the DeleteAPP button
				if (gSelectListCounter <= 0) {
				    button_DeleteSelectedAPP.setVisibility(View.GONE);
				}
			}

		    } catch (Exception e) 
		    {
			// Any failure is only printed, and that tap changes nothing further.
			e.printStackTrace();
		    }
		}
	});
      

   }

   public void list_invalidate() {
	// Redraws the rows without touching the adapter's data.
	list.refreshDrawableState();
	list.invalidateViews();
   }



   public  native  String InitInfoB();
 
    public native int getmeminfoA();
    public native int getmeminfoB();
    public native int getmeminfoC();
    public native int getmeminfoD();
    public native int getmeminfoE();
    public native int setmeminfoE(int a);

    public native int turbomode();


    /**
     * Kills every process in the current list except this app's own process, processes at
     * foreground importance, and names containing ".launcher". Each one gets killProcess, a
     * SIGNAL_KILL signal, and killBackgroundProcesses by name.
     */
    public void kill_unused_process() {
	List<ActivityManager.RunningAppProcessInfo> vRunningAppProcessInfo = am.getRunningAppProcesses();
	for (final ActivityManager.RunningAppProcessInfo running_process : vRunningAppProcessInfo) {
		if (running_process.pid != android.os.Process.myPid()) {
			if (running_process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (running_process.processName.indexOf(".launcher") ==  -1) {
					android.os.Process.killProcess(running_process.pid);
					android.os.Process.sendSignal(running_process.pid, android.os.Process.SIGNAL_KILL);
					am.killBackgroundProcesses(running_process.processName);
				}
			}
		}
	}
    }

    /**
     * Reads the native figures after InitInfoB, then recomputes used memory from total, free and
     * kernel. Any exception leaves the views and fields partly updated without notice.
     */
    public void update_to_system_memory() {
	try {
		InitInfoB();	
        	gMemTotal = getmeminfoA();
		gMemUser = getmeminfoB();
		gMemKernel = getmeminfoC();
		gMemFree = getmeminfoD();

	    	// am and memory_info are reused, so memory_info must already exist from onCreate.
	    	am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	        am.getMemoryInfo(memory_info);
		gCachedFreeMemory = (int) (memory_info.availMem/1000);
		gCachedFreeMemory = gCachedFreeMemory/1000;

		// The native user figure is overwritten. For example, total 2000, free 1500 and kernel 300
		// gives 200.
		gMemUser = gMemTotal - gCachedFreeMemory - gMemKernel;

		TextView_MemoryTotal.setText(String.valueOf(gMemTotal)+"MB");
		TextView_MemoryFree.setText(String.valueOf(gCachedFreeMemory)+"MB");
		TextView_MemoryUser.setText(String.valueOf(gMemUser)+"MB");
		TextView_MemoryKernel.setText(String.valueOf(gMemKernel)+"MB");

		TextView_MemoryTotal.invalidate();
		TextView_MemoryFree.invalidate();
		TextView_MemoryUser.invalidate();
		TextView_MemoryKernel.invalidate();


		// Clears the old slices so repeated refreshes don't stack up.
		mypie_memory.reset();
		mypie_memory.add_pie_item(Color.RED, gMemKernel, "Kernel Memory");
		mypie_memory.add_pie_item(Color.YELLOW,gMemUser, "APP Used Memory");
		mypie_memory.add_pie_item(Color.GREEN, gCachedFreeMemory, "Free Memory");
		mypie_memory.refreshDrawableState();
		mypie_memory.invalidate();
	      } catch (Exception a) 
	      {

	      }

      }
 
      /**
       * Posts or replaces notification 1; a tap on it reopens MainActivity. Errors are swallowed.
       */
      public void update_to_notification(String vContentTitle, String vContentText) {
        
	try {
		Notification TBNot = new Notification(R.drawable.ic_launcher,getString(R.string.app_name),System.currentTimeMillis());
		// Marks the notification as ongoing under FLAG_FOREGROUND_SERVICE, so the user can't clear
		// it.
		TBNot.flags |= Notification.FLAG_FOREGROUND_SERVICE;
		Intent notificationIntent = new Intent(MainActivity.this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(MainActivity.this, 0, notificationIntent, 0);
		TBNot.setLatestEventInfo(this, vContentTitle,vContentText, contentIntent);
		// The fixed id 1 means each call replaces the previous notification.
		gNotMgr.notify(1, TBNot);
	} catch (Exception a) 
	{

	}

      } 

   /**
    * Yes runs three kill passes, then turbomode(), then refreshes the figures and the notification.
    * An exception during the kills skips the remaining passes but does not stop turbomode().
    */
   public void call_turbomode_messagebox()
   {
   	AlertDialog ad = new AlertDialog.Builder(this).create();
     	ad.setCancelable(false); // This blocks the 'BACK' button 
    	ad.setMessage(getString(R.string.TurboModeMessage));
    	ad.setButton("Yes", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
			try {
				kill_unused_process();
				Thread.sleep(300);
				kill_unused_process();
				Thread.sleep(300);
				kill_unused_process();
				// The last pause is 200 ms, before turbomode runs.
				Thread.sleep(200);
			} catch (Exception a) {}
			// Runs even when a kill pass threw.
			turbomode();
			update_to_system_memory();
			update_to_notification(getString(R.string.app_name), getString(R.string.TotalMemory) +gMemTotal+"MB,"+getString(R.string.AvailableMemory)+gCachedFreeMemory+"MB");
        	}   
    	}); 
    	ad.setButton2("No", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
                	dialog.dismiss();
        	}   
    	}); 
    	ad.show();
   }

    /**
     * Closes this instance when any running task based on MainActivity holds more than one
     * activity.
     */
    private void AvoidDuplicateActivity(ActivityManager am) {
    
	List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
	for (ActivityManager.RunningTaskInfo task : tasks) {
	    // Compared by class name string, so renaming or moving the class stops the match.
	    if (task.baseActivity.getClassName().equals("com.fenvanix.xhighperformancebooster.MainActivity") && task.numActivities > 1 ) {
		finish();
	    }
	}

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    /**
     * Each line of protector.txt becomes one package name. A missing or unreadable file leaves
     * APPName empty or partly filled. The dir field is set as a side effect.
     */
    public void ReadBackFromStorage() {
	APPName.clear();
	try {
	        dir = getPackageManager().getPackageInfo(
                        "com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
                FileInputStream inStream = new FileInputStream(dir + "/protector.txt");

		String line;
		if (inStream != null) {
			InputStreamReader inputreader = new InputStreamReader(inStream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			while (( line = buffreader.readLine()) != null) {
				APPName.add(line);
			}
			inStream.close();
		}
	} catch (Exception a) {

	}
    }

    /**
     * Writes protector.txt.tmp, then puts it in place of protector.txt, so a failed write leaves
     * the old file whole. Returns false when the list was not saved.
     */
    public boolean WriteBacktoStorage() {
		try
		{
		        dir = getPackageManager().getPackageInfo(
                        	"com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
		        File file = new File(dir, "protector.txt");

			// The size is taken once; APPName is not changed during the loop.
			APPNameSize = APPName.size();

			FileOutputStream vFileOutputStream = new FileOutputStream(dir + "/protector.txt.tmp"); 
                        OutputStream outStream = new BufferedOutputStream(vFileOutputStream);

			try {
			for (int i = 0; i < APPNameSize; i++) {
				outStream.write(APPName.get(i).getBytes());
				// A newline after each name matches the readLine parsing in ReadBackFromStorage.
				outStream.write("\n".getBytes());
			}
			outStream.flush();
			} finally {
                        outStream.close();
			}
                        file.delete();
			return new File(dir, "protector.txt.tmp").renameTo(file);
		}
		catch (Exception a)
		{
			return false;
		}
    }

	/**
	 * Ignores names that are already present, so the list holds no duplicates.
	 */
	void add_to_protect_app_list(String a) {
		if (APPName.contains(a)) {
			
		} else {
			APPName.add(a);
		}
	}

	/**
	 * Removes only the first copy of a; an absent name is a no-op.
	 */
	void del_from_protect_app_list(String a) {
		if (APPName.contains(a)) {
			APPName.remove(a);
		}
	}

	/**
	 * Rebuilds the rows from APPName. Names that are no longer installed are skipped but kept in
	 * APPName, so they are written back on the next save.
	 */
	public void refresh_app_list() {
		
		PackageManager pm = getPackageManager();
        
        	adapter.DeleteAll();
        	adapter.notifyDataSetChanged();

	        int i;
	        // Counter numbers only the rows that are actually added. A failed icon or label lookup
	        // skips the name without using up an index.
	        Counter = 0;
		// The counter restarts at zero with each rebuild, so the delete button logic only counts
		// taps made since then.
		gSelectListCounter = 0;

	        APPNameSize = APPName.size();

	        for (i = 0; i < APPNameSize; i++) {
        	        String AppName = APPName.get(i);
			if (appInstalledOrNot(AppName)) {
				try {
			                Drawable drawable_icon = pm.getApplicationIcon(AppName);
					CharSequence c=pm.getApplicationLabel(pm.getApplicationInfo(AppName, PackageManager.GET_META_DATA));
			                // Each row gets icon, package name, label, two flags of 1, and its row
			                // index.
			                adapter.AddItemToLV(drawable_icon, AppName, c.toString(), 1, 1, Counter);
                			Counter++;
				} catch (Exception ez) {}
			}
	        }

        	adapter.notifyDataSetChanged();
		adapter.notifyDataSetChanged();

	}

	/**
	 * True when the package manager finds the package; NameNotFoundException gives false.
	 */
	private boolean appInstalledOrNot(String packageName) {
	    PackageManager vPackageManager = getPackageManager();
	    boolean app_installed = false;
	    try {
		vPackageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		app_installed = true;
	    }
	    catch (PackageManager.NameNotFoundException e) {
		app_installed = false;
	    }
	    return app_installed ;
	}

	/**
	 * Deletes mark.txt and then appends "mark" to it, so the file ends up with exactly one line.
	 * If the first block fails before dir is set, the second block uses the previous dir value.
	 */
	public void MarkTagToRefreshServiceAPPList() {
		try
		{
			dir = getPackageManager().getPackageInfo(
                        	"com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
			File file = new File(dir, "mark.txt");
			file.delete();
		}
		catch (Exception a)
		{
			a.printStackTrace();
		}


		try
		{
			FileOutputStream vFileOutputStream = new FileOutputStream(dir + "/mark.txt", true); 
                        OutputStream outStream = new BufferedOutputStream(vFileOutputStream);
			try {
			outStream.write("mark".getBytes());
			outStream.write("\n".getBytes());
			outStream.flush();
			} finally {
                        outStream.close();
			}
		}
		catch (Exception a)
		{
		}
	}
 

     /**
      * Returns 1 when the rating marker file has a line, otherwise 0.
      */
     public int check_if_ratestar() {

	check_if_CheckIfRateStar();
	return g_check_if_CheckIfRateStar;
    }

    /**
     * Yes opens the store page for this package. Only when that succeeds is the marker written and
     * the star hidden. If no app handles the link, a toast appears instead.
     */
    public void call_ratestar_messagebox() {
        AlertDialog ad = new AlertDialog.Builder(this).create();
        ad.setCancelable(false); // This blocks the 'BACK' button
        ad.setMessage(getString(R.string.RateStarMessage));
        ad.setButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


			Context vContext = getApplicationContext(); 
		        // The URI is built from the running package name, not the hard-coded one used for
		        // the data directory.
		        final Uri marketUri = Uri.parse("market://details?id=" + vContext.getPackageName()); 
		        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri); 
		        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try
			{
		        	vContext.startActivity( marketIntent ); 
				MarkTagToCheckIfRateStar();//indicate RateStar is done
                		imageview_main_star.setVisibility(View.GONE);
			} 
			catch( ActivityNotFoundException ex ) 
			{
				Toast t1 = Toast.makeText(getApplicationContext(),
					getString(R.string.CanNotRateStarMessage), Toast.LENGTH_LONG);
		                t1.show();
		        } 
                }
        });
        ad.setButton2("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                }
        });
        ad.show();
    }

    public void check_if_CheckIfRateStar()
    {

                // Cleared first so that a missing file, read as an exception, leaves 0.
                g_check_if_CheckIfRateStar = 0;

                try {
                        dir = getPackageManager().getPackageInfo(
                                "com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
                        FileInputStream inStream = new FileInputStream(dir + "/MarkTagToCheckIfRateStar.txt");

                        String line;
                        if (inStream != null) {
                                InputStreamReader inputreader = new InputStreamReader(inStream);
                                BufferedReader buffreader = new BufferedReader(inputreader);
                                if (( line = buffreader.readLine()) != null) {
                                        g_check_if_CheckIfRateStar = 1;
                                } else {
                                        g_check_if_CheckIfRateStar = 0;
                                }
				inStream.close();
                        }
                } catch (Exception a) {
                }



    }

	/**
	 * Same delete-then-append pattern as MarkTagToRefreshServiceAPPList, leaving one line that
	 * check_if_CheckIfRateStar reads as 1.
	 */
	public void MarkTagToCheckIfRateStar() {
		try
		{
			dir = getPackageManager().getPackageInfo(
                        	"com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
			File file = new File(dir, "MarkTagToCheckIfRateStar.txt");
			file.delete();
		}
		catch (Exception a)
		{
			a.printStackTrace();
		}


		try
		{
			FileOutputStream vFileOutputStream = new FileOutputStream(dir + "/MarkTagToCheckIfRateStar.txt", true); 
                        OutputStream outStream = new BufferedOutputStream(vFileOutputStream);
			try {
			outStream.write("MarkTagToCheckIfRateStar".getBytes());
			outStream.write("\n".getBytes());
			outStream.flush();
			} finally {
                        outStream.close();
			}
		}
		catch (Exception a)
		{
		}

	}



}
