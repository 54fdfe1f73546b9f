/*
 * Turns an HTTP response for the subclass list into a main-thread update. A failure posts the
 * failure runnable. A successful response is parsed, and a non-null list goes to the success
 * runnable. A null body or a null parse result goes to the empty runnable, so the UI changes only
 * through posted runnables.
 */
package belbedex.ibo.fm.belbedex.ui.activity;

import cz.msebera.android.httpclient.Header;

import player.util.MainHandler;
import belbedex.ibo.fm.belbedex.util.http.ThreadedResponseHandler;

import java.util.ArrayList;

class SubClassListLoadHandler extends ThreadedResponseHandler
{
	
	final SubClassListActivity activity;
	
	SubClassListLoadHandler(SubClassListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t)
	{
		MainHandler.getMainHandler().post( new SubClassListFailureRunnable( this ) );
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		if(responseString != null)
		{
			ArrayList list = this.activity.parseSubClassList( responseString );
			if(list != null)
			{
				MainHandler.getMainHandler().post( new SubClassListSuccessRunnable( this, list ) );// 有数据
				return;
			}
		}
		MainHandler.getMainHandler().post( new SubClassListEmptyRunnable( this ) );// 无数据
	}
}
