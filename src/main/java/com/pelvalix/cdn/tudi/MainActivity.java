package com.pelvalix.cdn.tudi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 首页：输入关键字后打开搜索结果界面，另有使用须知和隐私政策的链接
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Final so the click listener below can read the field when the button is tapped.
        final EditText keyword = findViewById(R.id.keyword);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                // SearchActivity gets the typed text under the extra "q". An empty field sends an
                // empty string, never null.
                intent.putExtra("q", keyword.getText().toString());
                startActivity(intent);
            }
        });
        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, XieYiActivity.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YinSiActivity.class));
            }
        });
    }
}
