/*
 * Looks up the poster dialog's controls under an inflated root by id and keeps each in a final
 * field, so the dialog code and the tests reach them without repeated lookups.
 */
package net.jaltetix.wsh.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;
import net.jaltetix.wsh.R;

/** View binding of fragment_dialog_share_poster_new.xml, written as the generator would. */
public final class FragmentDialogSharePosterNewBinding {

    /**
     * ivClose, ivPrevious and ivNext are typed TextView, so the layout views with these ids must
     * be TextViews or subclasses, or the assignment throws a ClassCastException.
     */
    public final TextView ivClose;
    public final LinearLayout contentLayout;
    public final TextView ivPrevious;
    public final TextView ivNext;
    public final CheckBox cbShowAll;
    public final CheckBox cbSaveLocal;
    public final RecyclerView rvShare;
    public final ViewPager viewPager;
    public final CircleIndicator indicator;
    public final SeekBar seekBar;

    /**
     * findViewById returns null for an id that is absent under root, and that null is stored
     * without any check.
     */
    private FragmentDialogSharePosterNewBinding(View root) {
        ivClose = root.findViewById(R.id.iv_close);
        contentLayout = root.findViewById(R.id.content_layout);
        ivPrevious = root.findViewById(R.id.iv_previous);
        ivNext = root.findViewById(R.id.iv_next);
        cbShowAll = root.findViewById(R.id.cb_show_all);
        cbSaveLocal = root.findViewById(R.id.cb_save_local);
        rvShare = root.findViewById(R.id.rv_share);
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        seekBar = root.findViewById(R.id.seek_bar);
    }

    /**
     * Each call builds a new binding with fresh lookups, and nothing is cached between calls.
     */
    public static FragmentDialogSharePosterNewBinding bind(View root) {
        return new FragmentDialogSharePosterNewBinding(root);
    }
}
