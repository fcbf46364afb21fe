/*
 * Draws a horizontal row of equal squares, diamonds or circles in one color, separated by a fixed
 * gap, starting at the left edge. onDraw computes how many fit from the view width, shape size and
 * gap. Each shape is shapeSize wide and spans the view's height. Settings come from layout
 * attributes in init or from the setters, which do not request a redraw.
 */
package com.ue.projects.framework.ueviews.canvas;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import it.rcs.corriere.main.R;

public class UEUnderlineView extends View {

    public static final int DIAMONS = 1;
    public static final int SQUARES = 2;
    public static final int CIRCLES = 3;
    public int colorCode = Color.RED;
    public int shapeSize;
    public int shapeType;

    public int shapeSeparationSize = 0;

    /**
     * Expects a color resource id and resolves it, whereas init stores its attribute as a raw
     * color int.
     */
    public void setColorCode(int colorCode) {
        this.colorCode = getResources().getColor(colorCode);
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setShapeSize(int shapeSize) {
        this.shapeSize = shapeSize;
    }

    public void setShapeSeparationSize(int shapeSeparationSize) {
        this.shapeSeparationSize = shapeSeparationSize;
    }

    public UEUnderlineView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UEUnderlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UEUnderlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.UEUnderlineView, defStyle, 0);

        if (a == null) {
            return;
        }

        // Styleable index 0 holds the color; index 3 holds the shape size and index 2 the gap,
        // both as pixel dimensions; index 1 holds the shape type, which defaults to SQUARES.
        colorCode = a.getInt(0, colorCode);
        shapeSize = a.getDimensionPixelSize(3, 0);
        shapeSeparationSize = a.getDimensionPixelSize(2, 0);
        shapeType = a.getInt(1, SQUARES);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int numberShapes = 1;

        if (shapeSize > 0) {
            // The first shape takes shapeSize and each further one shapeSize plus the gap. Width
            // 100, size 20 and gap 5 give 80 / 25 = 3, plus 1: four shapes starting at 0, 25, 50
            // and 75. A shape at least as wide as the view leaves the count at 1.
            if (shapeSize < getWidth()) {
                int freeSpace = getWidth() - shapeSize;
                numberShapes = (freeSpace / (shapeSize + shapeSeparationSize)) + 1;
            }
        } else {
            numberShapes = 10;
        }

        int width = shapeSize;
        int widthHalf = shapeSize / 2;
        int height = getHeight() / 2;

        int lastPos = 0;

        for (int act = 0; act < numberShapes; act++) {

            Path path = new Path();
            path.moveTo(lastPos, 0);
            Paint paint = new Paint();
            paint.setColor(colorCode);
            paint.setAntiAlias(true);

            // A shape type other than the three constants draws nothing but still advances the
            // position.
            if (shapeType == SQUARES) {
                path.lineTo(lastPos, height * 2);
                path.lineTo(lastPos + width, height * 2);
                path.lineTo(lastPos + width, 0);
                path.lineTo(lastPos, 0);
                path.close();
                canvas.drawPath(path, paint);
            } else if (shapeType == DIAMONS) {
                // The diamond's corners touch the middle of each side of the shape's box.
                path.moveTo(lastPos + widthHalf, 0);
                path.lineTo(lastPos, height);
                path.lineTo(lastPos + widthHalf, height * 2);
                path.lineTo(lastPos + width, height);
                path.lineTo(lastPos + widthHalf, 0);
                path.close();
                canvas.drawPath(path, paint);
            } else if (shapeType == CIRCLES) {
                path.close();
                // The circle has radius shapeSize / 2, centred horizontally in the box and
                // vertically in the view.
                canvas.drawCircle(lastPos + widthHalf, height, widthHalf, paint);
            }
            lastPos += width + shapeSeparationSize;
        }
    }
}
