/*
 * Shows the about screen. It has a back button that finishes the activity, a title carrying
 * StreamData.versionName, and a WebView that loads a bundled HTML page chosen by the default
 * locale: zh-CN and zh-TW each get their own page, and every other locale gets the English one.
 */
package com.quavoDex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class About extends Activity {
	private Button mBack;
	private TextView aboutTitleView;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        this.mBack = (Button) findViewById(R.id.about_back);
        this.mBack.setText(R.string.BackBtnText);
        aboutTitleView = (TextView)findViewById(R.id.AboutTitleView);
        aboutTitleView.setText(getResources().getString(R.string.abouttitle)+" v"+ StreamData.versionName);
        this.mBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				About.this.finish();
			}
        	
        });
        
        WebView webView = (WebView)findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);// 可用JavaScript
		webView.getSettings().setSupportZoom(true);// 支持缩放
		
		if(getLocaleLanguage().equals("zh-CN")){
		webView.loadUrl("file:///android_asset/about_ch.html");
		}else if(getLocaleLanguage().equals("zh-TW")){
			webView.loadUrl("file:///android_asset/about_ch_TW.html");
		}else{
		webView.loadUrl("file:///android_asset/about_en.html");
		}
    }
    
    
    /**
     * Builds a language-country tag such as "zh-TW"; a locale with no country gives something like
     * "en-", which falls through to the English page.
     */
    private String getLocaleLanguage() { 
    	 
        Locale l = Locale.getDefault(); 
        return String.format("%s-%s", l.getLanguage(), l.getCountry()); 
    } 
}
