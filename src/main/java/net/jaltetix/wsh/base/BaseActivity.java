package net.jaltetix.wsh.base;

import androidx.fragment.app.FragmentActivity;

/** The app's base activity: the caller that opens the poster dialog. */
public class BaseActivity extends FragmentActivity {
}
