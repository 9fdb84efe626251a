/*
 * ImageView that clips its drawing to a rectangle with rounded corners. Each corner is a quadratic
 * curve spanning roundWidth pixels along both edges. onLayout captures the size, and onDraw uses
 * it to build the clip path.
 */
package cn.mividor.phonekey.view.widget.assistantgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

	/**
	 * Corner size in pixels.
	 */
	private int roundWidth = 18;

	Path path = new Path();
	private float width, height;

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		width = getWidth();
		height = getHeight();
	}

	// 按圆角路径裁剪画布
	@Override
	protected void onDraw(Canvas canvas) {
		// Views no larger than the corner size in either direction draw unclipped. For example, a
		// 100 by 60 view gets a straight top edge from x = 18 to x = 82.
		if (width > roundWidth && height > roundWidth) {
			path.reset();
			path.moveTo(roundWidth, 0);
			path.lineTo(width - roundWidth, 0);
			path.quadTo(width, 0, width, roundWidth);
			path.lineTo(width, height - roundWidth);
			path.quadTo(width, height, width - roundWidth, height);
			path.lineTo(roundWidth, height);
			path.quadTo(0, height, 0, height - roundWidth);
			path.lineTo(0, roundWidth);
			path.quadTo(0, 0, roundWidth, 0);
			// The clip must be set before super.onDraw, so the image is drawn inside it.
			canvas.clipPath(path);
		}

		super.onDraw(canvas);

	}

}
