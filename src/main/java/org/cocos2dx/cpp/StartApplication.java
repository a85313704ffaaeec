/*
 * Loads the native "megjb" library when the application process starts.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class StartApplication extends Application {  
	   
	@Override  
	public void onCreate(){  
	    super.onCreate();  
        System.loadLibrary("megjb"); 
	}
}
