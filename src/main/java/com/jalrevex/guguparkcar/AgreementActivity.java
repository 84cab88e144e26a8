/*
 * Shows a full-screen page with no title bar, loading a bundled HTML asset into a WebView.
 * onCreate calls initView before adaptToScreen, setListener and loadData, because those use the
 * view fields it fills. Zoom is configured from the screen density before the page is loaded, and
 * the back image only closes the activity.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * 资费说明和声明  界面
 *
 */
@SuppressWarnings("deprecation")
public class AgreementActivity extends Activity {
	
	private ImageView ivBack;
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agreement);
		
		initData();
		initView();
		adaptToScreen();
		setListener();
		loadData();
	}

	private void initData() {
	}

	private void initView() {
		ivBack = (ImageView)findViewById(R.id.iv_back);
		webView = (WebView)findViewById(R.id.webview_info);
	}
	
	/**
	 * webview适配智能手机屏幕
	 */
	private void adaptToScreen() {
		WebSettings settings = webView.getSettings();  //获取webview的设置属性  
        settings.setUseWideViewPort(true);            //使用宽视口
        settings.setSupportZoom(true);
		
        DisplayMetrics dm = getResources().getDisplayMetrics();  
        int screenDensity = dm.densityDpi;    // 屏幕DPI  
        WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;  // 默认的缩放比
        // Low density selects CLOSE and medium keeps MEDIUM. High, xhigh and xxhigh all select
        // FAR. Any other density value matches no case and keeps the MEDIUM default. The labeled
        // breaks leave the switch exactly like plain breaks.
        zoomL: switch (screenDensity) {  
            case DisplayMetrics.DENSITY_LOW:  
                mDensity = WebSettings.ZoomDensity.CLOSE;  
                break zoomL;  
            case DisplayMetrics.DENSITY_MEDIUM:  
                mDensity = WebSettings.ZoomDensity.MEDIUM;  
                break zoomL;  
            case DisplayMetrics.DENSITY_HIGH:  
                mDensity = WebSettings.ZoomDensity.FAR;  
                break zoomL;  
            case DisplayMetrics.DENSITY_XHIGH:  
                mDensity = WebSettings.ZoomDensity.FAR;  
                break zoomL;  
            case DisplayMetrics.DENSITY_XXHIGH:  
                mDensity = WebSettings.ZoomDensity.FAR;  
                break zoomL;  
        }  
        // 设置初始缩放比例为150%  
        webView.setInitialScale(150);   
        settings.setDefaultZoom(mDensity);  
	}
	
	private void setListener() {
		// One listener switches on the view id. Only iv_back is registered with it, and that case
		// simply finishes the activity.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_back:
					finish();
					break;
				default:
					break;
				}
			}
		};
		ivBack.setOnClickListener(listener);
	}
	
	/**
	 * 加载页面
	 */
	private void loadData() {
		String url = "file:///android_asset/protocol.htm";
		webView.loadUrl(url);
	}

}
