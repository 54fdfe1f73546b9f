/*
 * Clears the image pipeline caches off the main thread, then posts CacheClearFinishTask to the
 * main handler so the cache row shows the new size.
 */
package belbedex.ibo.fm.belbedex.ui.activity.user;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import belbedex.ibo.fm.belbedex.entity.detail.SettingItem;
import player.util.MainHandler;

class CacheClearThread extends Thread {
	final SettingActivity activity;
	final SettingItem item;
	
	CacheClearThread(SettingActivity activity, SettingItem item){
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void run(){
		//清除缓存
		try{
			ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
			// If clearing or this sleep throws, the error is only printed and the finish task
			// below is still posted.
			Thread.sleep(1500);
		}
		catch(Exception err){
			err.printStackTrace();
		}
		//UI更新
		MainHandler.getMainHandler().post(new CacheClearFinishTask(this));
	}
}
