// Stand-in for the maker's grid image view, which can't be had: a square ImageView.
package com.qianfanyun.base.wedgit.YcNineImageLayout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

public class YcImageview extends ImageView {

    public interface OnImageClickListener {
        void onImageClick(int i);
    }

    public YcImageview(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
