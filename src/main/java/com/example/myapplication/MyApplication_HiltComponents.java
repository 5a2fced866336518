/*
 * Defines the Dagger component tree that Hilt uses for this application. A singleton root sits at
 * the top, with an activity-retained child below it and activity, view-model, fragment, view,
 * view-with-fragment and service subcomponents beneath that. Each builder module names one
 * subcomponent and binds that subcomponent's Builder to the matching Hilt builder interface, so a
 * parent that installs the module can create that child. SingletonC installs the activity-retained
 * and service builders, ActivityRetainedC installs the activity and view-model builders, ActivityC
 * installs the fragment and view builders, and FragmentC installs the view-with-fragment builder.
 * The injector interfaces each component implements decide which Android classes it can inject.
 */
package com.example.myapplication;

import com.example.myapplication.di.DataRepositoryModule;
import com.example.myapplication.di.NetworkingModule;
import com.example.myapplication.speedtest.SpeedTestFragment_GeneratedInjector;
import com.example.myapplication.ui.activity.AppleLoginActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.BaseActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.BottomNavigationActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.ChooseLocationActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.CreateAccountActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.EmailToCodeVerificationActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.LoginAndSignUpSuccessActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.MainSalesPageActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.NotificationMainActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.SalesScreenActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.ServerConnectedAndDisConnectedReportActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.SignInSignUpActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.SplashMainActivity_GeneratedInjector;
import com.example.myapplication.ui.activity.VPNCleanUserConsentActivity_GeneratedInjector;
import com.example.myapplication.ui.fragment.BaseFragment_GeneratedInjector;
import com.example.myapplication.ui.fragment.FavoriteLocationFragment_GeneratedInjector;
import com.example.myapplication.ui.fragment.IntroFragment_GeneratedInjector;
import com.example.myapplication.ui.fragment.SalesPageFragment_GeneratedInjector;
import com.example.myapplication.ui.fragment.SettingFragment_GeneratedInjector;
import com.example.myapplication.ui.fragment.StateNetworkDetailsFragment_GeneratedInjector;
import com.example.myapplication.ui.fragment.VpnConnectFragment_GeneratedInjector;
import com.example.myapplication.viewmodel.MainViewModel_HiltModules;
import com.example.myapplication.viewmodel.ViewModelServerData_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MyApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; every member is a nested static module or
   * component.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Installed in FragmentC; listing ViewWithFragmentC as a subcomponent here is what makes it
   * reachable from a fragment's graph, and dropping the module from FragmentC would leave that
   * component unbuildable.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
  )
  static interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragment components are always created as children of an activity
   * component and can see its bindings.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.FragmentC.class
  )
  static interface FragmentCBuilderModule {
    /**
     * Maps FragmentC.Builder to the FragmentComponentBuilder type that
     * FragmentComponentBuilderEntryPoint on ActivityC exposes.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, giving views attached directly to an activity their own child
   * component.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewC.class
  )
  static interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so view models are built from the
   * activity-retained graph and never see activity-scoped bindings.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ViewModelC.class
  )
  static interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component hangs off a retained component.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ActivityC.class
  )
  static interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC; this is the only route from the root to the activity-side branch of
   * the tree.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
  )
  static interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services branch straight off the root and share no activity or
   * fragment bindings.
   */
  @Module(
      subcomponents = MyApplication_HiltComponents.ServiceC.class
  )
  static interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          MyApplication_HiltComponents.ServiceCBuilderModule.class,
          NetworkingModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent, GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MyApplication_HiltComponents.ActivityCBuilderModule.class,
          MyApplication_HiltComponents.ViewModelCBuilderModule.class,
          ViewModelServerData_HiltModules.KeyModule.class,
          DataRepositoryModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends ActivityRetainedComponentBuilder so ActivityRetainedCBuilderModule can bind it;
    // Dagger supplies the implementation.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Implements the injector interface of each of the fourteen listed activities; an activity whose
   * injector interface is absent from this list cannot be injected through this component. The
   * DefaultViewModelFactories and HiltViewModelFactory entry points give these activities a
   * view-model factory backed by ViewModelC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MyApplication_HiltComponents.FragmentCBuilderModule.class,
          MyApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AppleLoginActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      BottomNavigationActivity_GeneratedInjector,
      ChooseLocationActivity_GeneratedInjector,
      CreateAccountActivity_GeneratedInjector,
      EmailToCodeVerificationActivity_GeneratedInjector,
      LoginAndSignUpSuccessActivity_GeneratedInjector,
      MainSalesPageActivity_GeneratedInjector,
      NotificationMainActivity_GeneratedInjector,
      SalesScreenActivity_GeneratedInjector,
      ServerConnectedAndDisConnectedReportActivity_GeneratedInjector,
      SignInSignUpActivity_GeneratedInjector,
      SplashMainActivity_GeneratedInjector,
      VPNCleanUserConsentActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Extends ActivityComponentBuilder so ActivityCBuilderModule can expose it under the Hilt
    // builder type.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ViewModelScoped, so a binding marked with that scope lives as long as one view model. The
   * BindsModule entries pair with the KeyModule entries installed in ActivityRetainedC to supply
   * MainViewModel and ViewModelServerData through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ViewModelServerData_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Extends ViewModelComponentBuilder so ViewModelCBuilderModule can bind it.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs no modules, so it can only use bindings inherited from ActivityC and its ancestors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Extends ViewComponentBuilder so ViewCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Implements the injector interface of each of the eight listed fragments, and exposes the
   * fragment view-model factory plus the builder for ViewWithFragmentC. Fragment-scoped bindings
   * exist once per fragment component.
   */
  @Subcomponent(
      modules = MyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements SpeedTestFragment_GeneratedInjector,
      BaseFragment_GeneratedInjector,
      FavoriteLocationFragment_GeneratedInjector,
      IntroFragment_GeneratedInjector,
      SalesPageFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      StateNetworkDetailsFragment_GeneratedInjector,
      VpnConnectFragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Extends FragmentComponentBuilder so FragmentCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends ViewWithFragmentComponentBuilder so ViewWithFragmentCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installs no modules and implements no service injector, so it offers only bindings inherited
   * from SingletonC.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Extends ServiceComponentBuilder so ServiceCBuilderModule can bind it.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
