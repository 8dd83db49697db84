/*
 * Shows a fallback screen when the router cannot open a target, with one button that sends the
 * user to a fixed web page. The click handler passes this activity to openBrowser. openBrowser
 * builds a VIEW intent and starts it through a chooser, but only when some installed app can
 * handle it; otherwise it shows a short toast.
 */
package com.yr.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class PageNotFoundActivity extends Activity {

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            // The chooser asks the user to pick a browser each time instead of going straight to a
            // default one.
            Intent chooser = Intent.createChooser(intent, "请选择浏览器");
            context.startActivity(chooser);
        } else {
            Toast.makeText(context.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_activity_page_not_found);
        View btnCheck = findViewById(R.id.btn_check_version);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击 检测新版本
                openBrowser(PageNotFoundActivity.this,"https://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");

            }
        });
    }
}
