package com.fennorix.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartScreenActivityTest {

	static StartScreenActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(StartScreenActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(StartScreenActivity.class, intent).setup().get();
	}

	@Test
	public void newGameStartsBallActivityWithoutLoad() {
		StartScreenActivity activity = launch();
		activity.findViewById(R.id.buttonStart).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BallActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("load", true));
	}
}
