package com.almevik.queuekiosk.ui.base;

/**
 * Every presenter is attached to its view when the screen is set up and detached when it goes.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);

    void onDetach();
}
