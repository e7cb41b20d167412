/*
 * Plays one mantra recording a chosen number of times in a row while a picture slideshow runs, and
 * pauses playback during phone calls. initAction creates the player and wires the play button, the
 * repeat-count choices of 11, 21, 51 or 108, and the picture-interval choices of 1, 3, 5 or 7
 * seconds. The completion listener restarts the track and advances the counter k until it reaches
 * count. initImageChange drives the slideshow through the shared handler and runnable fields, and
 * onResume restarts it with the stored interval. A PhoneStateListener registered in onCreate and
 * removed in onDestroy pauses and resumes the same player, and playpausestatus records that a call
 * caused the pause.
 */
package bririvio.com.gayatrimantra;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class MainActivity extends AppCompatActivity {
    ImageButton button_next,button_play_pause,button_previous;
    int j,flag=0;
    TextView txt_11,txt_21,txt_51,txt_108,txt_count_set;
    MediaPlayer mediaPlayer;
    /**
     * Completed plays in the current run. The screen shows k+1 as the play in progress, and k goes
     * back to 0 only when a run finishes.
     */
    int k = 0;
    /**
     * Set only by the phone listener: true means a call paused playback and it should resume when
     * the call ends.
     */
    boolean playpausestatus = false;
    /**
     * Target number of plays per run, chosen with the txt_ labels.
     */
    int count=11;
    ImageView img_change;
    int[] imageArray = {R.drawable.mata1, R.drawable.mata2,
            R.drawable.mata3, R.drawable.mata4, R.drawable.mata5,R.drawable.mata6,R.drawable.mata7,R.drawable.mata8,
            R.drawable.mata9,R.drawable.mata10};

    TextView img_count_1,img_count_3,img_count_5,img_count_7;
    /**
     * Seconds between slideshow pictures, set by the img_count_ labels and replaced from
     * preferences in onResume.
     */
    int timeinsec = 1;
    Handler handler = new Handler();
    StartAppAd startAppAd;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txt_count_set = (TextView)findViewById(R.id.txt_count_set);

        // Startapp ads...
        startAppAd = new StartAppAd(this);

        // Call for phone listener...
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The null check skips registration when no TelephonyManager is returned.
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Call for initial action...
        initAction();

        // Call for image change...
        initImageChange();

    }

    // Implementation of phone listener...
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state,String incomingNumber){
            // Ringing and off-hook pause only a track that is playing, so a track the user paused
            // stays paused and is not resumed after the call.
            if(state==TelephonyManager.CALL_STATE_RINGING){
                // device is ringing...
                try{
                    // Wrapped in try because mediaPlayer is null after onBackPressed releases it,
                    // until onDestroy unregisters the listener.
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        button_play_pause.setBackgroundResource(R.mipmap.play2);
                        playpausestatus = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            else if(state==TelephonyManager.CALL_STATE_IDLE){
                // Call is finished
                try{
                    // Resumes only what a call paused; playback continues from the paused position
                    // with k unchanged.
                    if(playpausestatus){
                        mediaPlayer.start();
                        playpausestatus = false;
                        button_play_pause.setBackgroundResource(R.mipmap.pause);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            else if(state==TelephonyManager.CALL_STATE_OFFHOOK){
                // In a call of phone is OFF hook
                try{
                    if(mediaPlayer.isPlaying()){
                        mediaPlayer.pause();
                        playpausestatus = true;
                        button_play_pause.setBackgroundResource(R.mipmap.play2);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    private void initImageChange() {
        // onCreate and onResume both call this, so the first resume replaces the cycle started in
        // onCreate instead of adding a second one.
        img_change = (ImageView)findViewById(R.id.img_change);
        // Stop the previous image cycle before starting a new one
        if(runnable != null){
            handler.removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            // This index belongs to the new runnable and starts at 0, so each rebuild restarts the
            // slideshow at the first picture. After the tenth picture it wraps back to 0.
            int i = 0;
            @Override
            public void run() {
                img_change.setImageResource(imageArray[i]);
                i++;
                if(i>imageArray.length - 1){
                    i = 0;
                }

                // The delay is read at each reschedule, so a new interval applies after the frame
                // already pending: with timeinsec 5 the following gaps are 5000 ms.
                handler.postDelayed(this,timeinsec*1000);
            }
        };

        handler.postDelayed(runnable,timeinsec*1000);

    }

    private void initAction() {
        // MediaPlayer.create returns a prepared player, so the button can call start on it
        // directly.
        mediaPlayer = MediaPlayer.create(this, R.raw.gayatrimantra4);
        button_play_pause = (ImageButton)findViewById(R.id.button_play_pause);
        button_play_pause.setBackgroundResource(R.mipmap.play2);
        button_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag++;

                // One button toggles play and pause, and its background shows the action the next
                // tap will take.
                if (mediaPlayer.isPlaying()) {
                    button_play_pause.setBackgroundResource(R.mipmap.play2);
                    mediaPlayer.pause();
                } else {
                    button_play_pause.setBackgroundResource(R.mipmap.pause);
                    mediaPlayer.start();
                    // Starting shows k+1, so a resumed run keeps its number and does not start
                    // over.
                    txt_count_set.setText(""+(k+1));

                }

            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Counts the finished play. With count 11, after the eleventh completion k is 11,
                // which is not below 11, so the player rewinds and pauses and k resets to 0. The
                // track has then played 11 times.
                k++;

                Log.d("Mycount",""+k);
                // k is not reset when count changes, so lowering count mid-run ends the run at the
                // next completion. With k at 15 and 11 chosen, k becomes 16 and the run stops.
                if(k<count) {
                    txt_count_set.setText(""+(k+1));
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                else{

                    // Rewinding before pausing leaves the player at the start, so the next tap
                    // begins a fresh run and shows play 1.
                    mediaPlayer.seekTo(0);
                    mediaPlayer.pause();
                    k = 0;
                    button_play_pause.setBackgroundResource(R.mipmap.play2);
                }

            }
        });

        txt_11 = (TextView)findViewById(R.id.txt_11);
        txt_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each count choice sets count and turns its own label yellow and the other three
                // white; the next three handlers follow the same pattern.
                count = 11;

                txt_11.setTextColor(getResources().getColor(R.color.yellow));
                txt_21.setTextColor(getResources().getColor(R.color.White));
                txt_51.setTextColor(getResources().getColor(R.color.White));
                txt_108.setTextColor(getResources().getColor(R.color.White));
            }
        });



        txt_21 = (TextView)findViewById(R.id.txt_21);
        txt_21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = 21;


                txt_11.setTextColor(getResources().getColor(R.color.White));
                txt_21.setTextColor(getResources().getColor(R.color.yellow));
                txt_51.setTextColor(getResources().getColor(R.color.White));
                txt_108.setTextColor(getResources().getColor(R.color.White));
            }
        });

        txt_51 = (TextView)findViewById(R.id.txt_51);
        txt_51.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = 51;
                txt_11.setTextColor(getResources().getColor(R.color.White));
                txt_21.setTextColor(getResources().getColor(R.color.White));
                txt_51.setTextColor(getResources().getColor(R.color.yellow));
                txt_108.setTextColor(getResources().getColor(R.color.White));
            }
        });

        txt_108 = (TextView)findViewById(R.id.txt_108);
        txt_108.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = 108;

                txt_11.setTextColor(getResources().getColor(R.color.White));
                txt_21.setTextColor(getResources().getColor(R.color.White));
                txt_51.setTextColor(getResources().getColor(R.color.White));
                txt_108.setTextColor(getResources().getColor(R.color.yellow));

            }
        });

        // Default selection matching the initial count of 11. It runs after all four labels are
        // found because it colors each of them.
        count = 11;
        txt_11.setTextColor(getResources().getColor(R.color.yellow));
        txt_21.setTextColor(getResources().getColor(R.color.White));
        txt_51.setTextColor(getResources().getColor(R.color.White));
        txt_108.setTextColor(getResources().getColor(R.color.White));


        img_count_1 = (TextView)findViewById(R.id.img_count_1);
        img_count_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Choosing an interval changes only the field, and the running cycle picks it up
                // at its next reschedule. The choice is not saved, so onResume later replaces it
                // with the stored value.
                timeinsec = 1;

                img_count_1.setTextColor(getResources().getColor(R.color.yellow));
                img_count_3.setTextColor(getResources().getColor(R.color.White));
                img_count_5.setTextColor(getResources().getColor(R.color.White));
                img_count_7.setTextColor(getResources().getColor(R.color.White));

            }
        });

        img_count_3 = (TextView)findViewById(R.id.img_count_3);
        img_count_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timeinsec = 3;

                img_count_1.setTextColor(getResources().getColor(R.color.White));
                img_count_3.setTextColor(getResources().getColor(R.color.yellow));
                img_count_5.setTextColor(getResources().getColor(R.color.White));
                img_count_7.setTextColor(getResources().getColor(R.color.White));
            }
        });

        img_count_5 = (TextView)findViewById(R.id.img_count_5);
        img_count_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timeinsec = 5;

                img_count_1.setTextColor(getResources().getColor(R.color.White));
                img_count_3.setTextColor(getResources().getColor(R.color.White));
                img_count_5.setTextColor(getResources().getColor(R.color.yellow));
                img_count_7.setTextColor(getResources().getColor(R.color.White));
            }
        });

        img_count_7 = (TextView)findViewById(R.id.img_count_7);
        img_count_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                timeinsec = 7;
                img_count_1.setTextColor(getResources().getColor(R.color.White));
                img_count_3.setTextColor(getResources().getColor(R.color.White));
                img_count_5.setTextColor(getResources().getColor(R.color.White));
                img_count_7.setTextColor(getResources().getColor(R.color.yellow));
            }
        });

        // Default interval highlight, applied once all four interval labels exist.
        timeinsec = 1;
        img_count_1.setTextColor(getResources().getColor(R.color.yellow));
        img_count_3.setTextColor(getResources().getColor(R.color.White));
        img_count_5.setTextColor(getResources().getColor(R.color.White));
        img_count_7.setTextColor(getResources().getColor(R.color.White));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }

        try{
            handler.removeCallbacks(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }

        // After releasing the player and the slideshow callback, an offer-wall ad is loaded and
        // shown through the StartApp SDK as the screen closes.
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        startAppAd.showAd();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored interval defaults to 1 and is read before the slideshow restarts, so a value
        // saved in settings takes effect on return.
        timeinsec = MySharedPreference.getImageSwitchingTime(this);

        initImageChange();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LISTEN_NONE unregisters the call listener, so it no longer acts on this activity's
        // player or views.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The null check covers the case where onBackPressed has already released the player.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacks(runnable);
    }
}
