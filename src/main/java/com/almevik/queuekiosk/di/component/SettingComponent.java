/*
 * Declares the activity-scoped graph that fills the setting activity and its five fragments. It
 * draws shared objects from ApplicationComponent and presenter bindings from
 * SettingActivityModule, and each target type has its own inject overload.
 */
package com.almevik.queuekiosk.di.component;

import com.almevik.queuekiosk.di.PerActivity;
import com.almevik.queuekiosk.di.module.SettingActivityModule;
import com.almevik.queuekiosk.ui.setting.SettingActivity;
import com.almevik.queuekiosk.ui.setting.content.SettingContentFragment;
import com.almevik.queuekiosk.ui.setting.old.general.GeneralSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.lang.LanguageSettingFragment;
import com.almevik.queuekiosk.ui.setting.old.style.StyleSettingFragment;
import com.almevik.queuekiosk.ui.setting.overview.SettingOverviewFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = SettingActivityModule.class)
public interface SettingComponent extends BaseComponent {

    void inject(SettingActivity activity);

    /**
     * The implementation in DaggerSettingComponent leaves this fragment untouched.
     */
    void inject(GeneralSettingFragment fragment);

    void inject(StyleSettingFragment fragment);

    void inject(LanguageSettingFragment fragment);

    void inject(SettingOverviewFragment fragment);

    void inject(SettingContentFragment fragment);

}
