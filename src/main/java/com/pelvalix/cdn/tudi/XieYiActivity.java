/*
 * Shows the app's usage terms on a full-screen page. onCreate inflates the layout, hides the
 * action bar and switches the status bar to dark icons. It then renders a fixed HTML block into a
 * scrollable TextView, which it keeps in the single field.
 */
package com.pelvalix.cdn.tudi;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class XieYiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById call below, or the lookup returns null.
        setContentView(R.layout.activity_xie_yi);
        // 隐藏ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // 设置浅色状态栏（深色状态栏图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        TextView_Xie=findViewById(R.id.textView4);
        // Lets the TextView scroll its own text by dragging, for when the terms are taller than
        // the view.
        TextView_Xie.setMovementMethod(ScrollingMovementMethod.getInstance());
        String html ="用户使用须知<br>\n" +
                "您在使用之前，请仔细阅读本《使用须知》，如果您通过使用本应用，这表示您已经接受并完全认可本《使用须知》。<br>\n" +
                "本应用提醒您：<br>\n" +
                "您应对您输入、检索的的全部内容承担 一切法律责任，保证您提供内容的真实性、合法性，并不得侵犯任何第三方的权益。<br>\n" +
                "您承诺并搜索的数据地址：<br>\n" +
                "一、 不得侵犯任何第三人的知识产权，未经相关权利人之事先书面同意，用户不得以任何方式制作、搜索、发布、修改、传播或复制等任何受著作权法、商标法保护的材料或属于其他人的专有信息。<br>\n" +
                "二、 没有任何谩骂、诅咒、诋毁、攻击内容，也没有任何含有违反所在国家强制性法律法规的内容。<br>\n" +
                "三、 您搜索的文件没有任何计算机病毒、后门以及可以预见得到的明显的漏洞（又叫BUG}。<br>\n" +
                "如在任何时候发现您使用本应用搜索文件有违背上述承诺和保证事项中的任何一项，本应用有权采取下列措施当中的一种或者几种：<br>\n" +
                "1、 暂停或者终止您使用本应用功能，使您不能使用本应用。<br>\n" +
                "2、 由于违背上述承诺而产生的任何责任，由用户您自行承担。<br>\n" +
                "用户在使用本服务过程中所提供的作品的所有权及其知识产权归用户或其权利人所有。<br>";
        // Html.fromHtml treats the embedded newlines as plain whitespace, so only the br tags
        // produce line breaks.
        TextView_Xie.setText(Html.fromHtml(html));
    }
    private TextView TextView_Xie;
}
