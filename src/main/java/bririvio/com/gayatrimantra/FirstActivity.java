/*
 * Runs a start screen with a flower-rain layer, bell and conch sound buttons and a cycling
 * picture, and hands off to MainActivity or SettingsActivity. onCreate wires the buttons, then
 * initEmojiRain and initImageChange build the rain and the picture cycle. onResume rebuilds both
 * from stored preferences, so choices made in SettingsActivity show on return. The shared handler
 * and runnable fields drive the picture cycle, and status records whether rain is falling. The two
 * navigation buttons stop the rain, release both sound players and remove the pending picture
 * callback as they leave.
 */
package bririvio.com.gayatrimantra;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.luolc.emojirain.EmojiRainLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

public class FirstActivity extends AppCompatActivity {
    ImageButton button_next,button_play_pause,button_previous;
    int j,flag=0;
    /**
     * mediaPlayer holds the conch sound and mediaPlayer1 the bell. Keeping them apart lets both
     * sounds overlap, and each click handler releases only its own player before replacing it.
     */
    MediaPlayer mediaPlayer,mediaPlayer1;
    ArrayList<Integer>list = new ArrayList<>();
    int i = 0;
    boolean playpausestatus = false;
    private EmojiRainLayout mContainer;
    Button start_next_page;
    RelativeLayout rl_start_app;
    /**
     * True while no rain is falling, so the next tap on start_rain starts it. The navigation
     * buttons reset it to true after stopDropping.
     */
    boolean status = true;
    ImageButton start_rain,start_settings;
    ImageView img_change_first;
    /**
     * Seconds between picture changes, replaced from preferences in onResume and read again each
     * time the runnable reschedules itself.
     */
    int timeinsec = 1;
    /**
     * The no-argument constructor binds to the main thread here, so posted runnables run on the UI
     * thread and may change views.
     */
    Handler handler = new Handler();
    Runnable runnable;
    int[] imageArray = {R.drawable.mata1, R.drawable.mata2,
            R.drawable.mata3, R.drawable.mata4, R.drawable.mata5,R.drawable.mata6,R.drawable.mata7,R.drawable.mata8,
            R.drawable.mata9,R.drawable.mata10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.first_activity);

        // Startapp ads setup...
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        StartAppAd.disableSplash();
        rl_start_app = (RelativeLayout) findViewById(R.id.rl_start_app);



        start_rain = (ImageButton)findViewById(R.id.start_rain);

        start_next_page = (Button)findViewById(R.id.start_next_page);

        start_next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stopping the rain and resetting status together means that, after a return, the
                // first tap on start_rain starts dropping again.
                mContainer.stopDropping();
                status = true;
                startActivity(new Intent(FirstActivity.this, MainActivity.class));

                if(mediaPlayer1!=null){
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                try{
                    // Removing the pending callback stops the picture cycle while this screen is
                    // hidden; onResume starts a fresh one.
                    handler.removeCallbacks(runnable);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        ImageButton start_bell = (ImageButton)findViewById(R.id.start_bell);
        start_bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Releasing the previous bell player first makes a repeated tap restart the sound
                // from the beginning, with only one bell player alive at a time.
                if(mediaPlayer1!=null){
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
                mediaPlayer1 = MediaPlayer.create(FirstActivity.this, R.raw.temple_bell5);
                mediaPlayer1.start();


            }
        });
        ImageButton start_conch = (ImageButton)findViewById(R.id.start_conch);
        start_conch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same release-then-create pattern as the bell, applied to the conch player.
                if(mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = MediaPlayer.create(FirstActivity.this, R.raw.shankh);
                mediaPlayer.start();
            }
        });
        start_settings = (ImageButton)findViewById(R.id.start_settings);
        start_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both sounds are released before settings opens, so nothing keeps playing behind
                // that screen.
                if(mediaPlayer1!=null){
                    mediaPlayer1.release();
                    mediaPlayer1 = null;
                }
                if (mediaPlayer!=null){
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                mContainer.stopDropping();
                status = true;
                startActivity(new Intent(FirstActivity.this,SettingsActivity.class));
                try{
                    handler.removeCallbacks(runnable);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        initEmojiRain();

        start_rain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips between dropping and stopped, using status to know which one
                // applies.
                if(status){
                    mContainer.startDropping();
                    status = false;
                }
                else{
                    mContainer.stopDropping();
                    status = true;
                }
            }
        });

        initImageChange();
    }

    // Emoji rain activity here......

    private void initEmojiRain() {

        // Runs from onCreate and again from every onResume, so the emoji set is cleared before it
        // is rebuilt from the stored flower choices.
        mContainer = (EmojiRainLayout) findViewById(R.id.group_emoji_container);
        mContainer.clearEmojis();
        // Each getter returns 1 when nothing was saved, so on first launch all four flowers are
        // included.
        int redLotus = MySharedPreference.getRedLotus(this);
        if(redLotus == 1){
            mContainer.addEmoji(R.mipmap.lotus);
        }
        int rose = MySharedPreference.getRose(this);
        if(rose == 1){
            mContainer.addEmoji(R.mipmap.rose);
        }
        int flower = MySharedPreference.getFlower(this);
        if(flower == 1){
            mContainer.addEmoji(R.mipmap.flower);
        }
        int sunFlower = MySharedPreference.getSunFlower(this);
        Log.d("Flower","A "+sunFlower);
        if(sunFlower == 1){
            mContainer.addEmoji(R.mipmap.sunflower);
        }

        // Hibiscus is always added, so the rain has at least one emoji even when every stored
        // flower choice is 0.
        mContainer.addEmoji(R.mipmap.hibiscus);
        mContainer.setPer(5);
        mContainer.setDuration(720000);
        mContainer.setDropDuration(2400);
        mContainer.setDropFrequency(200);
    }


    @Override
    public void onBackPressed() {
        // Players are released and the image cycle removed after super.onBackPressed().
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        if(mediaPlayer1!=null){
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void initImageChange() {
        img_change_first = (ImageView)findViewById(R.id.img_change_first);
        // The runnable keeps its own index i, apart from the activity's field i. With ten images
        // it shows index 0 to 9; after index 9 it becomes 10, which is greater than 9, so it wraps
        // to 0 and the cycle repeats.
        runnable = new Runnable() {
            int i = 0;
            @Override
            public void run() {
                img_change_first.setImageResource(imageArray[i]);
                i++;
                if(i>imageArray.length - 1){
                    i = 0;
                }

                // Reposting itself keeps the cycle going, using timeinsec as it stands now: with
                // timeinsec 3 the next picture comes 3000 ms later.
                handler.postDelayed(this,timeinsec*1000);
            }
        };

        // The first picture change happens only after one full interval.
        handler.postDelayed(runnable,timeinsec*1000);

    }

    @Override
    protected void onResume() {
        super.onResume();

        timeinsec = MySharedPreference.getImageSwitchingTime(this);


        // Call for emoji rain...
        initEmojiRain();

        // Call for image change...
        try{
            // The old runnable must be removed before initImageChange replaces the field. Once the
            // field points to a new runnable, the old one can no longer be removed and two cycles
            // would run. onCreate already started one, so the first onResume depends on this step.
            handler.removeCallbacks(runnable);
        }catch (Exception e){
            e.printStackTrace();
        }

        initImageChange();
    }
}
