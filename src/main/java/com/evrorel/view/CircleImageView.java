/*
 * ImageView that paints its bitmap as a centred, crop-filled circle with one or two stroke rings
 * around it, taking border settings from the roundedimageview attributes. Drawables that are not a
 * BitmapDrawable are drawn the normal way.
 */
package com.evrorel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evrorel.R;

// 圆形图片，带边框
public class CircleImageView extends ImageView {
	// 边框宽度
	private int borderThickness;
	// 内边框颜色
	private int borderInsideColor;
	// 外边框颜色，0为没有外边框
	private int borderOutsideColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 布局里给了roundedimageview属性就用，否则用默认值
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		// The default border is 2 dp converted to pixels, for example 6 px at density 3.
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness,
				(int) (2 * getResources().getDisplayMetrics().density));
		borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0xFF888888);
		// Any colour equal to 0, including fully transparent black set in the layout, means there
		// is no outer ring.
		borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	// 改变内边框颜色并重画
	public void setBorderInsideColor(int color) {
		borderInsideColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// 有外边框时边框占两圈
		float imageRadius = radius - (borderOutsideColor != 0 ? 2 : 1) * borderThickness;

		// 图片居中裁剪成圆形
		float scale = Math.max(2 * imageRadius / bitmap.getWidth(), 2 * imageRadius / bitmap.getHeight());
		// With a 100x80 view, a 4 px border and an outer ring, radius is 40 and imageRadius 32; a
		// 200x100 bitmap gets scale max(0.32, 0.64) = 0.64, becomes 128x64 and is shifted to (-14,
		// 8), so it fills the circle's height and is cropped at the sides.
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, imageRadius, paint);

		// 边框
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
		paint.setColor(borderInsideColor);
		// A stroke straddles its path, so centring it at imageRadius plus half the width puts this
		// ring just outside the image: 32 to 36 in the example, with the outer ring at 36 to 40.
		canvas.drawCircle(cx, cy, imageRadius + borderThickness / 2f, paint);
		if (borderOutsideColor != 0) {
			paint.setColor(borderOutsideColor);
			canvas.drawCircle(cx, cy, radius - borderThickness / 2f, paint);
		}
	}
}
