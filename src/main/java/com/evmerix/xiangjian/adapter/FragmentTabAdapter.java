/*
 * Switches fragments inside one container as RadioGroup buttons are checked. The constructor adds
 * fragment 0 and registers this object as the group's listener. onCheckedChanged turns the checked
 * id into a child index, hides the fragment at currentTab, and shows or adds the fragment at that
 * index. Each fragment is added on its first selection and afterwards only hidden and shown, so it
 * keeps its views. An optional listener learns of each switch, with the index.
 */
package com.evmerix.xiangjian.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Runs a RadioGroup of tabs over a list of fragments: the i-th button shows the i-th fragment in
 * the container and hides the one shown before. The first fragment is shown at start.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments;
    private RadioGroup rgs;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    /**
     * Index of the fragment now shown; it starts at 0 to match the fragment the constructor adds.
     */
    private int currentTab;
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
            int fragmentContentId, RadioGroup rgs) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;

        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        for (int i = 0; i < rgs.getChildCount(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                // A button past the end of the list changes nothing and does not call the extra
                // listener.
                if (i >= fragments.size()) {
                    return;
                }
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
                // When i equals currentTab the hide is skipped, so it cannot undo the show in the
                // same transaction.
                if (currentTab != i) {
                    ft.hide(fragments.get(currentTab));
                }
                // Adding a fragment that is already added throws, so add is used only on its first
                // selection.
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(fragmentContentId, fragment);
                }
                ft.commit();
                currentTab = i;

                // Example: with three buttons and two fragments, checking the third reaches i = 2
                // and returns above; checking the second hides fragment 0, adds fragment 1 and
                // reports index 1.
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                return;
            }
        }
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener listener) {
        this.onRgsExtraCheckedChangedListener = listener;
    }

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }
}
