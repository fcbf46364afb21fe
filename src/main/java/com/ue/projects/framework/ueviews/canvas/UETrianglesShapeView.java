/*
 * Draws a row of filled, downward-pointing triangles of one color across the view's width, with
 * each apex near the bottom edge. Color, size and border type come from layout attributes in init
 * or from the public fields. onDraw first moves the size with getTriangleSizeAjustado so the row
 * fits the width within a few pixels. It then draws either a half triangle at each end with full
 * ones between (MEDIUM_TRIANGLE), or full triangles only, with the last one stretched to the right
 * edge (COMPLETE_TRIANGLE).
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

public class UETrianglesShapeView extends View {

    public static final int MEDIUM_TRIANGLE = 1;
    public static final int COMPLETE_TRIANGLE = 2;
    public int colorCode = Color.RED;
    /**
     * Width of each triangle in pixels; onDraw overwrites it with the adjusted size, so later
     * draws start from that value.
     */
    public int triangleSize;
    /**
     * Only MEDIUM_TRIANGLE and COMPLETE_TRIANGLE draw anything; any other value leaves the view
     * empty.
     */
    public int borderType;

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public UETrianglesShapeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UETrianglesShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UETrianglesShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.UETrianglesShapeView, defStyle, 0);

        if (a == null) {
            return;
        }

        // Styleable index 2 holds the color, read as a plain int; index 1 holds the size as a
        // pixel dimension; index 0 holds the border type, which defaults to MEDIUM_TRIANGLE.
        colorCode = a.getInt(2, colorCode);
        triangleSize = a.getDimensionPixelSize(1, 0);
        borderType = a.getInt(0, MEDIUM_TRIANGLE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int numberTriangles = 1;

        if (triangleSize > 0) {
            // Example with width 100 and size 30: 100 % 30 is 10, so the downward search stops at
            // 25 (remainder 0) and the upward one at 32 (remainder 4). 32 is only 2 away against
            // 5, so it is kept.
            if (triangleSize < getWidth()) {
                int newTriangleSizeLower = getTriangleSizeAjustado(triangleSize, true);
                int newTriangleSizeUpper = getTriangleSizeAjustado(triangleSize, false);
                if (triangleSize - newTriangleSizeLower > newTriangleSizeUpper - triangleSize) {
                    triangleSize = newTriangleSizeUpper;
                } else {
                    triangleSize = newTriangleSizeLower;
                }
            }
            // The extra one counts the two end halves: with 100 and 32, four slots give a left
            // half 16 wide, full triangles from 16 to 48 and from 48 to 80, and a right piece from
            // 80 to 100.
            if (borderType == MEDIUM_TRIANGLE) {
                numberTriangles = (getWidth() / triangleSize) + 1; //(+1 por los triangulos de los extremos)
            } else if (borderType == COMPLETE_TRIANGLE) {
                // With 100 and 32 this gives three triangles, the last one spanning 64 to 100.
                numberTriangles = getWidth() / triangleSize;
            }
        } else {
            numberTriangles = 10;
        }

        int width = triangleSize;
        int widthHalf = triangleSize / 2;
        int height = getHeight() / 2;

        int lastPos = 0;

        int act = 0;


        if (borderType == MEDIUM_TRIANGLE) {
            Path path = new Path();
            path.moveTo(0, 0);
            path.lineTo(0, height * 2);
            path.lineTo(widthHalf, 0);
            path.lineTo(0, 0);
            Paint paint = new Paint();
            paint.setColor(colorCode);
            paint.setAntiAlias(true);

            canvas.drawPath(path, paint);
            lastPos += widthHalf;
            act++;
        }

        // Each pass draws one triangle whose top edge runs from lastPos to lastPos + width, with
        // its apex at the bottom midpoint. MEDIUM stops one short because its first slot went to
        // the left half.
        while ((borderType == COMPLETE_TRIANGLE && act < numberTriangles)
                || (borderType == MEDIUM_TRIANGLE && act < numberTriangles - 1)) {

            Path path = new Path();
            path.moveTo(lastPos, 0);
            path.lineTo(lastPos + widthHalf, height * 2);

            lastPos += width;

            // The last COMPLETE triangle ends at the view's right edge, which absorbs any
            // remainder the size adjustment left.
            if (borderType == COMPLETE_TRIANGLE && (act + 1) == numberTriangles) {
                path.lineTo(getWidth(), 0);
            } else {
                path.lineTo(lastPos, 0);
            }
            path.lineTo(lastPos - width, 0);
            path.close();
            Paint paint = new Paint();
            paint.setColor(colorCode);
            paint.setAntiAlias(true);

            canvas.drawPath(path, paint);
            act++;
        }
        if (borderType == MEDIUM_TRIANGLE) {
            Path path = new Path();
            path.moveTo(lastPos, 0);
            path.lineTo(getWidth(), height * 2);
            path.lineTo(getWidth(), 0);
            path.lineTo(lastPos, 0);

            Paint paint = new Paint();
            paint.setColor(colorCode);
            paint.setAntiAlias(true);

            canvas.drawPath(path, paint);
        }
    }

    /**
     * Steps one pixel at a time, down or up, to the nearest size whose remainder against the view
     * width is under 6. Going down, the search ends by size 1, where the remainder is 0. Going up,
     * it ends at the width itself, also remainder 0. The final return of 1 is reached only when
     * the search cannot move further.
     */
    private int getTriangleSizeAjustado(int tamanoTriangulo, boolean getSmaller) {
        if (tamanoTriangulo == 0) {
            return 0;
        }

        int desajuste = getWidth() % tamanoTriangulo;

        if (desajuste < 6) {
            return tamanoTriangulo;
        } else {
            if (getSmaller && tamanoTriangulo > 1) {
                return getTriangleSizeAjustado(tamanoTriangulo - 1, true);
            } else if (!getSmaller && tamanoTriangulo < getWidth()) {
                return getTriangleSizeAjustado(tamanoTriangulo + 1, false);
            } else {
                return 1;
            }
        }
    }
}
