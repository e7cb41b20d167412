/*
 * Settings screen that loads stored preferences into its controls and writes each user change back
 * through MySharedPreference. onCreate creates the ad object, initUi binds the views and restores
 * the text-size slider, then initAction restores the radio group and four checkboxes and only
 * afterwards attaches their listeners. The slider position is the text size minus 10. Four text
 * rows open the store listing, a share chooser, the developer page, or a full-screen offerwall ad,
 * and pressing back also shows that ad before the screen closes.
 */
package bririvio.com.gayatrimantra;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.luolc.emojirain.EmojiRainLayout;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    //self declared view
    private EmojiRainLayout mContainer;
    ImageButton button_play_pause, button_next, button_previous,start_rain;

    MediaPlayer mediaPlayer;
    RelativeLayout rl_start_app;
    TextView txt_setting_seekbar,sett_text_rateus,sett_text_share,sett_text_freeapps,sett_text_moreapps;
    SeekBar setting_seekbar;

    StartAppAd startAppAd;

    CheckBox red_lotus_check, rose_check, flower_check, sun_flower_check;

    int flag = 0;
    int count;
    ArrayList<Integer> list = new ArrayList<>();
    int index = 0;
    boolean playpausestatus = false;
    boolean status = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);


        // Created first because both the free-apps click handler and onBackPressed call it.
        startAppAd=new StartAppAd(this);
        // initUi must run before initAction, which reads the checkbox, seekbar and text fields
        // that initUi assigns; reversing the calls would dereference null fields.
        initUi();
        initAction();


    }

    private void initAction() {

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);


        // Only the stored values 0, 1, 3, 5, 7 and 11 match a button; any other value leaves the
        // group as the layout defines it. The check happens before the listener below is attached,
        // so restoring does not write the value back.
        int getValue = MySharedPreference.getImageSwitchingTime(SettingsActivity.this);
        switch (getValue) {
            case 0:
                radioGroup.check(R.id.second0);
                break;
            case 1:
                radioGroup.check(R.id.second01);
                break;
            case 3:
                radioGroup.check(R.id.second1);
                break;
            case 5:
                radioGroup.check(R.id.second2);
                break;
            case 7:
                radioGroup.check(R.id.second3);
                break;
            case 11:
                radioGroup.check(R.id.second4);
                break;
        }


        // Maps each button id to the same number the restore switch above reads, so a saved choice
        // round-trips. For example, choosing second2 stores 5, and on the next visit case 5 checks
        // second2 again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.second0) {
                    MySharedPreference.SaveImageSwitchingTime(SettingsActivity.this, 0);
                }
                if (checkedId == R.id.second01) {
                    MySharedPreference.SaveImageSwitchingTime(SettingsActivity.this, 1);
                } else if (checkedId == R.id.second1) {
                    MySharedPreference.SaveImageSwitchingTime(SettingsActivity.this, 3);
                } else if (checkedId == R.id.second2) {
                    MySharedPreference.SaveImageSwitchingTime(SettingsActivity.this, 5);
                } else if (checkedId == R.id.second3) {
                    MySharedPreference.SaveImageSwitchingTime(SettingsActivity.this, 7);
                } else if (checkedId == R.id.second4) {
                    MySharedPreference.SaveImageSwitchingTime(SettingsActivity.this, 11);
                }
            }
        });

        // The checkboxes are set before their listeners exist, so the restore does not trigger a
        // save.
        int redlotusflag = MySharedPreference.getRedLotus(SettingsActivity.this);

        if (redlotusflag == 1) {
            red_lotus_check.setChecked(true);
        } else {
            red_lotus_check.setChecked(false);
        }
        int roseflag = MySharedPreference.getRose(SettingsActivity.this);
        if (roseflag == 1) {
            rose_check.setChecked(true);
        } else {
            rose_check.setChecked(false);
        }

        int flowerflag = MySharedPreference.getFlower(SettingsActivity.this);
        if (flowerflag == 1) {
            flower_check.setChecked(true);
        } else {
            flower_check.setChecked(false);
        }
        int sunflag = MySharedPreference.getSunFlower(SettingsActivity.this);
        if (sunflag == 1) {
            sun_flower_check.setChecked(true);
        } else {
            sun_flower_check.setChecked(false);
        }

        // Writes 1 when checked and 0 otherwise; the restore above treats only 1 as checked, so
        // any other stored number shows as unchecked.
        red_lotus_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    MySharedPreference.SaveRedLotus(SettingsActivity.this, 1);
                } else {
                    MySharedPreference.SaveRedLotus(SettingsActivity.this, 0);
                }
            }
        });

        rose_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    MySharedPreference.SaveRose(SettingsActivity.this, 1);
                } else {
                    MySharedPreference.SaveRose(SettingsActivity.this, 0);
                }

            }
        });

        flower_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    MySharedPreference.SaveFlower(SettingsActivity.this, 1);
                } else {
                    MySharedPreference.SaveFlower(SettingsActivity.this, 0);
                }

            }
        });

        sun_flower_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    MySharedPreference.SaveSunFlower(SettingsActivity.this, 1);
                } else {
                    MySharedPreference.SaveSunFlower(SettingsActivity.this, 0);
                }

            }
        });


        // Attached after initUi has already called setProgress, so the restored position does not
        // trigger a save here.
        setting_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // text size is the seekbar progress shifted by 10
                txt_setting_seekbar.setText("" +(progress+ 10));
                // Saves on every progress step while dragging, not only when the touch ends. For
                // example, progress 14 shows and stores 24.
                MySharedPreference.SaveTextSize(SettingsActivity.this, progress + 10);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        sett_text_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_VIEW on a web URL lets the system choose the app that opens the store
                // page.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=bririvio.com.gayatrimantra"));
                startActivity(intent);
            }
        });

        sett_text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // This flag removes the chosen share target from the task when the task is reset,
                // so returning to the app shows this screen.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Gayatri Mantra Audio");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hi I have downloaded Gayatri Mantra Audio app \n" +
                        "It is a best app for read and share shayari.\n" +
                        "You should also try\n" + " https://play.google.com/store/apps/details?id=bririvio.com.gayatrimantra");
                // The chooser makes the system show its app picker every time, even if a default
                // share app is set.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        sett_text_moreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer page through the same ACTION_VIEW route as the rate-us row.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper"));
                startActivity(intent);

            }
        });

        sett_text_freeapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests an offerwall ad and immediately asks to show it; both calls go to the
                // object created in onCreate.
                startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
                startAppAd.showAd();
            }
        });
    }

    private void initUi() {

        sett_text_share=(TextView)findViewById(R.id.sett_text_share);
        sett_text_rateus=(TextView)findViewById(R.id.sett_text_rateus);
        sett_text_moreapps=(TextView)findViewById(R.id.sett_text_moreapps);
        sett_text_freeapps=(TextView)findViewById(R.id.sett_text_freeapps);

        red_lotus_check = (CheckBox) findViewById(R.id.red_lotus_check);
        rose_check = (CheckBox) findViewById(R.id.rose_check);
        flower_check = (CheckBox) findViewById(R.id.flower_check);
        sun_flower_check = (CheckBox) findViewById(R.id.sun_flower_check);


        setting_seekbar = (SeekBar) findViewById(R.id.setting_seekbar);
        txt_setting_seekbar = (TextView) findViewById(R.id.txt_setting_seekbar);
        // The stored text size is shifted down by 10 to get the slider position; for example, a
        // stored 18 gives progress 8. SeekBar clamps values outside 0 to its max.
        setting_seekbar.setProgress(MySharedPreference.getTextSize(SettingsActivity.this) - 10);
        // The label is set directly because the change listener is not attached yet, so
        // onProgressChanged does not run for this restore.
        txt_setting_seekbar.setText(""+ MySharedPreference.getTextSize(SettingsActivity.this));

    }


    @Override
    public void onBackPressed() {
        // The ad is requested and shown before super.onBackPressed() closes the activity, so every
        // back press from this screen triggers an offerwall.
        startAppAd.loadAd(StartAppAd.AdMode.OFFERWALL);
        startAppAd.showAd();
        super.onBackPressed();
    }

}
