// Stand-in for the B4A runtime (not served by any registry): a Canvas that draws into a bitmap; on
// a view, that bitmap is the view's background and Invalidate shows it.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	private Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Draws on a bitmap of the view's size that starts with the view's background and replaces it. */
	public void Initialize(View v) {
		Bitmap b = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(b);
		Drawable bg = v.getBackground();
		if (bg != null) {
			bg.setBounds(0, 0, b.getWidth(), b.getHeight());
			bg.draw(canvas);
		}
		v.setBackground(new BitmapDrawable(v.getResources(), b));
	}
	public void Initialize2(Bitmap bitmap) {
		canvas = new Canvas(bitmap);
	}
	public void DrawColor(int color) {
		canvas.drawColor(color);
	}
	private Paint textPaint(Typeface typeface, float textSize) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * Common.Density);
		return paint;
	}
	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		textPaint(typeface, textSize).setColor(color);
		paint.setTextAlign(align);
		canvas.drawText(text, x, y, paint);
	}
	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		return textPaint(typeface, textSize).measureText(text);
	}
	public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
		Rect r = new Rect();
		textPaint(typeface, textSize).getTextBounds(text, 0, text.length(), r);
		return r.height();
	}
	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawRect(rect, paint);
	}
	public void DrawBitmapFlipped(Bitmap bitmap, Rect src, Rect dest, boolean vertically, boolean horizontally) {
		canvas.save();
		canvas.scale(horizontally ? -1 : 1, vertically ? -1 : 1, dest.exactCenterX(), dest.exactCenterY());
		canvas.drawBitmap(bitmap, src, dest, null);
		canvas.restore();
	}

	public static class BitmapWrapper {
		private Bitmap bitmap;

		public void Initialize(String dir, String fileName) throws IOException {
			try (InputStream in = File.openInput(dir, fileName)) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		}
		public void InitializeMutable(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		public Bitmap getObject() {
			return bitmap;
		}
	}

	public static class RectWrapper {
		private final Rect rect = new Rect();

		public void Initialize(int left, int top, int right, int bottom) {
			rect.set(left, top, right, bottom);
		}
		public Rect getObject() {
			return rect;
		}
		public int getLeft() {
			return rect.left;
		}
		public int getTop() {
			return rect.top;
		}
		public int getRight() {
			return rect.right;
		}
		public int getBottom() {
			return rect.bottom;
		}
		public void setLeft(int v) {
			rect.left = v;
		}
		public void setTop(int v) {
			rect.top = v;
		}
		public void setRight(int v) {
			rect.right = v;
		}
		public void setBottom(int v) {
			rect.bottom = v;
		}
	}
}
