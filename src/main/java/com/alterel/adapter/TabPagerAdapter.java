package com.alterel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.alterel.abs.AbsFragment;

import java.util.List;

/**
 * Pager adapter that serves pages from a replaceable list of fragments.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<AbsFragment>   lstFragment = null;
    private FragmentManager fm;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Assumes setLstFragment has already been called. getCount reports 0 until then.
        return lstFragment.get(position);
    }

    @Override
    public int getCount()
    {
        return lstFragment == null ? 0 : lstFragment.size();
    }

    public void setLstFragment(List<AbsFragment> lstFragment) {
        // Before a new list is set, the old fragments are removed from the manager and the removal
        // runs right away. This keeps the manager from handing back stale pages for the same
        // positions.
        if(this.lstFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f:this.lstFragment) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.lstFragment = lstFragment;
        notifyDataSetChanged();
    }
}
