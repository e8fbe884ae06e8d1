/*
 * Second question of the style test, shown as six round images: five answers and one that closes
 * this screen. An answer click takes a copy of the StyleTestData from the incoming intent and adds
 * one point to the matching style. It resets every border before marking the tapped one red, then
 * starts ActivityStyleTest3 with the updated scores. The hardware back key goes to
 * StyleTestBackPressed instead of closing the screen.
 */
package com.evrorel.activity.styletest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evrorel.R;
import com.evrorel.activity.manage.ActivityCollectorStyleTest;
import com.evrorel.dao.StyleTestData;
import com.evrorel.util.ReadResourcesBitmap;
import com.evrorel.util.StyleTestBackPressed;
import com.evrorel.view.CircleImageView;

public class ActivityStyleTest2 extends Activity implements View.OnClickListener {
    private CircleImageView view1,view2,view3,view4,view5,view6;     //五张答案图片与返回上一题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_style_test2);
        ActivityCollectorStyleTest.addActivity(this);
        initData();
    }

    /**
     * 初始化
     */
    private void initData(){
        int screenW = getWindowManager().getDefaultDisplay().getWidth();
        view1=(CircleImageView)findViewById(R.id.iv_style_test2_1);
        view2=(CircleImageView)findViewById(R.id.iv_style_test2_2);
        view3=(CircleImageView)findViewById(R.id.iv_style_test2_3);
        view4=(CircleImageView)findViewById(R.id.iv_style_test2_4);
        view5=(CircleImageView)findViewById(R.id.iv_style_test2_5);
        view6=(CircleImageView)findViewById(R.id.iv_style_test2_6);
        // Each image is (screenW-60)/2 px high, for example (1080-60)/2 = 510 px on a 1080 px wide
        // display; only the height is set here, and the width is left to the layout.
        view1.getLayoutParams().height=(screenW-60)/2;
        view2.getLayoutParams().height=(screenW-60)/2;
        view3.getLayoutParams().height=(screenW-60)/2;
        view4.getLayoutParams().height=(screenW-60)/2;
        view5.getLayoutParams().height=(screenW-60)/2;
        view6.getLayoutParams().height=(screenW-60)/2;

        view1.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest2_img1));
        view2.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest2_img2));
        view3.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest2_img3));
        view4.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest2_img4));
        view5.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.styletest2_img5));
        view6.setImageBitmap(ReadResourcesBitmap.readBitMap(this,R.drawable.shangyiti));

        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        // Every border starts in its unselected color: gray for the five answers, white for the
        // sixth image.
        setDefaultColor();
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(this,ActivityStyleTest3.class);
        // The extra is read again on every click, and the setter calls below act on the object
        // returned by copy(), which is the one put into the new intent.
        StyleTestData data=((StyleTestData)getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA)).copy();
        //先设置一个默认颜色
        setDefaultColor();
        switch (v.getId()){
            case R.id.iv_style_test2_1:{
                view1.setBorderInsideColor(Color.RED);
                //相应的现代风格的id加一分
                data.setModern(data.getModern()+1);
                // Every answer branch uses the same key, ActivityStyleTest1.STYLE_TEST_DATA, which
                // ActivityStyleTest10 also uses to read the final scores.
                intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA,data);
                startActivity(intent);
                break;
            }
            case R.id.iv_style_test2_2:{
                view2.setBorderInsideColor(Color.RED);
                //相应的欧式风格的id加一分
                data.setEuropean(data.getEuropean()+1);
                intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA,data);
                startActivity(intent);
                break;
            }
            case R.id.iv_style_test2_3:{
                view3.setBorderInsideColor(Color.RED);
                //相应的东南亚风格的id加一分
                data.setAsia(data.getAsia()+1);
                intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA,data);
                startActivity(intent);
                break;
            }
            case R.id.iv_style_test2_4:{
                view4.setBorderInsideColor(Color.RED);
                //相应的中式风格的id加一分
                data.setChinese(data.getChinese()+1);
                intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA,data);
                startActivity(intent);
                break;
            }
            case R.id.iv_style_test2_5:{
                view5.setBorderInsideColor(Color.RED);
                //相应的田园风格的id加一分
                data.setRural(data.getRural()+1);
                intent.putExtra(ActivityStyleTest1.STYLE_TEST_DATA,data);
                startActivity(intent);
                break;
            }
            case R.id.iv_style_test2_6:
                // finish() closes only this screen; the case then falls through into default,
                // which just breaks, so no score changes and no intent is started.
                finish();
            default:
                break;
        }
    }


    /**
     * Restores the unselected borders; called once from initData and again at the start of each
     * click.
     */
    private void setDefaultColor(){
        view1.setBorderInsideColor(Color.GRAY);
        view2.setBorderInsideColor(Color.GRAY);
        view3.setBorderInsideColor(Color.GRAY);
        view4.setBorderInsideColor(Color.GRAY);
        view5.setBorderInsideColor(Color.GRAY);
        view6.setBorderInsideColor(Color.WHITE);
    }
    /**
     * The hardware back key goes through StyleTestBackPressed, while the sixth image calls
     * finish() directly.
     */
    @Override
    public void onBackPressed() {
        StyleTestBackPressed.isFinishStyleTest(this);
    }
}
