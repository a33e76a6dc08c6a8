/*
 * Wraps FragmentManager transactions that add, replace, remove and pop fragments in a container.
 * Every commit uses commitAllowingStateLoss, so a call made after the activity saved its state
 * still goes through, but the change may be lost on restore. The add overloads that take a
 * back-stack name funnel into the seven-argument form, which sets the animations and pushes an
 * entry that popFragment can undo.
 */
package com.midarel.lib.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midarel.lib.R;

/**
 * Adds, replaces and pops fragments. A fragment added with a back-stack name is popped by back;
 * one added without is the screen's first fragment.
 */
public class FragmentMangerHelper {

    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment, String tag) {
        fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment, String tag, String backStackName) {
        // Defaults to the slide-right in and out animation pair.
        addFragment(fm, containerId, fragment, tag, backStackName, R.anim.move_right_in, R.anim.move_right_out);
    }

    /**
     * Tag and back-stack name are the simple names of the two classes.
     */
    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment, Class<?> tag, Class<?> backStackName) {
        addFragment(fm, containerId, fragment, tag.getSimpleName(), backStackName.getSimpleName());
    }

    public static void addFragment(FragmentManager fm, int containerId, Fragment fragment, String tag, String backStackName,
                                   int enterAnim, int exitAnim) {
        FragmentTransaction transaction = fm.beginTransaction();
        // The enter animation plays when the fragment is added, and the exit animation plays when
        // back pops it. The two zeros leave the outgoing view on add and the returning view on pop
        // unanimated.
        transaction.setCustomAnimations(enterAnim, 0, 0, exitAnim);
        transaction.add(containerId, fragment, tag);
        transaction.addToBackStack(backStackName);
        transaction.commitAllowingStateLoss();
    }

    public static void popFragment(FragmentManager fm) {
        // Pops asynchronously, so the top entry is undone on the manager's next pass, not before
        // this returns.
        fm.popBackStack();
    }

    public static void removeFragment(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // An unknown tag does nothing.
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.move_right_in, R.anim.move_left_out);
        // Replace is not put on the back stack, so back does not bring the previous fragment back.
        transaction.replace(containerId, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragmentNoAnimation(FragmentManager fm, int containerId, Fragment fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragmentNoAnimation(FragmentManager fm, int containerId, Fragment fragment, String tag) {
        fm.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
