package com.norvarix.display;

/**
 * A way of showing update information to the user (dialog or notification).
 */
public interface ViewDisplay {

    void display();
}
