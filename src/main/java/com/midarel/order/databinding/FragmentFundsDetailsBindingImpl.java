/*
 * Binds a pull-to-refresh list to a fragment layout and shows either the list or an empty-state
 * container, depending on the list's size. setList registers the list as observable slot 0 and
 * sets a dirty bit. Later edits to that list arrive through onFieldChange and onChangeList, which
 * set the same bit. executeBindings then reads and clears the dirty bits under the object's lock
 * and sets both views' visibility, which always come out opposite to each other.
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.PullToRefreshRecycleView;
import com.midarel.order.BR;
import com.midarel.order.R;

public class FragmentFundsDetailsBindingImpl extends FragmentFundsDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Holds views that have an id but no binding expression. The tip TextView is placed at
        // slot 3 of the array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tip, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public FragmentFundsDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's views into an array of 4 slots: 0 the outer LinearLayout, 1
        // the list, 2 the empty-state LinearLayout, 3 the tip. The private constructor then picks
        // them out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentFundsDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding watches, matching the single slot 0
        // that setList uses.
        super(bindingComponent, root, 1
            , (PullToRefreshRecycleView) bindings[1]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recycler.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a first bind, so visibility is set even if setList
        // is never called; with a null list the empty layout shows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, and executeBindings tests the mask 0x3, so this bit alone is
                // enough to recompute visibility.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.list is accepted; any other id is ignored and false is returned, so the caller
        // knows nothing was set.
        if (BR.list == variableId) {
            setList((androidx.databinding.ObservableArrayList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setList(@Nullable androidx.databinding.ObservableArrayList List) {
        // Moves the slot-0 observer to the new list, or to none when it is null, so later edits to
        // this list reach onFieldChange with localFieldId 0.
        updateRegistration(0, List);
        this.mList = List;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.list);
        super.requestRebind();
    }

    // ---------------------------------------------------------------
    // runs on ui thread
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, and only slot 0 exists here.
        switch (localFieldId) {
                case 0 :
                    return onChangeList((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeList(androidx.databinding.ObservableArrayList List, int fieldId) {
        // Only whole-object notices (BR._all) mark the list dirty, and returning true asks the
        // framework to rebind. Any other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }


    // ---------------------------------------------------------------
    // runs on ui thread
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen in one locked step, so a change that arrives during this
            // pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean listIsEmpty0 = false;
        androidx.databinding.ObservableArrayList list = mList;
        int listSizeInt0 = 0;
        int EmptyViewVISIBLEGONE1 = 0;
        int RecyclerViewGONEVISIBLE1 = 0;

        // Recomputes when either bit 0x1 (the list was replaced or changed) or bit 0x2 (full
        // invalidation) is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null list keeps size 0, so it is treated as empty.
                if (list != null) {
                    // read list.size()
                    listSizeInt0 = list.size();
                }

                // read (list.size()) == (0)
                listIsEmpty0 = (listSizeInt0) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(listIsEmpty0) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read (listIsEmpty0) ? (View.VISIBLE) : (View.GONE)
                EmptyViewVISIBLEGONE1 = ((listIsEmpty0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (listIsEmpty0) ? (View.GONE) : (View.VISIBLE)
                RecyclerViewGONEVISIBLE1 = ((listIsEmpty0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setVisibility(EmptyViewVISIBLEGONE1);
            this.recycler.setVisibility(RecyclerViewGONEVISIBLE1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): list
        flag 1 (0x2L): null
        flag 2 (0x4L): list.size() == 0 ? View.VISIBLE : View.GONE, list not empty
        flag 3 (0x8L): list.size() == 0 ? View.VISIBLE : View.GONE, list empty
        flag 4 (0x10L): list.size() == 0 ? View.GONE : View.VISIBLE, list not empty
        flag 5 (0x20L): list.size() == 0 ? View.GONE : View.VISIBLE, list empty
    flag mapping end*/
}
