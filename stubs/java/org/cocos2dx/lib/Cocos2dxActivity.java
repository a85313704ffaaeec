package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

// Stand-in for the engine's activity (not the engine): it only puts up the engine's view.
public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new Cocos2dxGLSurfaceView(this));
	}
}
