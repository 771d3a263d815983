package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * TextView whose text gets a black outline: the layout is drawn once with a stroke, then TextView
 * draws the filled text on top.
 */
public class StrokeTextView extends TextView {
	private static final int STROKE_COLOR = Color.BLACK;
	private static final float STROKE_WIDTH_DP = 2f;

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout != null) {
			TextPaint paint = getPaint();
			// Saved because the same paint draws the fill in super.onDraw.
			int color = paint.getColor();
			float strokeWidth = paint.getStrokeWidth();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			// 2 dp in pixels, e.g. 6 px at density 3.
			paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
			paint.setColor(STROKE_COLOR);
			canvas.save();
			// The same origin TextView uses for its text, so the outline lines up with the fill.
			canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + getTextVerticalOffset(layout));
			layout.draw(canvas);
			canvas.restore();
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(color);
		}
		// Drawn last so the fill covers the inner half of the stroke.
		super.onDraw(canvas);
	}

	/**
	 * The same offset TextView gives the text for its vertical gravity.
	 */
	private int getTextVerticalOffset(Layout layout) {
		int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
		if (gravity == Gravity.TOP) {
			return 0;
		}
		int boxHeight = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
		int textHeight = layout.getHeight();
		// Text taller than the box starts at the top, as in TextView.
		if (textHeight >= boxHeight) {
			return 0;
		}
		// e.g. a box of 100 and text of 40 give 30 when centred and 60 at the bottom.
		return gravity == Gravity.BOTTOM ? boxHeight - textHeight : (boxHeight - textHeight) >> 1;
	}
}
