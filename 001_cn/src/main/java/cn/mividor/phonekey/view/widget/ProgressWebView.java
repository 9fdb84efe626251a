/*
 * Extends WebView with a horizontal progress bar laid over its content. A private chrome client
 * feeds the bar with loading progress and hides it when a page reaches 100.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView{

    private ProgressBar pb;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pb=new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so the bar takes absolute params: full width, height 0,
        // placed at (0,0).
        pb.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,0,0,0));
        addView(pb);
        // Another setWebChromeClient call would replace this client and stop the bar's updates.
        ProgressWebView.this.setWebChromeClient(new WebChromeClient());
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the new scroll offset keeps it pinned to the top-left of the visible
        // area instead of scrolling away with the page.
        LayoutParams lp= (LayoutParams) pb.getLayoutParams();
        lp.x=l;
        lp.y=t;
        pb.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ProgressBar getProgressBar(){
        return pb;
    }

    public class WebChromeClient extends android.webkit.WebChromeClient{
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress==100){
                    pb.setVisibility(GONE);
                }else{
                    // The bar is shown again when a new load reports progress after an earlier one
                    // hid it at 100.
                    if(pb.getVisibility()==GONE){
                        pb.setVisibility(VISIBLE);
                    }
                    pb.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
         }
    }
