/*
 * Hilt plumbing shared by the app's fragments: onAttach builds a context wrapper around the host
 * context and then injects once. getContext and onGetLayoutInflater return wrappers that carry
 * this fragment, and the component manager is made lazily behind a lock. The default view-model
 * factory is replaced so view models can be supplied by the component.
 */
package com.example.myapplication.ui.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Root Hilt base of the app's fragments. The fragment component is built from the host
 * activity's component, so the host must be a Hilt activity; subclasses' Hilt_ classes only
 * override inject().
 */
public abstract class Hilt_BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach and kept; a later attach reuses it rather than wrapping the new
   * context.
   */
  private ContextWrapper componentContext;

  /**
   * Captured alongside componentContext; when true, getContext still returns the wrapper after
   * detach instead of null.
   */
  private boolean disableGetContextFix;

  /**
   * volatile so the first, unlocked check in componentManager never sees a half-built manager from
   * another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps the fields from being injected again when the fragment is reattached; subclasses keep
   * their own flag for their override.
   */
  private boolean injected = false;

  Hilt_BaseFragment() {
    super();
  }

  // Injected on attach, so fields are set before onCreate.
  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper exists before inject() reaches the component.
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Calls super.getContext, since this class's getContext would call back into this method.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Null once detached (as Fragment's own getContext), else the wrapper that carries this fragment.
  @Override
  @Nullable
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapped around this fragment instead of the plain host
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Overridable hook for another manager; componentManager calls it a single time.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: once the manager exists no lock is taken, and the check inside the
    // lock keeps two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseFragment_GeneratedInjector) this.generatedComponent()).injectBaseFragment(UnsafeCasts.<BaseFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
