/*
 * Shows a web page whose address comes from the "url" intent extra. initStart stores the extra.
 * initViews creates an AgentWebView on the application context, places it in the page layout,
 * wires the close and back buttons, applies the settings and clients, and loads the stored address
 * if there is one. Page titles from the chrome client fill the header unless they look like
 * addresses. Back steps through history before closing the screen, and onDestroy destroys the web
 * view.
 */
package com.jallenia.video.ui.other.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jallenia.video.R
import com.gyf.immersionbar.ImmersionBar

import unnamed.BaseVmActivity
import unnamed.AgentWebView
import unnamed.BaseViewModel
import unnamed.ActivityWebViewBinding

class WebViewActivity : BaseVmActivity<BaseViewModel<*>, ActivityWebViewBinding>() {

    /**
     * These lateinit views are assigned in initViews, so onGoBack and onDestroy depend on
     * initViews having run.
     */
    private lateinit var webView: AgentWebView
    private lateinit var ivClose: ImageView
    private lateinit var gobackBtn: ImageView
    private lateinit var mTitleView: TextView
    private lateinit var mPageLayout: LinearLayout
    /**
     * Stays null when the extra is absent, and then no page is loaded.
     */
    private var url: String? = null

    override fun initStart(){
        // initViews reads this value when it loads the page, so it only has effect if this runs
        // first.
        url = intent.getStringExtra("url")
    }

    private val onClose: (View) -> Unit = internal@{
        finish()
    }

    private val onGoBack: (View) -> Unit = internal@{
        // Each tap goes back one history entry. On the first page it closes the screen instead.
        if (webView.canGoBack()) webView.goBack() else finish()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_web_view
    }

    override fun observeData() {
    }

    private fun updateTitle(title: String) {
        if (TextUtils.isEmpty(title) || title.startsWith("http") || title.startsWith("www.")) {
            mTitleView.text = ""
        } else {
            //设置标题
            mTitleView.text = title
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(agentWeb: WebView) {
        //响应用户输入
        agentWeb.requestFocusFromTouch()
        val settings = agentWeb.settings
        //支持缩放
        settings.setSupportZoom(true)
        //设置字体默认缩放大小
        settings.textZoom = 100
        //支持内置缩放控件
        settings.builtInZoomControls = true
        //不显示webview缩放按钮
        settings.displayZoomControls = false
        //使用javascript
        settings.javaScriptEnabled = true
        //启用JS的window.open方法
        settings.javaScriptCanOpenWindowsAutomatically = true
        //加载的页面自适应手机屏幕
        settings.useWideViewPort = true
        //自适应屏幕
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.supportMultipleWindows()
        settings.setSupportMultipleWindows(false)
        settings.allowFileAccess = true
        settings.setNeedInitialFocus(true)
        settings.loadsImagesAutomatically = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        agentWeb.setLayerType(View.LAYER_TYPE_NONE, null)
        //HTTPS 页面不加载 HTTP 内容
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        //设置 WebViewClient
        agentWeb.webViewClient = object : WebViewClient() {

            // Returning false lets the WebView load http and https pages itself. Any other scheme
            // is handed to the system with ACTION_VIEW.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var result = false
                try {
                    //非 http 链接交给系统处理
                    if(!url.startsWith("http")){
                        // This is set before startActivity, so if no app can handle the link and
                        // the exception is swallowed, the method still returns true and the
                        // WebView does not try to load it.
                        result = true
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                } catch (ignored: Exception) {
                }
                return result
            }


        }

        //设置 WebChromeClient 对象
        agentWeb.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            // Called with the document's title, which replaces the header text.
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                //从 html 代码获取页面标题
                updateTitle(title)
            }
        }
    }

    override fun initViews() {
        //初始化沉浸式
        ImmersionBar.with(this)
            .titleBar(findViewById<View>(R.id.layout_header))
            .statusBarDarkFont(true)
            .init()

        //获取内容显示布局对象
        mPageLayout = findViewById(R.id.ll_adpage)
        //初始化 WebView
        webView = AgentWebView(applicationContext)
        val cookieManager = CookieManager.getInstance()
        // Applies to this web view instance, so it must come after the web view is created.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        ivClose = findViewById(R.id.iv_web_close)
        ivClose.setOnClickListener(onClose)

        //把 WebView 添加到页面中
        mPageLayout.addView(
            webView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            ),
        )
        gobackBtn = findViewById(R.id.iv_sgad_back)
        mTitleView = findViewById(R.id.tv_sgad_title)
        // Both buttons are wired before the page is loaded, so they work even during the first
        // load.
        gobackBtn.setOnClickListener(onGoBack)
        //配置 WebView 对象
        configureWebView(webView)
        //开始加载网页
        url?.let { webView.loadUrl(it) }
    }

    override fun onDestroy() {
        // Destroys the web view before the activity's own teardown, after which it must not be
        // used again.
        webView.destroy()
        super.onDestroy()
    }


}
