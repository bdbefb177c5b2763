/*
 * Starts and stops audio gamepad decoding as a headset is plugged in and out. On a plug with a
 * microphone and no active decoder, onReceive broadcasts OPEN_ACTION, waits, calls start and then
 * onConnected; on unplug with a decoder it calls stop and onDisconnected. start records mono
 * 16-bit PCM from the microphone at 44100 Hz into a new AudioPadDecoder that reports back to this
 * object. onSendMotion filters axis values so subclasses get onAxisChanged only for changes.
 * register must be called for broadcasts to arrive, and unregister stops decoding before removing
 * the receiver.
 */
package com.zenverex.input;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import com.zenverex.input.AudioPadDecoder.DecoderListener;

public abstract class BaseHeadsetPlugReceiver extends BroadcastReceiver implements DecoderListener {
	public static final boolean ENABLED = true;

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord recorder;
    private AudioPadDecoder decoder;
    protected Activity activity;
    private int[] lastMotion;
    
    public BaseHeadsetPlugReceiver(Activity activity) {
        super();
        this.lastMotion = new int[4];
        this.activity = activity;
    }
    
    public static void register(Activity activity, BaseHeadsetPlugReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        activity.registerReceiver(receiver, filter);
    }
    
    public static void unregister(Activity activity, BaseHeadsetPlugReceiver receiver) {
        receiver.stop();
        activity.unregisterReceiver(receiver);
    }
    
    /**
     * Takes effect only after start has created the decoder; a listener set earlier is dropped.
     */
    public void setListener(ReportListener listener) {
    	if(decoder!=null){
    		decoder.setListener(listener);
    	}
    }

    public void start() {
        // stop clears both recorder and decoder, so each start builds a new AudioRecord and
        // decoder using the minimum buffer size.
        stop();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,CHANNEL_CONFIG,AUDIO_FORMAT);
        if (recorder == null) {
            recorder = new AudioRecord(AudioSource.MIC,SAMPLE_RATE,CHANNEL_CONFIG,AUDIO_FORMAT,bufferSize);
        }
        if (decoder == null) {
            decoder = new AudioPadDecoder(this);
            decoder.sampleRate = SAMPLE_RATE;
        }
        decoder.startRecording(recorder, bufferSize);
    }

    /**
     * Nulling the decoder lets the next plug event start again, since onReceive starts only when
     * decoder is null.
     */
    public void stop() {
        if (decoder != null) {
            decoder.stopRecording();
            decoder = null;
            recorder = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // state 0 is unplugged and 1 is plugged. The decoder null checks make a repeated broadcast
        // of the same state do nothing.
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state",0) == 0) {
                if(decoder != null) {
                    stop();
                    this.onDisconnected();
                }
            } else if (intent.getIntExtra("state",0) == 1) {
                if (intent.getIntExtra("microphone", 0) == 1) {
                    if (decoder == null) {
                        Intent intent1 = new Intent();
                        intent1.setAction(AudioPadDecoder.OPEN_ACTION);
                        intent1.putExtra("open", true);
                        activity.sendBroadcast(intent1);
                            try {
                    			// The sleep runs on the thread delivering the broadcast and holds
                    			// back start for one second after OPEN_ACTION is sent.
                    			Thread.sleep(1000);
                    		} catch (InterruptedException e) {
                    			e.printStackTrace();
                    		}
                        this.start();
                        this.onConnected();
                    }
                }
            }
        }
    }

    @Override
    public void onSendMotion(int[] vs) {
        for (int i = 0; i < 4; i++) {
            if (this.lastMotion[i] != vs[i]) {
                this.lastMotion[i] = vs[i];
                this.onAxisChanged(i, vs[i]);
            }
        }
    }

    public abstract void onAxisChanged(int axis, int value);
}
