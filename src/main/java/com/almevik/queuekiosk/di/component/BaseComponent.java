/*
 * Empty interface with no methods; it adds no bindings or behaviour.
 */
package com.almevik.queuekiosk.di.component;

public interface BaseComponent {
}
