package com.example.julian.endlessroll.main;

/**
 * Lets the game leave its screen.
 */
public interface GameHandler extends ExceptionHandler {

    void toToolShop();

    void toLevelsScreen();
}
