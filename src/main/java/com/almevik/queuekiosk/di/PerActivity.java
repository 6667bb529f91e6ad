/*
 * Runtime-retained javax.inject scope annotation for marking components and the bindings they
 * cache.
 */
package com.almevik.queuekiosk.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
