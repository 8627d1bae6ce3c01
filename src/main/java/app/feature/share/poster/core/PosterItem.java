package app.feature.share.poster.core;

import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;

import net.jaltetix.wsh.R;

/** One poster page: a post (itemType 1) or a web page (itemType 0). */
public class PosterItem {
    public int index;
    public int itemType;
    public PaiNewDetailEntity paiNewDetailEntity;
    public String thirdUrl;
    public double marginPercent;
    public boolean enableScroll;
    public int webContentHeight;

    public int getItemLayoutResId() {
        return R.layout.item_poster_page;
    }
}
