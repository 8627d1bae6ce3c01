// Stand-in for the maker's nine-image grid, which can't be had: up to nine images, three a row.
package com.qianfanyun.base.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.qianfanyun.base.entity.AttachesEntity;

import java.util.List;

import lib.base.core.util.ImageLoader;

public class YcNineGridView extends LinearLayout {

    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setImages(int id, List<AttachesEntity> images, YcImageview.OnImageClickListener listener) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < Math.min(images.size(), 9); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(3);
                addView(row);
            }
            YcImageview image = new YcImageview(getContext());
            int index = i;
            image.setOnClickListener(v -> listener.onImageClick(index));
            ImageLoader.INSTANCE.loadAvatar(image, images.get(i).getUrl());
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(2, 2, 2, 2);
            row.addView(image, params);
        }
    }
}
