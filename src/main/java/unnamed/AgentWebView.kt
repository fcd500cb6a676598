package unnamed

import android.content.Context
import android.webkit.WebView

/**
 * The web page's WebView; WebViewActivity configures it and loads the page.
 */
class AgentWebView(context: Context) : WebView(context)
