/*
 * Shows the end result of the style test. onCreate reads the StyleTestData scores passed in the
 * intent, and initData looks up and sizes the views. getStyle then picks one of five styles and
 * fills the result text, the description and three images from parallel arrays indexed 0 to 4. The
 * chosen HouseStyle value is kept in the style field, so the calculator button can store it
 * through ShrefUtil before calling the ActivityCollectorStyleTest finish methods.
 */
package com.evrorel.activity.styletest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.activity.manage.ActivityCollectorStyleTest;
import com.evrorel.dao.StyleTestData;
import com.evrorel.enums.HouseStyle;
import com.evrorel.util.ShrefUtil;
import com.evrorel.util.StyleTestBackPressed;

/**
 * 风格测试结果 【1、现代简约 2、欧式风格 3、东南亚风格 4、中式风格 5、田园风格】
 */

public class ActivityStyleTest10 extends Activity implements View.OnClickListener {
    private TextView tvResult, tvDescribe;
    private ImageView ivAgain, ivCalculator;                                //重新测试与进入计算器
    private ImageView ivResult1, ivResult2, ivResult3;
    /**
     * Scores received from the previous screen; read once in onCreate and passed straight to
     * getStyle.
     */
    private StyleTestData data;
    private byte style;                                                     //算法预置的风格
    /**
     * The two text arrays and three image arrays are parallel: index 0 to 4 follows the order
     * modern, European, Southeast Asian, Chinese, rural that getStyle uses, so a new style must go
     * in at the same index in all of them.
     */
    private String[] styleName={"结果：现代简约","结果：欧式风格","结果：东南亚风格","结果：中式风格","结果：田园风格"};
    private String[] styleDescribe={
            "现代简约风格在处理空间方面一般强调室内空间宽敞、内外通透，在空间平面设计中追求不受承重墙限制的自由。"+
            "墙面、地面、顶棚以及家具陈设乃至灯具器皿等均以简洁的造型、纯洁的质地、精细的工艺为其特征。"+
            "并且尽可能不用装饰和取消多余的东西，认为任何复杂的设计，没有实用价值的特殊部件及任何装饰都会增加建筑造价，"+
            "强调形式应更多地服务于功能。",
            "欧式风格在空间上追求连续性，追求形体的变化和层次感。"+
            "室内外色彩鲜艳，光影变化丰富。"+
            " 室内多用带有图案的壁纸、地毯、窗帘、床罩、及帐幔以及古典式装饰画或物件；"+
            "为体现华丽的风格，家具、门、窗多漆成白色，家具、画框的线条部位饰以金线、金边。"+
            "古典风格是一种追求华丽、高雅的欧洲古典主义,典雅中透着高贵，深沉里显露豪华，具有很强的文化感受和历史内涵。",
            "东南亚风格的家居设计以其来自热带雨林的自然之美和浓郁的民族特色风靡世界。"+
            "取材自然是东南亚家居最大的特点，在色泽也表现为以原藤原木的原木色色调为主，或多为褐色等深色系，"+
            "在视觉感受有泥土的质朴原木的天然材料搭配布艺的恰当点缀。"+
            "东南亚家具的设计往往抛弃了复杂的装饰线条，取而代之以简单整洁的设计，为家具营造清凉舒适的感觉。",
            "中式风格的构成主要体现在传统家具(多为明清家具为主)、装饰品及黑、红为主的装饰色彩上。"+
            "室内多采用对称式的布局方式，格调高雅，造型简朴优美，色彩浓重而成熟。"+
            "中国传统室内陈设包括字画、匾幅、挂屏、盆景、瓷器、古玩、屏风、博古架等，"+
            "追求一种修身养性的生活境界。中国传统室内装饰艺术的特点是总体布局对称均衡，端正稳健，而在装饰细节上崇尚自然情趣，"+
            "花鸟、鱼虫等精雕细琢，富于变化，充分体现出中国传统美学精神。",
            "田园风格倡导“回归自然”，美学上推崇“自然美”，因此田园风格力求表现悠闲、舒畅、自然的田园生活情趣。"+
            "田园风格的用料崇尚自然，砖、陶、木、石、藤、竹……越自然越好。"+
            "田园风格的居室还要通过绿化把居住空间变为“绿色空间”，"+
            "如结合家具陈设等布置绿化，或者做重点装饰与边角装饰，使植物融于居室，创造出自然、简朴、高雅的氛围。"
    };
    private int[] styleImage1={R.drawable.style_test_result_m1,R.drawable.style_test_result_e1,
            R.drawable.style_test_result_a1,R.drawable.style_test_result_c1,R.drawable.style_test_result_r1};
    private int[] styleImage2={R.drawable.style_test_result_m2,R.drawable.style_test_result_e2,
            R.drawable.style_test_result_a2,R.drawable.style_test_result_c2,R.drawable.style_test_result_r2};
    private int[] styleImage3={R.drawable.style_test_result_m3,R.drawable.style_test_result_e3,
            R.drawable.style_test_result_a3,R.drawable.style_test_result_c3,R.drawable.style_test_result_r3};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_style_test10);
        ActivityCollectorStyleTest.addActivity(this);
        data=(StyleTestData)getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA);
        // initData must run before getStyle, because setStyleResult writes to the views that
        // initData looks up; in the other order those fields would still be null.
        initData();
        getStyle(data);
    }

    /**
     * @param data 按优先级取第一个得分不少于4的风格给出结果
     */
    private void getStyle(StyleTestData data) {
        //优先级：现代简约>欧式>东南亚>中式>田园
        if(data.getModern()>=4)
        {
            style=HouseStyle.MODERN.getValue();
            setStyleResult(0);
        }
        else if(data.getEuropean()>=4)
        {
            // The checks run in priority order, not by highest score: with modern 3, European 4
            // and Southeast Asian 5, this branch wins because European is the first score to reach
            // 4.
            style=HouseStyle.EUROPEANCLASSIC.getValue();
            setStyleResult(1);
        }
        else if(data.getAsia()>=4)
        {
            style=HouseStyle.SOUTHEASTASIAN.getValue();
            setStyleResult(2);
        }
        else if(data.getChinese()>=4)
        {
            style=HouseStyle.CHINESE.getValue();
            setStyleResult(3);
        }
        else if(data.getRural()>=4)
        {
            style=HouseStyle.COUNTRY.getValue();
            setStyleResult(4);
        }
        //没有>=4的默认结果为第（0）个 -> 现代简约
        else
        {
            // Reached when every score is 3 or less, for example all five at 2; both the stored
            // style and the shown index match the first branch.
            style=HouseStyle.MODERN.getValue();
            setStyleResult(0);
        }
    }

    /**
     * @param index 风格编号
     *        根据风格编号设置结果
     */
    private void setStyleResult(int index){
        // index is not range-checked here; it must be 0 to 4, which each call in getStyle keeps.
        tvResult.setText(styleName[index]);
        tvDescribe.setText(styleDescribe[index]);
        ivResult1.setImageResource(styleImage1[index]);
        ivResult2.setImageResource(styleImage2[index]);
        ivResult3.setImageResource(styleImage3[index]);
    }

    /**
     * 初始化
     */
    private void initData(){
        int screenW = getWindowManager().getDefaultDisplay().getWidth();
        tvResult=(TextView)findViewById(R.id.tv_style_test_result);
        tvDescribe=(TextView)findViewById(R.id.tv_style_test_describe);

        ivResult1=(ImageView)findViewById(R.id.iv_style_test_result1);
        ivResult2=(ImageView)findViewById(R.id.iv_style_test_result2);
        ivResult3=(ImageView)findViewById(R.id.iv_style_test_result3);

        ivAgain=(ImageView)findViewById(R.id.iv_style_test_again);
        ivCalculator=(ImageView)findViewById(R.id.iv_style_test_calculator);

        // Height is half the screen width less 50 px: on a 1080 px wide display, (1080-50)/2 = 515
        // px, and integer division drops any odd pixel. Set in onCreate, the values are in place
        // before the first layout pass.
        ivResult2.getLayoutParams().height=(screenW-50)/2;
        ivResult3.getLayoutParams().height=(screenW-50)/2;

        ivAgain.getLayoutParams().height=(screenW-50)/2;
        ivCalculator.getLayoutParams().height=(screenW-50)/2;

        ivAgain.setOnClickListener(this);
        ivCalculator.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_style_test_again:
            {
                // Retesting only calls finishAllActivity and writes nothing, so no result is
                // stored for the calculator.
                ActivityCollectorStyleTest.finishAllActivity();
                break;
            }
            case R.id.iv_style_test_calculator:
            {
                //记录风格测试结果用于计算器
                ShrefUtil shref=new ShrefUtil(this,"StyleTest");
                // Both values are saved before the finish calls; style holds the HouseStyle value
                // set in getStyle, which onCreate always runs before any click can arrive.
                shref.save("isStyleTest",true);
                shref.save("StyleTest",style);
                ActivityCollectorStyleTest.finishAllActivity();
                ActivityCollectorStyleTest.finishStyleTestActivity();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not step to the previous question here; like the question screens, it only
        // asks whether to leave the test.
        StyleTestBackPressed.isFinishStyleTest(this);
    }
}
