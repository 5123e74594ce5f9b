package com.example.julian.endlessroll.main;

/**
 * Something that knows what to do when an exception occurred.
 */
public interface ExceptionHandler {

    void onException(Exception e);
}
