/*
 * Backs a tabbed pager with the order-list fragments it is given. The page count is the list size,
 * each page is the fragment at that index, and each tab title is chosen from that fragment's own
 * status. The adapter keeps the caller's list rather than a copy, so the tabs follow that list's
 * order.
 */
package hu.soltavio.predeem.predeem.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hu.soltavio.predeem.predeem.R;
import hu.soltavio.predeem.predeem.fragment.OrderListFragment;

import java.util.List;

/**
 * One page an order list, in the order given, each titled by its status.
 */
public class OrderFragmentPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<OrderListFragment> fragments;

    public OrderFragmentPagerAdapter(Context context, FragmentManager fragmentManager, List<OrderListFragment> fragments) {
        super(fragmentManager);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // PENDING, ACCEPTED and DELIVERED have their own titles; every other status, DECLINED as
        // well as REMOVED or CLOSED, falls to the declined title.
        switch (fragments.get(position).getStatus()) {
            case PENDING:
                return context.getString(R.string.tab_pending);
            case ACCEPTED:
                return context.getString(R.string.tab_accepted);
            case DELIVERED:
                return context.getString(R.string.tab_delivered);
            default:
                return context.getString(R.string.tab_declined);
        }
    }
}
