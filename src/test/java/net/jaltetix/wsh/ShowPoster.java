/*
 * Renders the share-poster dialog headlessly and saves a picture of it, with system properties
 * choosing the content. A url property makes a web poster. Without it, a post is built from the
 * name, signature, avatar, content, topics and images properties. The link property is what the QR
 * codes encode, and out is the image path. The main looper is driven by hand so the dialog's
 * posted work runs, and then the activity window and the dialog window are painted onto one
 * canvas.
 */
package net.jaltetix.wsh;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.qianfanyun.base.entity.common.CommonAttachEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;
import com.qianfanyun.base.entity.webview.ShareEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import net.jaltetix.wsh.base.BaseActivity;
import net.jaltetix.wsh.wedgit.postview.NewSharePosterView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: opens the poster dialog on a BaseActivity under Robolectric and writes a PNG of the screen. */
@RunWith(RobolectricTestRunner.class)
public class ShowPoster {

    /**
     * Runs the test class through JUnitCore so it can be started as a plain program, and
     * JUnitCore.main exits the JVM when the run ends.
     */
    public static void main(String[] args) {
        JUnitCore.main(ShowPoster.class.getName());
    }

    @Test
    public void show() throws Exception {
        // setup() takes the activity through create, start and resume, so it can host the dialog
        // fragment.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShareEntity share = new ShareEntity();
        share.setLink(System.getProperty("link", "https://example.com/"));
        String url = System.getProperty("url");
        NewSharePosterView poster = new NewSharePosterView();
        if (url != null) {
            poster.initWebItems(url, share);
        } else {
            PaiNewDetailEntity post = new PaiNewDetailEntity();
            PaiNewDetailEntity.Author author = new PaiNewDetailEntity.Author();
            author.setUsername(System.getProperty("name", "微生活用户"));
            author.setSignature(System.getProperty("signature"));
            author.setAvatar(System.getProperty("avatar"));
            post.setAuthor(author);
            post.setContent(System.getProperty("content"));
            // Splitting an empty string on commas yields one empty element, so without a topics
            // property the post carries a single empty topic.
            post.setTopics(Arrays.asList(System.getProperty("topics", "").split(",")));
            post.setAttaches(new ArrayList<>());
            // The same split yields [""] when images is unset, and the isEmpty check drops that
            // element and any empty entry between two commas, so the attachment list may stay
            // empty.
            for (String image : System.getProperty("images", "").split(",")) {
                if (image.isEmpty()) {
                    continue;
                }
                CommonAttachEntity attach = new CommonAttachEntity();
                attach.setUrl(image);
                post.getAttaches().add(attach);
            }
            poster.initPostItems(post, share);
        }
        poster.showDialog(activity);
        // Runs the dialog's posted work, so the page views exist in viewCache before the loop
        // below looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        // This loop runs only for web posters, and it calls the client the poster set on each
        // page's WebView, since the WebView here does not finish loading on its own.
        for (int i = 0; url != null && i < poster.pageItems.size(); i++) { // the host reports each page loaded
            WebView web = poster.pageAdapter.viewCache.get(i).findViewById(R.id.webview);
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
        }
        // One second of virtual time lets delayed tasks run, such as the show-all toggle, which
        // the tests see fire 500 ms after showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View back = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        back.draw(canvas);
        // The dim is painted after the activity and before the dialog, so only the background
        // darkens, and an alpha of 0x99 is 153 of 255, about 60 percent.
        canvas.drawColor(0x99000000); // the dim behind the dialog
        poster.getDialog().getWindow().getDecorView().draw(canvas);
        // A relative default name resolves against the working directory, and the absolute path is
        // printed once the PNG is written.
        File out = new File(System.getProperty("out", "poster-screen.png")).getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println(out);
    }
}
