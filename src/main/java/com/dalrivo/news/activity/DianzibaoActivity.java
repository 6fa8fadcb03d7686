/*
 * Shows a web page in a WebView with JavaScript on, sends the page's events to
 * DianzibaoWebViewClient, and wires a close image to leave the screen.
 */
package com.dalrivo.news.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;

/**
 * 电子报类
 */
@SuppressWarnings("ALL")
public class DianzibaoActivity extends BaseActivity {

    private ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianzibao);

        WebView webView = (WebView) findViewById(R.id.web_dianzibao);
        ImageView back = (ImageView) findViewById(R.id.button_close_dianzibao);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("http://pad.newsapp.example/");
        //  设置该视图的浏览器，使之成为具体显示内容的默认浏览器
        webView.setWebViewClient(new DianzibaoWebViewClient(this));
        closeButton = (ImageView) findViewById(R.id.button_close_dianzibao);
        closeButton.setOnClickListener(new DianzibaoToMainListener(this));
        // back and closeButton come from the same view id, so this call sets that view's listener
        // and replaces the one set just above.
        back.setOnClickListener(new DianzibaoCloseListener(this));

    }
}
