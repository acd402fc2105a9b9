/*
 * Builds a portrait-only piano keyboard in code on an absolute layout. It first places eight white
 * keys side by side, each with its own sound. It then adds five silent black keys, which are drawn
 * over the whites because later children of a layout paint on top.
 */
package com.example.ken_yuen.piano3;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.AbsoluteLayout;

public class MainActivity extends AppCompatActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //创建一个绝对布局方式的界面
        AbsoluteLayout piano = new AbsoluteLayout(this);
        this.setContentView(piano);
        int wx=0,wy=0;
        for(int i=0;i<8;i++){
            // Keys are 135 px apart. The sound id R.raw.c + i takes the i-th resource after c, so
            // the eight note files must have consecutive raw ids in key order.
            wx=i*135;
            wy=0;
            //创建PianoKey （混合Image与Button）对象
            PianoKey whiteKey = new PianoKey(this,R.mipmap.wku,R.mipmap.wkd,R.raw.c+i);
            //将PianoKey对象动态添加到绝对布局中
           piano.addView(whiteKey);
            //获得创建的PianoKey对象的属性对象
            AbsoluteLayout.LayoutParams atp = (AbsoluteLayout.LayoutParams)whiteKey.getLayoutParams();
            // These params exist only because addView above assigned them. For example, i = 3
            // gives x = 405, y = 0.
            atp.x=wx;
            atp.y=wy;
            //对PianoKey更新布局
            whiteKey.setLayoutParams(atp);
        }

        //黑鍵盤的位置座標
        wy=0;
        int bx = 0;
        // i runs 0 to 5 with 2 skipped, giving five black keys. The skip leaves no black key
        // between the third and fourth white keys.
        for(int i=0;i<6;i++){
            //空出鍵位
            if(i == 2)
                continue ;
            wy=0;
            // Each black key starts 94 px into its white key, for example i = 3 gives 3*135+94 =
            // 499.
            bx = i*135+94;
            //创建PianoKey （混合Image 与 Button）对象
            PianoKey blackKey = new PianoKey(this,R.mipmap.bku,R.mipmap.bkd,-1);
            //将PianoKey对象动态添加到绝对布局中
            piano.addView(blackKey);
            //获得创建PianoKey对象的属性对象
            AbsoluteLayout.LayoutParams atp = (AbsoluteLayout.LayoutParams)blackKey.getLayoutParams();
            atp.x = bx;
            atp.y = wy;
            //对PianoKey更新布局
            blackKey.setLayoutParams(atp);
        }
    }


}
