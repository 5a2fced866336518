/*
 * Creates the small template binding by looking up its four views under the given root at
 * construction; no body lookup is made because this binding has no body field.
 */
package com.galberio.adslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galberio.adslib.R;

/**
 * Looks its views up once; with no variables and no observed fields there is nothing to bind
 * later.
 */
public class GntSmallTemplateViewBindingImpl extends GntSmallTemplateViewBinding {

  public GntSmallTemplateViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The order must match the parent constructor, cta first; the lookups search only root's tree,
    // so root must be the inflated small template view.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.cta),
        root.findViewById(R.id.native_ad_view),
        root.findViewById(R.id.primary),
        root.findViewById(R.id.secondary));
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
