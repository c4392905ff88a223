package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.HashMap;

/**
 * A Simple {@link PullToRefreshBase.OnPullEventListener} that will play a Sound when the
 * {@link PullToRefreshBase.State} changes.
 * <p/>
 * <p/>
 * By default, this class does nothing. For it to do anything, you need to add
 * sounds using the {@link #setSound(PullToRefreshBase.State, int)} method.
 */
public class SoundPullEventListener<V extends View> implements PullToRefreshBase.OnPullEventListener<V> {
    private final Context context;
    private final HashMap<PullToRefreshBase.State, Integer> soundIds;

    private MediaPlayer mediaPlayer;

    public SoundPullEventListener(Context context) {
        this.context = context;
        soundIds = new HashMap<PullToRefreshBase.State, Integer>();
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State event, PullToRefreshBase.Mode direction) {
        // A state with no registered sound plays nothing.
        Integer soundRes = soundIds.get(event);

        if (null != soundRes) {
            playSound(soundRes);
        }
    }

    /**
     * Calling this again for the same state replaces its earlier sound.
     */
    public void setSound(PullToRefreshBase.State event, int resId) {
        soundIds.put(event, resId);
    }

    public void clearSounds() {
        soundIds.clear();
    }
    
    /**
     * This may be null. It is released when its sound finishes, or stopped and released when the next sound plays.
     */
    public MediaPlayer getMediaPlayer(){
    	return mediaPlayer;
    }

    private void playSound(int resId) {
        
        // Only one player exists at a time. A new sound cuts off the previous one instead of
        // overlapping it.
        if(mediaPlayer!=null){
        	mediaPlayer.stop();
        	mediaPlayer.release();
        }
        // MediaPlayer.create returns null if the resource cannot be prepared. Nothing then plays.
        mediaPlayer = MediaPlayer.create(context, resId);
    	if(mediaPlayer!=null) {
    		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
    			@Override
    			public void onCompletion(MediaPlayer mp) {
    				mp.release();
    				if (mediaPlayer == mp) {
    					mediaPlayer = null;
    				}
    			}
    		});
    		mediaPlayer.start();
    	}
    }

}
