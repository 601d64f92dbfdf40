/*
 * While the gallery's autoPlaying flag is set, this TimerTask sends one message to the gallery's
 * scrollHandler on each timer tick. The advance therefore runs through the Handler and not on the
 * timer thread.
 */
package com.synetec.ktc.widgets.adGallery;

import android.os.Message;

import java.util.TimerTask;

/**
 * 广告自动轮播任务
 * <p>配合时间器Timer使用</p>
 */
final class AutoPlayTask extends TimerTask {
	
	final AdGallery gallery;
	
	AutoPlayTask(AdGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void run() {
    	if(gallery.autoPlaying){
    		Message msg = new Message();
    		// what holds the next position and wraps to 0 at the last item.
    		if(gallery.getSelectedItemPosition() < (gallery.getCount() - 1)){
     			msg.what = gallery.getSelectedItemPosition() + 1;
    		}else{
    			msg.what = 0;
    		}
	         
    		//发送消息个处理器
	        gallery.scrollHandler.sendMessage(msg);
    	}
	}
}
