package com.midarel.pattern.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_my_product_pattern: the mapper names it; it binds no views or variables.
 */
public abstract class FragmentMyProductPatternBinding extends ViewDataBinding {

  protected FragmentMyProductPatternBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
