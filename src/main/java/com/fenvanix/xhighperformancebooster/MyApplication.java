/*
 * Holds the MainActivity that registers itself in onCreate, so other code can reach it through the
 * application object.
 */
package com.fenvanix.xhighperformancebooster;

import android.app.Application;

public class MyApplication extends Application
{
    public  MainActivity gMainActivity = null; 
    public  MainActivity getMainActivity()
    {
        return gMainActivity;
    }
    public  void setMainActivity(MainActivity vMainActivity)
    {
        gMainActivity = vMainActivity;
    }
    
}
