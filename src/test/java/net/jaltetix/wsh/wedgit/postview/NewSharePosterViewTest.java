/*
 * Drives the share-poster dialog end to end on a real BaseActivity, advancing the main looper by
 * hand so posted and delayed work runs at known points. Posts are built from temporary
 * solid-colour PNG files, so image loading has real local files to decode. Pages are inspected
 * through the poster's view cache, QR bitmaps are decoded back with ZXing, and saved files are
 * checked in the app's poster folder and the public Pictures folder.
 */
package net.jaltetix.wsh.wedgit.postview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import lib.base.core.AppConfig;
import net.jaltetix.wsh.R;
import net.jaltetix.wsh.base.BaseActivity;
import net.jaltetix.wsh.databinding.FragmentDialogSharePosterNewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewSharePosterViewTest {

    /**
     * Every QR code on the poster must decode back to exactly this link.
     */
    private static final String LINK = "https://example.com/p/42";
    /**
     * The text holds the topic as #出游#, so the tests can check that the coloured span covers
     * exactly the hashtag.
     */
    private static final String CONTENT = "周末去 #出游# 了";

    /**
     * JUnit builds a new test instance for each test, so each test gets a freshly resumed
     * activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    /**
     * Builds a post with a fixed author, the topic 出游 and two images (red and green), so only the
     * content varies, and returns after the dialog is shown.
     */
    private NewSharePosterView openPost(String content) throws Exception {
        PaiNewDetailEntity post = new PaiNewDetailEntity();
        PaiNewDetailEntity.Author author = new PaiNewDetailEntity.Author();
        author.setUsername("小明");
        author.setSignature("爱生活");
        author.setAvatar(image("avatar", 0xFF3050C0));
        post.setAuthor(author);
        post.setContent(content);
        post.setTopics(Collections.singletonList("出游"));
        List<CommonAttachEntity> attaches = new ArrayList<>();
        for (int color : new int[] {0xFFC03030, 0xFF30A030}) {
            CommonAttachEntity attach = new CommonAttachEntity();
            attach.setUrl(image("pic" + color, color));
            attaches.add(attach);
        }
        post.setAttaches(attaches);
        NewSharePosterView poster = new NewSharePosterView();
        poster.initPostItems(post, share());
        return show(poster);
    }

    /**
     * idle(0) runs only the work due now, and delayed tasks stay queued for the tests to advance
     * deliberately.
     */
    private NewSharePosterView show(NewSharePosterView poster) {
        poster.showDialog(activity);
        idle(0);
        return poster;
    }

    private static ShareEntity share() {
        ShareEntity share = new ShareEntity();
        share.setLink(LINK);
        return share;
    }

    /**
     * Writes a 40 by 30 PNG of one colour into the temp folder and returns its path, which serves
     * as the image URL. The distinct colours make the two attachments and the avatar
     * distinguishable.
     */
    private static String image(String name, int color) throws Exception {
        File file = File.createTempFile(name, ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Advances the looper's virtual clock by the given time, running every task due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Page roots are read from viewCache by page index, so this only works after the pages have
     * been created.
     */
    private static <T extends View> T find(NewSharePosterView poster, int page, int id) {
        return poster.pageAdapter.viewCache.get(page).findViewById(id);
    }

    /**
     * Reads the pixels of the view's bitmap and decodes them with ZXing. A bitmap with no readable
     * code makes decode throw, which fails the test.
     */
    private static String qr(ImageView view) throws Exception {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }

    @Test
    public void postPosterShowsThreePagesWithAuthorContentImagesAndQrCodes() throws Exception {
        NewSharePosterView poster = openPost(CONTENT);
        // One post yields three poster pages.
        assertEquals(3, poster.pageAdapter.viewCache.size());
        for (int page = 0; page < 3; page++) {
            assertEquals("小明", ((TextView) find(poster, page, R.id.tv_name)).getText().toString());
            assertEquals("爱生活", ((TextView) find(poster, page, R.id.tv_signature)).getText().toString());
            assertTrue(((ImageView) find(poster, page, R.id.ca_avatar)).getDrawable() instanceof BitmapDrawable);
            Spanned text = (Spanned) ((TextView) find(poster, page, R.id.tv_content)).getText();
            assertEquals(CONTENT, text.toString());
            // In CONTENT the hashtag starts at index 4, so the first coloured span must run from 4
            // to 8 and cover 出 and 游 with both # signs.
            ForegroundColorSpan topic = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
            assertEquals("#出游#", text.subSequence(text.getSpanStart(topic), text.getSpanEnd(topic)).toString());
            ViewGroup grid = find(poster, page, R.id.autosudoku_ll);
            assertEquals(View.VISIBLE, grid.getVisibility());
            // Two attachments fit in the first row of the grid, and a BitmapDrawable on the second
            // image shows it was decoded from its temp file.
            ViewGroup row = (ViewGroup) grid.getChildAt(0);
            assertEquals(2, row.getChildCount());
            assertTrue(((ImageView) row.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
            assertEquals(LINK, qr(find(poster, page, R.id.iv_poster_bottom_qr)));
        }
        // Pages 0 and 1 both carry a top QR code but differ in the top title, while page 2 has no
        // QR bitmap at the top and shows the app name at the bottom instead.
        assertEquals(LINK, qr(find(poster, 0, R.id.iv_poster_top_qr)));
        assertEquals("", ((TextView) find(poster, 0, R.id.tv_top_title)).getText().toString());
        assertEquals(LINK, qr(find(poster, 1, R.id.iv_poster_top_qr)));
        assertEquals("来自微生活APP", ((TextView) find(poster, 1, R.id.tv_top_title)).getText().toString());
        assertFalse(((ImageView) find(poster, 2, R.id.iv_poster_top_qr)).getDrawable() instanceof BitmapDrawable);
        assertEquals("微生活APP", ((TextView) find(poster, 2, R.id.tv_bottom_title)).getText().toString());
        // The poster folder may appear only after the dialog is shown, so the test polls up to 50
        // times at 20 ms, one second in all, before asserting.
        File dir = new File(AppConfig.BASE_PATH + "poster/");
        for (int i = 0; i < 50 && !dir.isDirectory(); i++) {
            Thread.sleep(20);
        }
        assertTrue(dir.isDirectory());

        // A second post with empty content must hide the content text on the page rather than show
        // a blank line.
        poster.dismiss();
        poster = openPost("");
        assertEquals(View.GONE, find(poster, 0, R.id.tv_content).getVisibility());
    }

    /**
     * The close button and a tap on ll_out_click dismiss the dialog, which leaves getDialog()
     * null. A tap on the poster content itself must leave the dialog showing.
     */
    @Test
    public void closeButtonAndTapOutsideThePosterCloseTheDialog() throws Exception {
        NewSharePosterView poster = openPost(CONTENT);
        poster.binding.ivClose.performClick();
        idle(0);
        assertNull(poster.getDialog());

        poster = openPost(CONTENT);
        find(poster, 0, R.id.ll_post_content).performClick();
        idle(0);
        assertTrue(poster.getDialog().isShowing());
        find(poster, 0, R.id.ll_out_click).performClick();
        idle(0);
        assertNull(poster.getDialog());
    }

    /**
     * On a web poster each page hides the post layout and shows a WebView with JavaScript off that
     * loads the URL. Show-all stays disabled until every page has reported its load finished.
     */
    @Test
    public void webPosterLoadsTheUrlAndEnablesShowAllOnceThreePagesFinish() {
        NewSharePosterView poster = new NewSharePosterView();
        poster.initWebItems("https://example.com/a", share());
        show(poster);
        for (int page = 0; page < 3; page++) {
            // This is checked before the current page reports finished, so after pages 0 and 1
            // finish it must still be disabled, and only the third report enables it.
            assertFalse(poster.binding.cbShowAll.isEnabled());
            assertEquals(View.GONE, find(poster, page, R.id.pai_root).getVisibility());
            WebView web = find(poster, page, R.id.webview);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertFalse(web.getSettings().getJavaScriptEnabled());
            assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.com/a");
        }
        assertTrue(poster.binding.cbShowAll.isEnabled());
    }

    @Test
    public void previousAndNextMoveThePagerAndHideAtTheEnds() throws Exception {
        NewSharePosterView poster = openPost(CONTENT);
        FragmentDialogSharePosterNewBinding b = poster.binding;
        // Each row gives the previous and next visibility for pages 0 to 2: previous is hidden on
        // the first page and next on the last.
        int[][] shown = {{View.GONE, View.VISIBLE}, {View.VISIBLE, View.VISIBLE}, {View.VISIBLE, View.GONE}};
        for (int page = 0; page < 3; page++) {
            if (page > 0) {
                b.ivNext.performClick();
                // One second of virtual time lets the pager's scroll animation settle before the
                // current item is checked.
                idle(1000);
            }
            assertEquals(page, b.viewPager.getCurrentItem());
            assertEquals(shown[page][0], b.ivPrevious.getVisibility());
            assertEquals(shown[page][1], b.ivNext.getVisibility());
            // The indicator dot of the current page is scaled to 1.8 times its size.
            assertEquals(1.8f, b.indicator.getChildAt(page).getScaleX(), 0.01f);
        }
        // Going back from the last page lands on page 1 and brings the next control back.
        b.ivPrevious.performClick();
        idle(1000);
        assertEquals(1, b.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, b.ivNext.getVisibility());
    }

    @Test
    public void showAllChecksItselfAndTheSliderScalesTheContent() throws Exception {
        // Repeating the content 40 times makes it taller than the page, which is what enables
        // show-all.
        NewSharePosterView poster = openPost(CONTENT.repeat(40));
        FragmentDialogSharePosterNewBinding b = poster.binding;
        assertTrue(b.cbShowAll.isEnabled());
        assertFalse(b.cbShowAll.isChecked());
        // Show-all checks itself 500 ms after showing, and the slider then settles at 50 after
        // another 200 ms.
        idle(500);
        assertTrue(b.cbShowAll.isChecked());
        assertEquals(View.VISIBLE, b.seekBar.getVisibility());
        idle(200);
        assertEquals(50, b.seekBar.getProgress());
        // The three passes cover the initial slider value of 50 (half height), a slider moved to
        // 80 (a content height of 1000 gives 800), and show-all unchecked (full height, tip
        // hidden).
        for (double fraction : new double[] {0.5, 0.8, 1}) {
            if (fraction == 0.8) {
                b.seekBar.setProgress(80);
            } else if (fraction == 1) {
                b.cbShowAll.setChecked(false);
            }
            idle(0);
            for (int page = 0; page < 3; page++) {
                int h = poster.pageItems.get(page).webContentHeight;
                // A height above 100 px shows the page content was really measured, not left near
                // zero.
                assertTrue(h > 100);
                assertEquals((int) (h * fraction), find(poster, page, R.id.ll_content_container).getHeight());
                assertEquals(fraction < 1 ? View.VISIBLE : View.GONE,
                        find(poster, page, R.id.rl_show_total_content_tip).getVisibility());
            }
        }
        // Unchecking show-all also hides the slider.
        assertEquals(View.GONE, b.seekBar.getVisibility());
    }

    /**
     * In the share adapter, positions 0 to 2 are the platforms and position 3 is the save item.
     */
    private static void clickShareItem(NewSharePosterView poster, int position) {
        poster.binding.rvShare.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /**
     * listFiles gives null when Pictures does not exist yet, and this is turned into an empty
     * array so counts start at zero.
     */
    private static File[] gallery() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Saving must leave the dialog open and write an image as wide as the page content and as tall
     * as its children stacked.
     */
    @Test
    public void saveItemSavesTheCurrentPageToTheGalleryAndKeepsTheDialogOpen() throws Exception {
        NewSharePosterView poster = openPost(CONTENT);
        idle(1000);
        Bitmap first = null;
        for (int page : new int[] {0, 2}) {
            poster.binding.viewPager.setCurrentItem(page);
            idle(1000);
            clickShareItem(poster, 3);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            assertTrue(poster.getDialog().isShowing());
            File[] saved = gallery();
            // After sorting by path, the last file is taken as the one just saved.
            Arrays.sort(saved);
            Bitmap image = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
            ViewGroup content = find(poster, page, R.id.ll_post_content);
            int height = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                height += content.getChildAt(i).getHeight();
            }
            assertEquals(content.getWidth(), image.getWidth());
            assertEquals(height, image.getHeight());
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            // More than two distinct colours show the saved image holds drawn content, not a blank
            // fill.
            assertTrue(Arrays.stream(pixels).distinct().count() > 2);
            // sameAs(null) is false, so the first pass always passes, and the second pass requires
            // page 2's image to differ from page 0's.
            assertFalse(image.sameAs(first));
            first = image;
        }
    }

    /**
     * Each pass shares to the first platform, whose log line must name an existing file under the
     * app's poster folder. The dialog must then close, and the gallery must gain a file only when
     * save-local is checked.
     */
    @Test
    public void platformItemSharesThePosterFileAndClosesSavingOnlyWhenAsked() throws Exception {
        for (boolean saveLocal : new boolean[] {false, true}) {
            NewSharePosterView poster = openPost(CONTENT);
            poster.binding.cbSaveLocal.setChecked(saveLocal);
            int before = gallery().length;
            clickShareItem(poster, 0);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("wsh");
            String shared = logs.get(logs.size() - 1).msg;
            assertTrue(shared.startsWith("分享到微信"));
            // The path is cut from where the poster folder begins in the log line, skipping the
            // platform prefix.
            assertTrue(new File(shared.substring(shared.indexOf(AppConfig.BASE_PATH + "poster/"))).isFile());
            assertNull(poster.getDialog());
            assertEquals(before + (saveLocal ? 1 : 0), gallery().length);
        }
    }
}
