/*
 * Base fragment that reports each page's start in onResume and its end in onPause to the Umeng
 * MobclickAgent. It uses the runtime class name, so subclasses are reported under their own names.
 * Subclasses that override these methods must call super.
 */
package belbedex.ibo.fm.belbedex.ui.activity.main;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class IboSuperFragment extends Fragment {
    public IboSuperFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
