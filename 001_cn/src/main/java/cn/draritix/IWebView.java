/*
 * Minimal view abstraction that loads a URL and exposes its Android Context.
 */
package cn.draritix;

import android.content.Context;

/**
 * WebView接口
 *
 */
public interface IWebView {
    void loadUrl(String url);

    Context getContext();
}
