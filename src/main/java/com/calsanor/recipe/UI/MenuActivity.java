package com.calsanor.recipe.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calsanor.recipe.R;

/**
 * The app's menu, opened by the menu buttons of Home and of the recipe screen.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbar = (Toolbar) findViewById(R.id.tl_custom_toolbar);
        tvTitle.setText("Menu");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_menu_about_us).setOnClickListener(this);
        findViewById(R.id.btn_menu_more_apps).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_menu_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.btn_menu_more_apps:
                intent = new Intent(this, MoreAppActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
