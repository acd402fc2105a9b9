/*
 * Robolectric tests of MainActivity's piano keyboard. Before each test the activity is launched
 * and every MediaPlayer it creates is recorded in players. touch sends one event to a key, then
 * shownImage reports which mipmap that key now shows. The tests check the layout of the thirteen
 * keys, the notes the white keys play, that black keys only change image, and that other touch
 * actions change nothing.
 */
package com.example.ken_yuen.piano3;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private MainActivity activity;
    private AbsoluteLayout piano;

    @Before
    public void launch() {
        // The host's part, as a device's codecs: it knows every raw sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Players are added in creation order, so players.get(i) is the one made by the i-th white
        // key pressed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The keyboard is taken to be the first child of the content view; the cast fails if it is
        // anything else.
        piano = (AbsoluteLayout) activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
    }

    private int shownImage(int key) {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) piano.getChildAt(key)).getDrawable();
        // The resource id the bitmap was decoded from lets tests compare against mipmap ids
        // instead of pixels.
        return shadowOf(image.getBitmap()).getCreatedFromResId();
    }

    private int touch(int key, int action) {
        // The event is at local point (10, 10) with both times and the meta state set to zero.
        piano.getChildAt(key).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        return shownImage(key);
    }

    @Test
    public void opensTheKeyboard() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        int[] at = new int[2];
        piano.getLocationInWindow(at);
        assertTrue(activity.getSupportActionBar().isShowing());
        // The key row must start below the shown action bar, not under it.
        assertTrue(at[1] >= activity.getSupportActionBar().getHeight());
        // The first eight keys are white, 135 apart from 0 to 945; the five black ones skip the
        // slot at 364 between 229 and 499.
        int[] xs = {0, 135, 270, 405, 540, 675, 810, 945, 94, 229, 499, 634, 769};
        assertEquals(xs.length, piano.getChildCount());
        for (int i = 0; i < xs.length; i++) {
            PianoKey key = (PianoKey) piano.getChildAt(i);
            AbsoluteLayout.LayoutParams place = (AbsoluteLayout.LayoutParams) key.getLayoutParams();
            assertEquals(xs[i], place.x);
            assertEquals(0, place.y);
            assertEquals(i < 8 ? R.mipmap.wku : R.mipmap.bku, shownImage(i));
        }
    }

    @Test
    public void whiteKeysPlayTheirNotes() {
        for (int i = 0; i < 8; i++) {
            assertEquals(R.mipmap.wkd, touch(i, MotionEvent.ACTION_DOWN));
            // Each white key's down creates exactly one new player.
            assertEquals(i + 1, players.size());
            ShadowMediaPlayer player = shadowOf(players.get(i));
            // Key 0 expects a sound resource named c; any other key i expects c plus i, for
            // example c3 for key 3.
            assertEquals(i == 0 ? "c" : "c" + i, activity.getResources().getResourceEntryName(player.getSourceResId()));
            assertEquals(STARTED, player.getState());
            assertEquals(R.mipmap.wku, touch(i, MotionEvent.ACTION_UP));
            // The up event takes the player to END, not just a pause.
            assertEquals(END, player.getState());
        }
    }

    @Test
    public void blackKeysChangeImageAndPlayNothing() {
        for (int i = 8; i < 13; i++) {
            assertEquals(R.mipmap.bkd, touch(i, MotionEvent.ACTION_DOWN));
            assertEquals(R.mipmap.bku, touch(i, MotionEvent.ACTION_UP));
        }
        // No black key may create any player.
        assertEquals(0, players.size());
    }

    @Test
    public void otherActionsChangeNothing() {
        touch(0, MotionEvent.ACTION_DOWN);
        touch(0, MotionEvent.ACTION_MOVE);
        // Neither move nor cancel releases the key: its pressed image stays and its player keeps
        // playing.
        assertEquals(R.mipmap.wkd, touch(0, MotionEvent.ACTION_CANCEL));
        assertEquals(1, players.size());
        assertEquals(STARTED, shadowOf(players.get(0)).getState());
    }
}
