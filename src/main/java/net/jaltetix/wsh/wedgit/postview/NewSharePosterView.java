/*
 * Shows three poster variants of a shared post or web page in a pager and lets the user expand the
 * content, save the current poster, or hand it to the share row. Callers fill pageItems and
 * shareEntity through initPostItems or initWebItems, then call showDialog. initView wires the
 * controls, the share adapter and the pager. PostPageAdapter inflates each page, keeps it in
 * viewCache by position, and reports finished pages through onPageLoad. Once three pages report,
 * the show-all box is enabled and ticked. Saving and the share adapter's poster creator both draw
 * the current page's ll_post_content into a timestamped PNG under the poster directory.
 */
package net.jaltetix.wsh.wedgit.postview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qianfanyun.base.base.BaseDialogFragment;
import com.qianfanyun.base.entity.AttachesEntity;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;
import com.qianfanyun.base.wedgit.YcNineImageLayout.YcImageview;
import com.qianfanyun.base.wedgit.YcNineImageLayout.YcNineGridView;
import com.qianfanyun.base.wedgit.share.ShareDialogAdapter;
import com.wangjing.qfwebview.custom.CustomWebview;

import lib.base.core.AppConfig;
import lib.base.core.util.FileUtils;
import lib.base.core.util.GalleryUtils;
import lib.base.core.util.ImageLoader;
import lib.base.core.util.RichTextUtils;
import lib.base.core.widget.listener.NoDoubleClickListener;
import lib.tools.util.HandlerUtils;
import lib.tools.util.LogUtils;
import lib.tools.util.StringUtils;
import lib.tools.util.bitmap.BitmapUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.jaltetix.wsh.R;
import net.jaltetix.wsh.base.BaseActivity;
import net.jaltetix.wsh.databinding.FragmentDialogSharePosterNewBinding;

import app.feature.share.poster.core.PosterItem;
import app.feature.share.poster.core.QrCodeHelper;

/**
 * Poster dialog fragment. It keeps the page list, the current page index and the pager adapter as
 * shared state, and the share handler, seek bar and capture code all read that state.
 */
public class NewSharePosterView extends BaseDialogFragment {

    /**
     * Set by showDialog, whose fragment manager is used to show this dialog.
     */
    public BaseActivity activity;
    public FragmentDialogSharePosterNewBinding binding;

    /**
     * Appends three post-type items (itemType 1) with indices 1 to 3 that all point at the same
     * post entity. This or initWebItems must run before initView, which reads shareEntity and
     * pageItems.
     */
    public void initPostItems(PaiNewDetailEntity paiNewDetailEntity, ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        int marginPercent=3;
        for (int i = 0; i < 3; i++) {
            PosterItem m = new PosterItem();
            m.index = i + 1;
            m.itemType = 1;
            m.paiNewDetailEntity = paiNewDetailEntity;
            // The cast happens before dividing, so 3 / 10 gives 0.3 rather than the integer result
            // 0.
            m.marginPercent = (double) marginPercent / 10;
            pageItems.add(m);
        }
    }

    /**
     * Same as initPostItems, but for web pages (itemType 0) loaded from shareUrl. Calling either
     * init method again appends three more items instead of replacing the existing ones.
     */
    public void initWebItems(String shareUrl, ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        int marginPercent=3;
        for (int i = 0; i < 3; i++) {
            PosterItem m = new PosterItem();
            m.index = i + 1;
            m.itemType = 0;
            m.thirdUrl = shareUrl;
            m.marginPercent = (double) marginPercent / 10;
            pageItems.add(m);
        }
    }

    public ShareDialogAdapter shareAdapter;
    /**
     * Mirrors cbSaveLocal. The share handler reads it to decide whether a non-save share action
     * also writes the poster to the gallery.
     */
    public boolean saveLocalChecked;
    public PostPageAdapter pageAdapter;
    public List<PosterItem> pageItems = new ArrayList<>(); //数据 待展示页面
    /**
     * Changed only in onPageSelected and used as the viewCache key when capturing, so the first
     * page is the one captured until the user swipes.
     */
    public int currentPage = 0;// 当前展示的页面索引
    private int backgroundColor = 12329250;
    public ShareEntity shareEntity; //分享内容实体
    /**
     * Counts pages that have reported through onPageLoad. Web pages report when loading finishes,
     * and post pages report as soon as they are bound.
     */
    public int loadedCount = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.PosterDialogTheme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_share_poster_new;
    }

    @Override
    public void initView() {
        // Runs on an IO thread and is not awaited, so initView carries on while the directory is
        // still being created.
        createPosterDir();
        binding = FragmentDialogSharePosterNewBinding.bind(rootView);
        //点击关闭海报分享
        binding.ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                closeDialog();
            }
        });
        // An empty listener still makes the view clickable, so taps on the content area are
        // consumed and do not reach views behind it.
        binding.contentLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

            }
        });
        binding.ivPrevious.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // ViewPager clamps an out-of-range index, so index -1 on the first page stays at
                // page 0. The button is also hidden there.
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1, true);
            }
        });
        binding.ivNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true);
            }
        });

        // Keeps show-all unusable until every page has loaded; onPageLoad re-enables it at a count
        // of three.
        if (loadedCount == 0) {
            binding.cbShowAll.setEnabled(false);
        }
        binding.cbShowAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking unlocks scrolling on every item and records each cached page's current
                // container height as the full height. The seek bar then scales that height.
                if (b) {
                    for (PosterItem m : pageItems) {
                        m.enableScroll = true;

                    }
                    int size = pageAdapter.viewCache.size();
                    for (int i = 0; i < size; i++) {
                        View itemView = pageAdapter.viewCache.valueAt(i);
                        LinearLayout ll_content_container = itemView.findViewById(R.id.ll_content_container);
                        RelativeLayout rl_show_total_content = itemView.findViewById(R.id.rl_show_total_content_tip);
                        rl_show_total_content.setVisibility(View.VISIBLE);
                        // The value stored is the container's laid-out height from getHeight. The
                        // list index i pairs viewCache's i-th entry with pageItems.get(i).
                        ll_content_container.measure(0, 0);
                        int h = ll_content_container.getHeight();
                        LogUtils.d("webview内容高度为" + h);
                        pageItems.get(i).webContentHeight = h;
                    }
                    binding.seekBar.setVisibility(View.VISIBLE);
                    binding.seekBar.setMax(100);
                    binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            // The progress is mapped to a fraction of the recorded height. For
                            // example, progress 50 gives 0.5, so a recorded 800px container is set
                            // to 400px tall.
                            double currentprogress = progress / 100D;
                            LogUtils.d("currentprogress可视" + currentprogress);
                            int size = pageAdapter.viewCache.size();
                            for (int i = 0; i < size; i++) {
                                View itemView = pageAdapter.viewCache.valueAt(i);
                                LinearLayout ll_content_container = itemView.findViewById(R.id.ll_content_container);
                                int h = pageItems.get(i).webContentHeight;
                                LogUtils.d("webview内容高度为" + h);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content_container.getLayoutParams();
                                params.height = (int) (h * currentprogress);
                                ll_content_container.setLayoutParams(params);
                            }

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    // After 200 ms the bar is set to 50 and every cached page is shrunk to half
                    // its recorded height. This gives the same result the listener produces for
                    // progress 50.
                    HandlerUtils.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.seekBar.setProgress(50);
                            LogUtils.d("currentprogress可视" + 0.5);
                            int size = pageAdapter.viewCache.size();
                            for (int i = 0; i < size; i++) {
                                View itemView = pageAdapter.viewCache.valueAt(i);
                                LinearLayout ll_content_container = itemView.findViewById(R.id.ll_content_container);
                                int h = pageItems.get(i).webContentHeight;
                                LogUtils.d("webview内容高度为" + h);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content_container.getLayoutParams();
                                params.height = (int) (h * 0.5);
                                ll_content_container.setLayoutParams(params);
                            }
                        }
                    }, 200);
                } else {
                    // Unchecking locks scrolling again, hides the tip, restores each container to
                    // its full recorded height and hides the seek bar.
                    for (PosterItem m : pageItems) {
                        m.enableScroll = false;
                    }
                    int size = pageAdapter.viewCache.size();
                    for (int i = 0; i < size; i++) {
                        View itemView = pageAdapter.viewCache.valueAt(i);
                        RelativeLayout rl_show_total_content = itemView.findViewById(R.id.rl_show_total_content_tip);
                        rl_show_total_content.setVisibility(View.GONE);
                        LinearLayout ll_content_container = itemView.findViewById(R.id.ll_content_container);
                        int h = pageItems.get(i).webContentHeight;
                        LogUtils.d("webview内容高度为" + h);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_content_container.getLayoutParams();
                        params.height = h;
                        ll_content_container.setLayoutParams(params);
                    }
                    binding.seekBar.setVisibility(View.GONE);
                }
            }
        });
        binding.cbSaveLocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                saveLocalChecked = b;
            }
        });
        binding.rvShare.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The handler runs on the main looper. The save item's message always saves and leaves the
        // dialog open. Any other message saves only when the save-local box is checked, and then
        // dismisses.
        shareAdapter = new ShareDialogAdapter(getContext(), new Handler(getContext().getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // For the save item's message the poster is always
                // saved and the dialog stays open; any other message saves only when the
                // save-local box is checked, then dismisses.
                if (message.what == ShareDialogAdapter.MSG_SAVE_POSTER) {
                    savePoster();
                } else {
                    if (saveLocalChecked) {
                        savePoster();
                    }
                    dismiss();
                }
                // Returning false lets the Handler's own handleMessage run too. On a plain Handler
                // that method does nothing.
                return false;
            }
        }));
        binding.rvShare.setAdapter(shareAdapter);
        // These setters modify the caller's ShareEntity object before it is passed to the share
        // adapter.
        shareEntity.setShareType(2);
        shareEntity.setRedPacketStatus(0);
        shareAdapter.setShareData(shareEntity, null, true, false, true);
        shareAdapter.refreshItems();
        shareAdapter.setPosterShare(true);
        shareAdapter.setPosterCreator(new ShareDialogAdapter.OnCreatePosterListener() {
            @Override
            public String createPoster() {
                // Called by the share adapter when it needs a poster file. It captures the current
                // page and returns the path that saveBitmap reports. The millisecond timestamp
                // keeps each file name distinct.
                String url = AppConfig.BASE_PATH + "poster" + File.separator + System.currentTimeMillis()
                        + ".png";
                return BitmapUtils.saveBitmap(captureView(pageAdapter.viewCache.valueAt(currentPage).findViewById(R.id.ll_post_content)), new File(url),
                        100, false);
            }
        });
        // The adapter is assigned here, so every use of pageAdapter and viewCache depends on
        // initView having run first.
        binding.viewPager.setAdapter(pageAdapter = new PostPageAdapter(getContext(), pageItems));
        // With the offscreen limit equal to the page count, all pages stay instantiated and
        // cached. This is what lets viewCache.valueAt(currentPage) and the height loops find every
        // page.
        binding.viewPager.setOffscreenPageLimit(pageItems.size());
        binding.indicator.setViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(0);
        // onPageSelected is not called for the initial page, so the previous arrow is hidden by
        // hand here.
        binding.ivPrevious.setVisibility(View.GONE); // 刚开始第一页不显示

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;// 当前第一个index为0
                if (position == 0) {
                    binding.ivPrevious.setVisibility(View.GONE);
                } else {
                    binding.ivPrevious.setVisibility(View.VISIBLE);
                }
                // Index 2 is the last of the three pages the init methods add, so the next arrow
                // is hidden there.
                if (currentPage == 2) {
                    binding.ivNext.setVisibility(View.GONE);
                } else {
                    binding.ivNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setDialogLayout(Dialog dialog) {
        // Stretches the dialog window to fill the screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDataReady() {

    }

    /**
     * Shows the fragment under the tag "post" using the given activity's fragment manager.
     */
    public void showDialog(BaseActivity activity) {
        this.activity = activity;
        show(activity.getSupportFragmentManager(), "post");
    }

    public void createPosterDir() {
        // Creates the poster directory off the main thread and emits one empty string. The
        // main-thread consumer ignores that value.
        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                FileUtils.createDir(AppConfig.BASE_PATH + "poster" + File.separator);
                e.onNext("");
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                });
    }

    public void closeDialog() {
        dismiss();
    }

    /**
     * Captures the current page into a timestamped PNG under the poster directory and copies it
     * into the gallery. A toast appears only on success, and errors are ignored silently.
     */
    private void savePoster() {
        String url = AppConfig.BASE_PATH + "poster" + File.separator + System.currentTimeMillis()
                + ".png";
        // 将该View(就是整张海报)转为图片
        String compositeUrl = BitmapUtils.saveBitmap(captureView(pageAdapter.viewCache.valueAt(currentPage).findViewById(R.id.ll_post_content)), new File(url),
                100, false);
        // If saveBitmap returns an empty or null path, the gallery copy and the toast are skipped.
        if (!StringUtils.isEmpty(compositeUrl)) {
            GalleryUtils.saveToGallery(compositeUrl, new GalleryUtils.SaveCallback() {
                @Override
                public void onSuccess(String filePath) {
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
    }

    /**
     * Draws the layout onto a bitmap as wide as the layout and as tall as its children's heights
     * added together. For example, children of 400px and 600px give a 1000px bitmap.
     * Bitmap.createBitmap throws if the width or the summed height is zero.
     */
    public static Bitmap captureView(ViewGroup layoutContent) {
        int h = 0;
        for (int i = 0; i < layoutContent.getChildCount(); i++) {
            h += layoutContent.getChildAt(i).getHeight();
        }
        // RGB_565 stores two bytes per pixel and has no alpha channel, so any transparent area is
        // drawn without transparency.
        Bitmap loadBitmap = Bitmap.createBitmap(layoutContent.getWidth(),
                h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(loadBitmap);
        layoutContent.draw(canvas);
        return loadBitmap;
    }

    /**
     * Pager adapter that builds one poster page per PosterItem and records each live page in
     * viewCache so the outer class can reach its views.
     */
    public class PostPageAdapter extends PagerAdapter {

        private List<PosterItem> items;
        private Context context;
        /**
         * Maps pager position to the inflated page view. Entries are added in instantiateItem and
         * removed in destroyItem, so the cache holds only live pages.
         */
        public SparseArray<View> viewCache;

        public PostPageAdapter(Context context, List<PosterItem> items) {
            this.context = context;
            this.items = items;
            viewCache = new SparseArray<>(items.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropping the cache entry keeps viewCache in step with the views the pager actually
            // holds.
            viewCache.remove(position);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are destroyed and rebuilt.
            return POSITION_NONE;
        }

        /**
         * Inflates the item's layout and fills either the web view or the post section. It then
         * sets the QR codes and titles by item index, caches the view and adds it to the
         * container.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PosterItem m = items.get(position);
            View itemView = View.inflate(context, m.getItemLayoutResId(), null);
            CustomWebview webView = itemView.findViewById(R.id.webview);
            NestedScrollView rl_temp = itemView.findViewById(R.id.rl_temp);
            LinearLayout ll_content_container = itemView.findViewById(R.id.ll_content_container);
            // Tapping the outer area dismisses the dialog. The empty listener below stops taps on
            // the poster itself from doing the same.
            itemView.findViewById(R.id.ll_out_click).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    dismiss();
                }
            });
            itemView.findViewById(R.id.ll_post_content).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {

                }
            });
            // For web posters, the post section is hidden and the page loads with JavaScript off
            // and text zoom fixed at 100%.
            if (m.itemType == 0) { // webview海报
                itemView.findViewById(R.id.pai_root).setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(false);
                settings.setTextZoom(100);
                webView.loadUrl(m.thirdUrl);
                webView.setClickable(false);
                // setMixedContentMode exists from API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }

                // Each web page counts toward loadedCount only once it finishes loading. The two
                // heights are logged but not stored.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        int contentHeight = view.getContentHeight();
                        LogUtils.d("webview contentHeight" + contentHeight);
                        int h = ll_content_container.getHeight();
                        LogUtils.d("webview ll_content_container" + h);
                        onPageLoad();
                        super.onPageFinished(view, url);
                    }
                });
            } else { // 普通帖子海报
                PaiNewDetailEntity p = m.paiNewDetailEntity;
                itemView.findViewById(R.id.pai_root).setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                YcNineGridView mNineGridView = itemView.findViewById(R.id.autosudoku_ll);
                ImageView ca_avatar = itemView.findViewById(R.id.ca_avatar);// 通用组件的头像
                TextView tv_name = itemView.findViewById(R.id.tv_name); // 姓名
                TextView tv_signature = itemView.findViewById(R.id.tv_signature);//个签
                TextView tv_content = itemView.findViewById(R.id.tv_content);//帖子正文
                ImageLoader.INSTANCE.loadAvatar(ca_avatar, p.getAuthor().getAvatar());
                tv_name.setText(p.getAuthor().getUsername());
                tv_signature.setText(p.getAuthor().getSignature());
                // An empty post body hides the text view. Otherwise the rich text is built and
                // shown with the view disabled.
                if (StringUtils.isEmpty(p.getContent())) {
                    tv_content.setVisibility(View.GONE);
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setEnabled(false);
                    tv_content.setText(RichTextUtils.buildContent(context, tv_content, p.getContent() + "", p.getContent() + "", true, p.getTopics(), p.getFrom(), p.getAuthor().getUid(), true));
                }
                List<CommonAttachEntity> attaches = p.getAttaches();
                if (attaches != null && attaches.size() > 0) {
                    // The first attachment alone decides the layout. When its type is 0, every
                    // attachment is copied into the image grid, and otherwise no images are shown.
                    if (attaches.get(0).getType() == 0) { // 图片类型
                        mNineGridView.setVisibility(View.VISIBLE);
                        List<AttachesEntity> resultImages = new ArrayList<>();
                        for (int j = 0; j < attaches.size(); j++) {
                            CommonAttachEntity attachesEntity = attaches.get(j);
                            AttachesEntity img = new AttachesEntity();
                            img.setUrl(attachesEntity.getUrl());
                            img.setBig_url(attachesEntity.getOrigin_url());
                            img.setHeight(attachesEntity.getHeight());
                            img.setWidth(attachesEntity.getWidth());
                            img.setUrl_little(attachesEntity.getUrl_little());
                            resultImages.add(img);
                        }
                        mNineGridView.setImages(p.getId(), resultImages, new YcImageview.OnImageClickListener() {

                            @Override
                            public void onImageClick(int i) {
                            }
                        });
                    }
                }
                // Post pages are bound from data already in memory, so they report as loaded right
                // away.
                onPageLoad();
            }
            // Index 2 shows both QR codes plus a top title, index 1 shows both QR codes only, and
            // any other index (3 here) shows a bottom title and the bottom QR code. All of them
            // encode shareEntity's link.
            if (m.index == 2) {
                ImageView iv_poster_top_qr = itemView.findViewById(R.id.iv_poster_top_qr);
                ImageView iv_poster_bottom_qr = itemView.findViewById(R.id.iv_poster_bottom_qr);
                TextView tv_top_title = itemView.findViewById(R.id.tv_top_title);
                tv_top_title.setText("来自" + context.getResources().getString(R.string.app_name) + "APP");
                QrCodeHelper.INSTANCE.showQrCode(context, shareEntity.getLink(), iv_poster_bottom_qr);
                QrCodeHelper.INSTANCE.showQrCode(context, shareEntity.getLink(), iv_poster_top_qr);
            } else if (m.index == 1) {
                ImageView iv_poster_top_qr = itemView.findViewById(R.id.iv_poster_top_qr);
                QrCodeHelper.INSTANCE.showQrCode(context, shareEntity.getLink(), iv_poster_top_qr);
                ImageView iv_poster_bottom_qr = itemView.findViewById(R.id.iv_poster_bottom_qr);
                QrCodeHelper.INSTANCE.showQrCode(context, shareEntity.getLink(), iv_poster_bottom_qr);
            } else {
                TextView tv_bottom_title = itemView.findViewById(R.id.tv_bottom_title);
                tv_bottom_title.setText(context.getResources().getString(R.string.app_name) + "APP");
                ImageView iv_poster_bottom_qr = itemView.findViewById(R.id.iv_poster_bottom_qr);
                QrCodeHelper.INSTANCE.showQrCode(context, shareEntity.getLink(), iv_poster_bottom_qr);
            }
            // The view is cached before it is returned, so the pager's view and the one used for
            // capture and resizing are the same object.
            viewCache.put(position, itemView);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }


    }

    // 三页都加载完成后才允许展开全部内容
    private void onPageLoad() {
        // The count is never reset. When it reaches exactly 3, the box is enabled, and 500 ms
        // later it is ticked, which fires the show-all listener and its seek-bar setup.
        loadedCount += 1;
        if (loadedCount == 3) {
            binding.cbShowAll.setEnabled(true);
            HandlerUtils.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.cbShowAll.setChecked(true);
                }
            }, 500);
        }
    }


}
