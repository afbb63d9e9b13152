/*
 * Displays the help layout with a single button back to StartScreenActivity, launched with
 * NEW_TASK and CLEAR_TOP so an existing start screen in the task is brought forward and the help
 * screen above it is closed.
 */
package com.obbevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class HelpActivity extends Activity{
Button back;
@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpscreenlayout);
		final Intent intent=new Intent(this,StartScreenActivity.class);
		back=(Button)findViewById(R.id.buttonReturnFromHelp);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
			}
		});
	
	}
}
