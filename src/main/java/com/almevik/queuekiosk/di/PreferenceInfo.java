/*
 * Runtime-retained javax.inject qualifier for telling apart injected values of one type.
 */
package com.almevik.queuekiosk.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceInfo {
}
