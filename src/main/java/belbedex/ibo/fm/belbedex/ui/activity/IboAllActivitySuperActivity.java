/*
 * Page end is reported before the session pause, and page start before the session resume, so each
 * pair mirrors the other. A subclass that overrides onPause or onResume must call super, or that
 * screen stops being reported.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Base of the secondary screens. Page tracking is manual (MainActivity turns the automatic
 * activity tracking off), so each screen reports page start and page end under its class name,
 * as PlaybackActivity does.
 */
public class IboAllActivitySuperActivity extends AppCompatActivity
{
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
}
