package com.telvadex.laban;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dial of the current mode, turned against the bearing so that its north points north.
 */
public class CompassView extends View {
    private Drawable dial;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Picks the dial of Defi.select_laban; in Phong thủy mode the one named by image (none while
     * the name is empty).
     */
    public void setCompassImage(String image) {
        int id;
        switch (Defi.select_laban) {
            case 2:
                id = getResources().getIdentifier(image, "drawable", getContext().getPackageName());
                break;
            case 3:
                id = R.drawable.laban_24son;
                break;
            case 4:
                id = R.drawable.laban_60mach;
                break;
            case 5:
                id = R.drawable.laban_72long;
                break;
            case 6:
                id = R.drawable.laban_tdn;
                break;
            default:
                id = R.drawable.laban_macdinh;
                break;
        }
        dial = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dial == null) {
            return;
        }
        int size = Math.min(getWidth(), getHeight());
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        dial.setBounds(left, top, left + size, top + size);
        canvas.save();
        canvas.rotate(-GlobalData.getBearing(), getWidth() / 2f, getHeight() / 2f);
        dial.draw(canvas);
        canvas.restore();
    }
}
