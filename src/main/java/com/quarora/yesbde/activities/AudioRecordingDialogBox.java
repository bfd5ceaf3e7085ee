/*
 * Records microphone audio into one cache file, lets the user replay it, and on confirmation
 * publishes the file path to static fields of two expression screens. A single button drives the
 * flow, and its label doubles as the state: START begins recording, STOP ends it, PLAY starts
 * playback, "STOP " ends playback and CANCEL closes the dialog. Two handlers on the creating
 * thread refresh the time label, one while recording and one while playing. The recorder and
 * player fields hold objects only between their start and stop calls, and onStop releases
 * whichever is still held.
 */
package com.quarora.yesbde.activities;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarora.yesbde.R;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity;
import com.quarora.yesbde.activities.drawer.MyBirthdayExpressiponActivityNew;
import com.quarora.yesbde.base.MusicUtilities;

import java.io.IOException;

/**
 * Dialog that records microphone audio to a cache file, can play it back, and on the tick hands
 * the file path to the recordAudioURL of both expression screens.
 */
public class AudioRecordingDialogBox extends Dialog
{
	
	Context con;
	Button btn_ok;
	/**
	 * Static, so all instances share it; onCreate rebuilds it from the external cache directory
	 * and the same file name every time.
	 */
	private static String mFileName = null;
	private MediaRecorder mRecorder = null;
	private MediaPlayer   mPlayer = null;
	
	/**
	 * Uptime at which the current recording began; the recording timer measures elapsed time from
	 * it.
	 */
	private long startHTime = 0L ;
	private Handler recordHandler = new Handler() ;
	private Handler playHandler = new Handler() ;
	
	ImageView btn_tick;
	TextView tv_time;
	MusicUtilities musicUtilities;
	
	 long timeInMilliseconds = 0L;

	 /**
	  * Recorded time from earlier sessions, added into updatedTime; stopRecording adds the
	  * finished session's length to it.
	  */
	 long timeSwapBuff = 0L;

	 long updatedTime = 0L;

	public AudioRecordingDialogBox(Context context) {
		super(context);
		this.con=context;
	}
	protected void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.audio_recording_style); 
	    mFileName = con.getExternalCacheDir().getAbsolutePath();
	    mFileName += "/yesbdeaudioexpression.mp3";
	    musicUtilities = new MusicUtilities();
	    
	    btn_ok = (Button)findViewById(R.id.btn_ok);
	    btn_ok.setText("START");
	    
	    tv_time = (TextView)findViewById(R.id.tv_time);
	    btn_tick = (ImageView)findViewById(R.id.btn_tick);
	    btn_tick.setVisibility(View.INVISIBLE);
	    
	    btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// The label is the state. "STOP" ends recording, while "STOP " with a trailing
				// space ends playback, so the two strings must stay distinct here and in the
				// methods that set them.
				if(btn_ok.getText().equals("START"))
				{
					startRecording();
				}
				else if(btn_ok.getText().equals("STOP"))
				{
					stopRecording();
				}
				else if(btn_ok.getText().equals("PLAY"))
				{
					startPlaying();
				}
				else if(btn_ok.getText().equals("STOP "))
				{
					stopPlaying();
				}
				else if(btn_ok.getText().equals("CANCEL"))
				{
					dismiss();
				}
				
			}
		});
	    
		
		btn_tick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Dismisses first, then hands over the path; the tick is made visible only by
				// stopRecording.
				dismiss();
				MyBirthdayExpressionActivity.recordAudioURL = mFileName;
				MyBirthdayExpressiponActivityNew.recordAudioURL = mFileName;
				
			}
		});
	
	}
	
private void startRecording() 
{
	btn_ok.setText("STOP");
	
    mRecorder = new MediaRecorder();
    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    mRecorder.setOutputFile(mFileName);
    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

    // If prepare throws, the recorder is released and the label returns to START so the user can
    // retry; no timer is started in that case.
    try {
        mRecorder.prepare();
    } catch (IOException e) {
        mRecorder.release();
        mRecorder = null;
        btn_ok.setText("START");
        return;
        
    }

    mRecorder.start();
    
    startHTime = SystemClock.uptimeMillis();

	recordHandler .postDelayed(updateTimerThread, 0);
}

private void stopRecording() 
{
	
	// Reveals the tick only after a recording has been stopped.
	btn_tick.setVisibility(View.VISIBLE);
	btn_ok.setText("PLAY");
    mRecorder.stop();
    mRecorder.release();
    mRecorder = null;
    
    timeSwapBuff += timeInMilliseconds;
	recordHandler.removeCallbacks(updateTimerThread);
}

private void startPlaying() 
{
	btn_ok.setText("STOP ");
	mPlayer = new MediaPlayer();
    try 
    {
        mPlayer.setDataSource(mFileName);
        mPlayer.prepare();
        mPlayer.start();
        // Position updates begin after 100 ms and repeat every 100 ms until the end is detected;
        // if any call above throws IOException, the label stays "STOP " and no updates are
        // scheduled.
        playHandler .postDelayed(updatePlayingTimerThread, 100);
    } 
    catch (IOException e) {
    }
}

private void stopPlaying() 
{
	playHandler.removeCallbacks(updatePlayingTimerThread);
	btn_ok.setText("CANCEL");
    mPlayer.release();
    mPlayer = null;
}





private Runnable updateTimerThread = new Runnable() 
{
	 public void run() 
	 {
		      // Adds elapsed time to earlier sessions, then splits it into minutes and seconds.
		      // For example, 75,400 ms gives 75 s, so mins is 1, secs is 15 and the label shows
		      // "01:15".
		      timeInMilliseconds = SystemClock.uptimeMillis() - startHTime;
              updatedTime = timeSwapBuff + timeInMilliseconds;
              int secs = (int) (updatedTime / 1000);
              
              int mins = secs / 60;
              secs = secs % 60;
             

              if(tv_time!=null)
              {
              tv_time.setText(""+String.format("%02d", mins) + ":" 
                              + String.format("%02d", secs));
              }
              
              // Reposts itself with no delay, so the label keeps refreshing until stopRecording or
              // onStop removes this callback.
              recordHandler.postDelayed(this, 0);
		 }
};

private Runnable updatePlayingTimerThread = new Runnable() 
{
	 public void run() 
	 {
		 long totalDuration = mPlayer.getDuration();
		 long currentDuration = mPlayer.getCurrentPosition();
		 
		 tv_time.setText(""+musicUtilities.milliSecondsToTimer(currentDuration));
		 
		 String start = ""+ musicUtilities.milliSecondsToTimer(totalDuration);
		 String current = ""+ musicUtilities.milliSecondsToTimer(currentDuration);
		 Log.e("Time Details", "start "+start+" ,current "+current);
		 // Playback counts as finished when the formatted position equals the formatted duration,
		 // so the check works at the resolution of milliSecondsToTimer; then the label becomes
		 // CANCEL and no further update is posted.
		 if(start.equals(current))
		 {
			 Log.e("Player Status", "Stopped");
			 
						try{
							btn_ok.setText("CANCEL");
							mPlayer.stop();
							playHandler .removeCallbacks(null);
							
						}catch (Exception e) {
							
						
						}
		 }else{
	             playHandler.postDelayed(this, 100);
		 	   }
	     }
};

@Override
public void onStop() 
{
    super.onStop();
    try 
    {
    	// Cancels both timers before releasing, so no pending update runs against a released
    	// object; any exception in this block is swallowed.
    	playHandler .removeCallbacks(updatePlayingTimerThread);
    	recordHandler.removeCallbacks(updateTimerThread);
    	
    	
		    if (mRecorder != null) {
		                    mRecorder.release();
		                    mRecorder = null;
		                }
		
		    if (mPlayer != null) {
		                    mPlayer.release();
		                    mPlayer = null;
		                }
	}
    catch (Exception e) 
    {
		
	}
    
}

}
