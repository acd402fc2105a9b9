/*
 * An image key that swaps between an up and a down picture on touch and, when given a sound
 * resource, plays it while held. ACTION_DOWN creates and starts a MediaPlayer stored in a field,
 * and ACTION_UP stops and releases that same player. So the up branch depends on a preceding down
 * having created it. A voice of -1 means the key swaps images but plays nothing.
 */
package com.example.ken_yuen.piano3;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;

//package中的任意类都能够使用。
public class PianoKey extends ImageView implements View.OnTouchListener  {
    //存储触碰画面与放开画面下的图片ID
    private int _imgUp = 0, _imgDown = 0, _voice = 0;
    private Context _context = null;
    /**
     * Replaced with a new player on every press. The release branch acts on whichever player the
     * latest press created.
     */
    private MediaPlayer _mediaPlayer = null;

    //public（声明为公开的意思）可以让其他场所存取，constructor（方法）的名称必须跟类的名称一模一樣。
    public PianoKey(Context context, int imgUp, int imgDown, int voice) {

        super(context);//呼叫父类型的constructor(方法)并将context（參数）传送进去。

        this._imgUp = imgUp;
        this._imgDown = imgDown;
        this._voice = voice;
        this._context = context;


        //設定按钮的影像
        this.setImageResource(this._imgUp);
        this.setOnTouchListener(this);//设置触碰监听事件
        // Being long-clickable makes the ImageView's own touch handling claim the gesture, so
        // later events such as ACTION_UP keep arriving here.
        this.setLongClickable(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //按钮触碰事件的监听器(利用switch来进行多次判断)
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //觸碰事件
                //改变按钮的影像
                this.setImageResource(this._imgDown);
                System.out.println("按下");
               //如果为有效音频文件(-1为非法值)
                if (_voice != -1) {
                    _mediaPlayer = MediaPlayer.create(_context, _voice);
                    try {
                        _mediaPlayer.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    _mediaPlayer.start();
                }
                break;
            case MotionEvent.ACTION_UP:
                //放开事件
                //改变按钮的影像
                this.setImageResource(this._imgUp);
                System.out.println("釋放");
                //如果为有效音频文件则停止播放
                if (_voice != -1) {
                    // Stop, reset, release in this order frees the player. A released player
                    // cannot be restarted, which is why each press creates a fresh one.
                    _mediaPlayer.stop();
                    _mediaPlayer.reset();
                    _mediaPlayer.release();
                }
                break;
        }
        // Returning false passes the event on to the view's own onTouchEvent, which keeps the
        // touch sequence alive.
        return false;
    }
}
