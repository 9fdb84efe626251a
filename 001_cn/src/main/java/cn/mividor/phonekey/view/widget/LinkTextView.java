/*
 * A TextView helper that turns HTML into text whose links call back into the app rather than
 * following the link. getClickableLinkSpannable parses the HTML and swaps each URLSpan for an
 * inner LinkClickSpan. That span reports its address to the registered LinkOnClickListener and
 * draws with the configured colour and underline setting. Callers put the returned text into a
 * view themselves. The spans read linkColor and isShowUnderline each time they are drawn, not when
 * they are created.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class LinkTextView extends AppCompatTextView {

    private LinkOnClickListener linkOnClickListener;

    /**
     * 0 means keep the default link colour, so a colour whose int value is 0 cannot be chosen.
     */
    private int linkColor = 0;//链接文字的颜色

    private boolean isShowUnderline = false;//是否显示下划线

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface LinkOnClickListener {
        void onClick(String url);
    }

    public void setLinkOnClickListener(LinkOnClickListener onClickListener) {
        linkOnClickListener = onClickListener;
    }

    /**
     * 设置链接文字的颜色
     * @param linkColor
     */
    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    /**
     * 设置链接是否显示下划线
     * @param showUnderline
     */
    public void setShowUnderline(boolean showUnderline) {
        isShowUnderline = showUnderline;
    }

    public SpannableStringBuilder getClickableLinkSpannable(String msg) {

        Spannable spannable =
                (Spannable) Html.fromHtml(msg);

        // The builder copies the spans, while spannable keeps the originals, so their start, end
        // and flags can still be read from spannable after the span is removed from ssb.
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);

        // Each original URLSpan is replaced by a LinkClickSpan over the same range with the
        // same flags.
        URLSpan[] urls = ssb.getSpans(0, spannable.length(), URLSpan.class);

        for (URLSpan url : urls) {
            LinkClickSpan myURLSpan = new LinkClickSpan(url.getURL());
            ssb.removeSpan(url);
            ssb.setSpan(myURLSpan, spannable.getSpanStart(url),
                    spannable.getSpanEnd(url),
                    spannable.getSpanFlags(url));
        }
        return ssb;

    }

    private class LinkClickSpan extends ClickableSpan {

        private String url;

        private LinkClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {


            // With no listener set, clicking a link does nothing.
            if (linkOnClickListener != null) {
                linkOnClickListener.onClick(url);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Zero leaves the colour that ClickableSpan's default drawing chose.
            if (linkColor != 0) {
                ds.setColor(linkColor);
            }
            // The underline follows isShowUnderline, false by default, and overrides
            // ClickableSpan's default underline.
            ds.setUnderlineText(isShowUnderline);
        }
    }
}
