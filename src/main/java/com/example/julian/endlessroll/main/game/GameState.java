/*
 * The four states a game can be in, from running to finished.
 */
package com.example.julian.endlessroll.main.game;

public enum GameState {
    RUNNING, PAUSED, GAME_OVER, LEVEL_FINISHED
}
