/*
 * Vertical layout holding two equally weighted single-line text views that show the same repeated
 * text, drawn tilted by 45 degrees. init builds both children with centred grey 18sp text and sets
 * a background colour. setText fills both children with ten copies of the string. onDraw rotates
 * the canvas about the layout's centre before the normal drawing runs.
 */
package com.weldano.sunmobile.player;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;

public class RotateTextLayout extends LinearLayout {
    RotateTextView rtLeft, rtRigth;

    public RotateTextLayout(Context context) {
        super(context);
        init(context);
    }

    public RotateTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RotateTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // One params object is shared by both children; with MATCH_PARENT and weight 1 each, they
        // split the vertical space evenly.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        rtLeft = new RotateTextView(context);
        rtLeft.setGravity(Gravity.CENTER);
        rtLeft.setTextColor(getResources().getColor(R.color.Grey_300));
        // The float overload of setTextSize uses scaled pixels, so this is 18sp.
        rtLeft.setTextSize(18);
        rtLeft.setSingleLine();
        addView(rtLeft, params);
        rtRigth = new RotateTextView(context);
        rtRigth.setGravity(Gravity.CENTER);
        rtRigth.setTextColor(getResources().getColor(R.color.Grey_300));
        rtRigth.setTextSize(18);
        rtRigth.setSingleLine();
        addView(rtRigth, params);
        setBackgroundResource(R.color.color_00000000);
    }

    public void setText(String text) {
        StringBuilder sb = new StringBuilder();
        // Example: "Hi" becomes ten copies of "Hi" each followed by four spaces, 60 characters in
        // all, so a short label fills the single line.
        for (int k = 0; k < 10; k++) {
            sb.append(text).append("    ");
        }
        rtLeft.setText(sb.toString());
        rtRigth.setText(sb.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Negative degrees turn counter-clockwise. The pivot is the centre taken from the measured
        // size, with integer division on odd sizes. The rotation is applied before super.onDraw,
        // so the drawing that follows is tilted.
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }


    class RotateTextView extends TextView {

        public RotateTextView(Context context) {
            super(context);
        }

        public RotateTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
        }
    }
}
