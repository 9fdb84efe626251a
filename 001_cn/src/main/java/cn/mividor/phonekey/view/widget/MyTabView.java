/*
 * Draws a 3-pixel horizontal line in the line color across the bottom of the TabLayout, before the
 * tabs themselves are painted. All three constructors chain to the three-argument one, which
 * builds the Paint that onDraw reuses on every draw.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import cn.mividor.phonekey.R;

import com.google.android.material.tabs.TabLayout;

import org.jacoco.agent.rt.internal_8ff85ea.Offline;

public class MyTabView extends TabLayout {
    private static transient boolean[] $jacocoData;
    private static final int LINE_HEIGHT = 3;
    private Paint mPaint;

    public MyTabView(Context context) {
        this(context, null);
        $jacocoInit()[0] = true;
    }

    public MyTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        $jacocoInit()[1] = true;
    }

    public MyTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[2] = true;
        this.mPaint = new Paint();
        $jacocoInit[3] = true;
        this.mPaint.setColor(getResources().getColor(R.color.line));
        $jacocoInit[4] = true;
        this.mPaint.setAntiAlias(true);
        $jacocoInit[5] = true;
        // The stroke width equals LINE_HEIGHT, so the line's thickness matches the offset used in
        // onDraw.
        this.mPaint.setStrokeWidth(LINE_HEIGHT);
        $jacocoInit[6] = true;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        boolean[] $jacocoInit = $jacocoInit();
        // The stroke is centred on y = height - 3, for example y = 45 in a 48-pixel view. Because
        // super.onDraw runs afterwards, the tab content paints over the line.
        canvas.drawLine(0.0f, getHeight() - LINE_HEIGHT, getWidth(), getHeight() - LINE_HEIGHT, this.mPaint);
        $jacocoInit[7] = true;
        super.onDraw(canvas);
        $jacocoInit[8] = true;
    }

    /**
     * Gets the 9-slot JaCoCo probe array on the first call and keeps it in the static field for
     * later calls.
     */
    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(6205352001902199395L, "cn/mividor/phonekey/view/widget/MyTabView", 9);
            $jacocoData = probes;
            return probes;
        }
        return probes;
    }
}
