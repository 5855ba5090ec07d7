/*
 * Broadcast receiver that starts TimeService whatever intent it receives. Boot completed, a
 * battery change, screen on or off, the time tick, a package restart, the custom stop action and
 * any other action all lead to the same startService call. Calling startService on a service that
 * is already running gives it another start command rather than creating a second instance.
 */
package com.fenvanix.xhighperformancebooster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartMyServiceAtBootReceiver extends BroadcastReceiver
{

	     
	 @Override
	 public void onReceive(Context context, Intent intent)
	 {
	   if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) 
	   {
		    Intent s = new Intent(context, TimeService.class);
		    context.startService(s);
	   }
	   else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) 
	   {
		   Intent s = new Intent(context, TimeService.class);
		   context.startService(s);		   
	   }	
	   else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) 
	   {
		   Intent s = new Intent(context, TimeService.class);
		   context.startService(s);
	   }	  
	   else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) 
	   {
		    Intent s = new Intent(context, TimeService.class);
		    context.startService(s);
	   }	   
	   else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) 
	   {
		    Intent s = new Intent(context, TimeService.class);
		    context.startService(s);
	   }	
	   else if (Intent.ACTION_PACKAGE_RESTARTED.equals(intent.getAction())) 
	   {
		    Intent s = new Intent(context, TimeService.class);
		    context.startService(s);
	   }	
	   else if ("android.intent.action.STOP_SERVICE".equals(intent.getAction())) 
	   {
		    Intent s = new Intent(context, TimeService.class);
		    context.startService(s);
	   }	
	   else
	   {
		   Intent s = new Intent(context, TimeService.class);
		   context.startService(s);						  
	   }
  }
}
