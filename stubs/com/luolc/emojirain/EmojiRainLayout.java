package com.luolc.emojirain;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Small working replacement for the emoji-rain library's EmojiRainLayout, which is not served
 * here: once started, every drop frequency until the duration is over or stopDropping is called,
 * it adds per image views, each a random one of the added emojis at a random place across the
 * width, lets them fall from top to bottom over the drop duration and removes each when it lands.
 */
public class EmojiRainLayout extends FrameLayout {
    private final List<Integer> emojis = new ArrayList<>();
    private final Random random = new Random();
    private int per = 1;
    private int duration;
    private int dropDuration = 2000;
    private int dropFrequency = 500;
    private long endTime;

    private final Runnable drop = new Runnable() {
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() >= endTime) {
                return;
            }
            for (int n = 0; n < per; n++) {
                dropOne();
            }
            postDelayed(this, dropFrequency);
        }
    };

    public EmojiRainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearEmojis() {
        emojis.clear();
    }

    public void addEmoji(int resId) {
        emojis.add(resId);
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDropDuration(int dropDuration) {
        this.dropDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        this.dropFrequency = dropFrequency;
    }

    public void startDropping() {
        removeCallbacks(drop);
        endTime = SystemClock.uptimeMillis() + duration;
        post(drop);
    }

    public void stopDropping() {
        removeCallbacks(drop);
    }

    private void dropOne() {
        final ImageView emoji = new ImageView(getContext());
        emoji.setImageResource(emojis.get(random.nextInt(emojis.size())));
        addView(emoji, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        emoji.setTranslationX(random.nextFloat() * getWidth());
        emoji.animate().translationY(getHeight()).setDuration(dropDuration)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(emoji);
                    }
                });
    }
}
