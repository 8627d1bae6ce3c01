// Stand-in for the maker's share list, which can't be had. The social SDKs are not rebuilt:
// a platform item only logs what it would share.
package com.qianfanyun.base.wedgit.share;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.tools.util.LogUtils;

public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ViewHolder> {

    public static final int MSG_SAVE_POSTER = 16;
    private static final List<String> PLATFORMS = Arrays.asList("微信", "朋友圈", "QQ");

    public interface OnCreatePosterListener {
        String createPoster();
    }

    private final Context context;
    private final Handler handler;
    private final List<String> items = new ArrayList<>();
    private ShareEntity shareEntity;
    private boolean posterShare;
    private OnCreatePosterListener posterCreator;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setShareData(ShareEntity shareEntity, Object extra, boolean flag1, boolean flag2, boolean flag3) {
        this.shareEntity = shareEntity;
    }

    public void refreshItems() {
        items.clear();
        items.addAll(PLATFORMS);
        items.add("保存");
        notifyDataSetChanged();
    }

    public void setPosterShare(boolean posterShare) {
        this.posterShare = posterShare;
    }

    public void setPosterCreator(OnCreatePosterListener posterCreator) {
        this.posterCreator = posterCreator;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 12, 16, 12);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF43A047);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-2, -2);
        params.setMargins(8, 8, 8, 8);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemClick(int position) {
        if (position >= PLATFORMS.size()) {
            handler.sendEmptyMessage(MSG_SAVE_POSTER);
            return;
        }
        String content = posterShare ? posterCreator.createPoster() : shareEntity.getLink();
        shareToPlatform(items.get(position), content);
        handler.sendEmptyMessage(position + 1);
    }

    private void shareToPlatform(String platform, String content) {
        LogUtils.d("分享到" + platform + ": " + content);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
