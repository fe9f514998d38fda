package com.obtetro.coloringbynumber.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that can show a badge dot at its top-right corner over the image.
 */
public class BadgeImageView extends AppCompatImageView {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float badgeRadius;
    private boolean showBadge;

    public BadgeImageView(Context context) {
        this(context, null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        badgeRadius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setShowBadge(boolean showBadge) {
        if (this.showBadge != showBadge) {
            this.showBadge = showBadge;
            invalidate();
        }
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBadge) {
            canvas.drawCircle(getWidth() - getPaddingRight() - badgeRadius,
                    getPaddingTop() + badgeRadius, badgeRadius, badgePaint);
        }
    }
}
