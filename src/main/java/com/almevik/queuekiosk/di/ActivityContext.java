/*
 * Runtime-retained javax.inject qualifier for telling apart injection points of one type.
 */
package com.almevik.queuekiosk.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
