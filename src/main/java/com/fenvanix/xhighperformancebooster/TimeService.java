/*
 * Runs as a sticky foreground service that, about once a second, looks at which package owns the
 * top activity and, when that package is listed in protector.txt in the app's data directory,
 * kills other processes to free memory for it. onCreate loads the settings files, registers the
 * screen receiver and starts a Timer whose task posts each tick to the main-thread Handler, so the
 * per-tick work runs on one thread. call_to_check_the_top_process reacts when the top package
 * changes. call_one_touch_optimization, driven by a shared tick counter, samples free memory,
 * reports it in the notification and a toast, and repeats the kill when free memory is low.
 */
package com.fenvanix.xhighperformancebooster;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {

	/**
	 * Stack traces from the many catch blocks are printed only when this is 1; otherwise every
	 * failure is silent.
	 */
	int gDebug=0;
	
	private NotificationManager gNotMgr;
	
	private Handler mHandler = new Handler();
	private Timer mTimer = null;
    ActivityManager am = null;
    private String dir = null;
    
    /**
     * Starts true and is kept current by the receiver from ScreenOnOff;
     * call_one_touch_optimization skips memory checks and kills while it is false.
     */
    boolean if_screen_on=true;
    
    
    int gTimeDisplayTimerTaskState=99999;

    /**
     * Package names read line by line from protector.txt; a top package must equal one of them
     * exactly to start boost mode.
     */
    List<String> APPName = new ArrayList<String>();
    private int APPNameSize;
    public String packageName;
    
    /**
     * Non-null only while a listed package is on top; it gates the per-tick call to
     * call_one_touch_optimization and is spared by kill_unused_process.
     */
    private String gCurrentMemoryBoostAPPName=null;
    /**
     * Last package seen on top other than this app, so the boost check runs once per change of top
     * package and not on every tick.
     */
    private String pre_process_name=null;
    
    private int gPasswordType=0;    
    int g_check_if_password_or_type_change=0;
        
    ActivityManager.MemoryInfo memory_info = null;
    public int gcall_one_touch_optimization=0;
    public long prev_mem=0;
    public int gCachedFreeMemory;
    
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);	
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and restarts the timer.
		return START_STICKY;
	}
	
	private BroadcastReceiver receiverScreen = null;
	private void ScreenOnOff() {
                receiverScreen = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                        if_screen_on=true;
                        
                    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                        if_screen_on=false;
                    }
                }
        	};
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // USER_PRESENT is delivered too, but matches neither branch, so it leaves if_screen_on
        // unchanged.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiverScreen, filter);
    }
    
	public IBinder onBind(Intent arg0) {
		// Returning null means the service cannot be bound; it is only started.
		return null;
	}

	public void onDestroy() {
		try {
			// The timer and receiver are released before super.onDestroy, so no tick runs against
			// a destroyed service.
			if (mTimer != null) {
				mTimer.cancel();
			} 
			if (receiverScreen != null) {
				unregisterReceiver(receiverScreen);
			}
			super.onDestroy();
		} catch (Exception e) {
			if(gDebug==1){e.printStackTrace();}
		}
	}
	
	public void onReceive(Context context, Intent intent) {
		try {
			// BOOT_COMPLETED only refreshes dir; the other listed actions reach empty branches and
			// change nothing.
			if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) { 
				try{
                    dir = getPackageManager().getPackageInfo("com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
				}catch(Exception e1){if(gDebug==1){e1.printStackTrace();}}
			}else if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction()) 
					|| "android.intent.action.SCREEN_ON".equals(intent.getAction())
					|| "android.intent.action.SCREEN_OFF".equals(intent.getAction())
					|| "android.intent.action.USER_PRESENT".equals(intent.getAction())
					|| "android.intent.action.TIME_TICK".equals(intent.getAction())
					) {
				
			}else if("android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())){
				
			}
		} catch (Exception e) {
			if(gDebug==1){e.printStackTrace();}	
		}
	}
	
	public void onCreate() {
		try {
			super.onCreate();
			gNotMgr = (NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
			
			try{
                dir = getPackageManager().getPackageInfo("com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
			}catch(Exception e1){if(gDebug==1){e1.printStackTrace();}}
			
			// The notification is posted before the settings are read, so the service is in the
			// foreground from the start.
			update_to_notification(getString(R.string.app_name),getString(R.string.app_name),0);
			// Settings are read before the timer is scheduled, so the first tick already sees the
			// protected list.
			ReadTypeBackFromStorage();
            ReadBackFromStorage();
        	ScreenOnOff();
        	
			if (mTimer != null) {
				mTimer.cancel();
			} else {
				mTimer = new Timer();
			}
			// Zero delay makes the first check run at once, then every NOTIFY_INTERVAL
			// milliseconds.
			mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0, NOTIFY_INTERVAL);	
		} catch (Exception ex) {
			if(gDebug==1){ex.printStackTrace();}	
		}
	}
	class TimeDisplayTimerTask extends TimerTask {
		public void run() {
			// TimerTask runs on the Timer's own thread; posting to mHandler, which was created
			// with the service, moves the work onto the main thread.
			mHandler.post(new Runnable() { public void run() {
				try{
                    // Optimization ticks advance only while a protected app is on top, so the
                    // 30-tick cycle stops when it leaves.
                    if(gCurrentMemoryBoostAPPName!=null){call_one_touch_optimization(0);}
					call_to_check_the_top_process();
				}catch(Exception e){}
			}});	
		}
	}
	
	
	
	
	
	public void ToBeForeground(Notification tBNot,PendingIntent v_intent){
		
	}
	/**
	 * One second per tick, so the modulo-30 steps in call_one_touch_optimization are roughly
	 * 30-second cycles.
	 */
	public static final long NOTIFY_INTERVAL = 1*1000;
	/**
	 * index 0 shows the launcher icon for the idle state and any other value the boost icon; every
	 * call reuses id 1, so each update replaces the same notification, and tapping it opens
	 * MainActivity.
	 */
	public void update_to_notification(String Title,String text,int index){
		try{
			Notification tBNot;
			if(index==0){tBNot = new Notification(R.drawable.ic_launcher, getString(R.string.app_name),System.currentTimeMillis());}
			else{tBNot = new Notification(R.drawable.boost, getString(R.string.app_name),System.currentTimeMillis());}
			tBNot.flags |= Notification.FLAG_FOREGROUND_SERVICE; 
			Intent notificationIntent = new Intent(TimeService.this, MainActivity.class);
			
			PendingIntent contentIntent = PendingIntent.getActivity(TimeService.this,0,notificationIntent,0);
			tBNot.setLatestEventInfo(TimeService.this,Title, text, contentIntent);
			startForeground(1, tBNot);
			
			gNotMgr.notify(1, tBNot);
			startForeground(1, tBNot);
		}catch(Exception e){
			if(gDebug==1){e.printStackTrace();}	
		}
	}
	
    public void ReadBackFromStorage() {
        try {
      	  // The list is cleared first, so a missing or unreadable protector.txt leaves it empty
      	  // and no package is boosted.
      	  APPName.clear();
        } catch (Exception e) { 
        	if(gDebug==1){e.printStackTrace();}	
        }
        
        FileInputStream inStream;
        try {
            dir = getPackageManager().getPackageInfo("com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir; 
            inStream = new FileInputStream(dir+"/protector.txt");
            if(inStream!=null) {
                InputStreamReader inputreader  = new InputStreamReader(inStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line; 
                while((line = buffreader.readLine()) != null) {
                	APPName.add(line);
                }
                inStream.close();
            } 
        } catch (Exception e) { 
        	if(gDebug==1){e.printStackTrace();}	
        } 
    }
	
    public int gUnderBoostMode = 0;
    /**
     * Stops at the first exact match, so duplicate lines in protector.txt have no extra effect; a
     * match sets the boost notification and target, then runs an immediate kill through
     * call_one_touch_optimization(1).
     */
    public void check_if_secure_APP(String check_string){
	    try{
            APPNameSize = APPName.size();
	        for(int indexc=0;indexc<APPNameSize;indexc++){
	        	if(check_string.equals(APPName.get(indexc))){
	        		gUnderBoostMode=1;
	        		update_to_notification(getString(R.string.app_name),getString(R.string.OptimizeTarget)+":"+check_string,1);
	        		gCurrentMemoryBoostAPPName=check_string;
	        		call_one_touch_optimization(1);
	        		break;
	        	}
	        }
	    }catch(Exception e){if(gDebug==1){e.printStackTrace();}};
    }
    
    /**
     * Reads only the first line of type.txt: a non-zero number becomes 1, zero stays 0, an empty
     * file gives 0, and a missing file or non-numeric line leaves gPasswordType unchanged.
     */
    public void ReadTypeBackFromStorage() {
        FileInputStream inStream;
        try { 
            dir = getPackageManager().getPackageInfo("com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
            inStream = new FileInputStream(dir+"/type.txt");
            if(inStream!=null) {
                InputStreamReader inputreader  = new InputStreamReader(inStream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line; 
                if ((line = buffreader.readLine()) != null) {
                	gPasswordType=Integer.parseInt(line);
                    if(gPasswordType!=0){gPasswordType=1;}
                }else{gPasswordType=0;}
                inStream.close();
            } 
        } catch (Exception e) { 
        	if(gDebug==1){e.printStackTrace();}	
        }
    }
   
	public void call_to_check_the_top_process(){
		try {
    		check_if_password_or_type_change();    		
    		// mark.txt acts as a one-shot signal: when it had content, both settings files are
    		// reloaded once.
    		if(g_check_if_password_or_type_change==1){ReadTypeBackFromStorage();
            ReadBackFromStorage();g_check_if_password_or_type_change=0;}
    		
    		am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);                
			// Only the single most recent task is asked for; its top activity's package is treated
			// as the app in use.
			List< ActivityManager.RunningTaskInfo > task = am.getRunningTasks(1);
			ActivityManager.RunningTaskInfo ar = task.get(0);
			packageName = ar.topActivity.getPackageName();
			
			// While this app itself is on top the target is cleared but pre_process_name is kept,
			// so coming back to the same package does not run the check again.
			if(packageName.equals("com.fenvanix.xhighperformancebooster")){gCurrentMemoryBoostAPPName=null;
            }else{							
				if((pre_process_name!=null)&&(packageName.equals(pre_process_name))){}else{
				    // On any new package the notification is reset to idle and the target cleared
				    // before check_if_secure_APP decides whether to boost.
				    update_to_notification(getString(R.string.app_name),getString(R.string.app_name),0);
				    pre_process_name=packageName;gCurrentMemoryBoostAPPName=null;
				    check_if_secure_APP(packageName);
				}			
			}
		}catch(Exception e){if(gDebug==1){e.printStackTrace();}}
	}
    public void check_if_password_or_type_change(){
    	// The flag is reset first, so a missing or empty mark.txt means no reload.
    	g_check_if_password_or_type_change=0;
    	FileInputStream inStream;
          try {
              dir = getPackageManager().getPackageInfo("com.fenvanix.xhighperformancebooster", 0).applicationInfo.dataDir;
              inStream = new FileInputStream(dir+"/mark.txt");
              if(inStream==null) {return;  } 
              InputStreamReader inputreader  = new InputStreamReader(inStream);
              BufferedReader buffreader = new BufferedReader(inputreader);                
              if ((buffreader.readLine()) != null) {g_check_if_password_or_type_change=1;
              }else{g_check_if_password_or_type_change=0;}
              inStream.close();          
          } catch (Exception e) { 
        	if(gDebug==1){e.printStackTrace();}  
        } 
        
        try{
          // The file is deleted after each read whatever it held, so one write to mark.txt
          // triggers at most one reload.
          File f = new File(dir, "mark.txt");f.delete();
        }catch(Exception e){if(gDebug==1){e.printStackTrace();}}	
      
    }
    
    
    /**
     * directly 1 kills at once and restarts the cycle at tick 0; directly 0 advances the tick
     * counter. With counter%30 at 0 to 5 after a kill, it samples free memory and at 5 reports the
     * peak; at 9 it restores the idle notification; at 29 it checks free memory and kills again
     * below 60 MB.
     */
    public void call_one_touch_optimization(int directly) {
    	if(directly==0){
    		gcall_one_touch_optimization++;
    		if((gPerformOptimize==1)&&(gcall_one_touch_optimization%30<=5)){
        		if(am==null){am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);}
        		if(memory_info==null){memory_info = new ActivityManager.MemoryInfo();}
        		am.getMemoryInfo(memory_info);
    			// prev_mem keeps the highest available memory seen in the sampling window, so the
    			// report shows the best result after the kill.
    			if(prev_mem<memory_info.availMem){prev_mem=memory_info.availMem;}
        		if(gcall_one_touch_optimization%30==5){
        			gPerformOptimize=0;
        			// Bytes become decimal megabytes: 523,000,000 gives 523000, then 523.
        			long savedMem = (int)(prev_mem / 1000) / 1000;
        			gCachedFreeMemory=(int)savedMem;
        			gUnderBoostMode=1;
            		update_to_notification(getString(R.string.app_name),"Save Free Memory:"+savedMem+"MB",1);
        			Toast.makeText(TimeService.this, getString(R.string.OptimizeTarget)+"("+savedMem+"MB):" + gCurrentMemoryBoostAPPName,Toast.LENGTH_SHORT).show();
        		}
    			return;
    		}
			if((gUnderBoostMode==1)&&(gcall_one_touch_optimization%30==9)){
				gUnderBoostMode=0;
            	update_to_notification(getString(R.string.app_name),getString(R.string.app_name),0);
			}
    		if(gcall_one_touch_optimization%30!=29){return;}
    	}else{gcall_one_touch_optimization=0;}
    	// prev_mem is zeroed before each check, so the next sampling window starts fresh.
    	prev_mem=0;
    	
    	if(if_screen_on){}else{return;}
    	
		if(am==null){am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);}
		if(memory_info==null){memory_info = new ActivityManager.MemoryInfo();}
		am.getMemoryInfo(memory_info);
        long savedMem = (int)(memory_info.availMem / 1000) / 1000;
        gCachedFreeMemory=(int)savedMem;
        // Below 60 MB free, or on a direct call, processes are killed and gPerformOptimize set so
        // the next ticks sample and report memory.
        if(savedMem<60 || directly==1){
    		kill_unused_process();
    		gPerformOptimize=1;
    	}
    }
    public int gPerformOptimize=0;
    /**
     * Relies on am having been set by call_one_touch_optimization before the call. Spares this
     * process, foreground processes, names containing ".launcher" and the current boost target;
     * each remaining one gets killProcess, SIGNAL_KILL and killBackgroundProcesses in turn.
     */
    public void kill_unused_process() {
        List<RunningAppProcessInfo> procList = am.getRunningAppProcesses();
            
        for(RunningAppProcessInfo appProcess : procList){
            if (appProcess.pid != Process.myPid() && appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.indexOf(".launcher")==-1) {
            	if((gCurrentMemoryBoostAPPName==null)||(!appProcess.processName.equals(gCurrentMemoryBoostAPPName))){
            		// Spares every process whose name contains "com.fenvanix.".
            		if(appProcess.processName.indexOf("com.fenvanix.")==-1){
            		      android.os.Process.killProcess(appProcess.pid);
            		      android.os.Process.sendSignal(appProcess.pid, Process.SIGNAL_KILL);
            		      am.killBackgroundProcesses(appProcess.processName);
            		}
            	}
            }
        }
    }
}
