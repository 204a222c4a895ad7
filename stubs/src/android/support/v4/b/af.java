// Stand-in for the support library's FragmentPagerAdapter (android.support.v4.b.af under its shrunk names): a
// PagerAdapter for the served ViewPager whose pages are fragments, added to and detached from the framework
// FragmentManager behind x, each under a tag made of the pager's id and the page position.
package android.support.v4.b;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class af extends PagerAdapter {
    private final x fragmentManager;
    private FragmentTransaction transaction;
    private q primary;

    public af(x fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getItem: the fragment for a page. */
    public abstract q a(int position);

    public q getItem(int position) {
        return a(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.manager.beginTransaction();
        }
        String tag = "android:switcher:" + container.getId() + ":" + position;
        q fragment = (q) fragmentManager.manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            transaction.add(container.getId(), fragment, tag);
        }
        if (fragment != primary) {
            fragment.setMenuVisibility(false);
            fragment.c(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.manager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        q fragment = (q) object;
        if (fragment != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
                primary.c(false);
            }
            fragment.setMenuVisibility(true);
            fragment.c(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
