/*
 * Static WebView helpers. One reads the loaded WebView package through reflection. The other wraps
 * a provider created for a given WebView in a SearchResultListener.
 */
package webview.compat;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import app.calendar.ui.SearchResultListener;

import webkitglue.WebViewProviderFactory;

import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebViewCompat {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Uri.parse("*");
        Uri.parse("");
    }

    public static PackageInfo getLoadedPackageInfo()
            throws  ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // The method is static, so invoke gets a null receiver. Any lookup or call failure
        // propagates as one of the declared checked exceptions.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo")
                .invoke(null);
    }

    public static SearchResultListener createWebViewClient(WebView webView) {
        // WebViewProviderFactory.factory must already be set before this is called.
        WebViewProviderBoundaryInterface webViewProviderBoundaryInterface = WebViewProviderFactory.factory.createWebView(webView);
        SearchResultListener webViewClientAdapter = new SearchResultListener();
        webViewClientAdapter.provider = webViewProviderBoundaryInterface;
        return webViewClientAdapter;
    }
}
