/*
 * Activity that, in the code shown, only inflates the first_activity layout when created; it
 * attaches no listeners and starts no other screen.
 */
package bririvio.com.gayatrimantra;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.luolc.emojirain.EmojiRainLayout;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {


    //self declared view
    private EmojiRainLayout mContainer;
    ImageButton button_play_pause, button_next, button_previous,start_rain;

    MediaPlayer mediaPlayer;
    RelativeLayout rl_start_app;

    int flag = 0;
    int count;
    ArrayList<Integer> list = new ArrayList<>();
    int index = 0;
    boolean playpausestatus = false;
    boolean status = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything shown on this screen comes from the layout resource alone.
        setContentView(R.layout.first_activity);

    }

}
