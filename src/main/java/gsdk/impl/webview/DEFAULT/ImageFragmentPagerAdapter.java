package gsdk.impl.webview.DEFAULT;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The gallery's page adapter: one fragment a page. a() is the page count and b(...) receives the
 * page that became the primary one.
 */
public abstract class ImageFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public ImageFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract int a();

    public void b(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return a();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        b(container, position, object);
    }
}
