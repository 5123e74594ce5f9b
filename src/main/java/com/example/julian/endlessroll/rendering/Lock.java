package com.example.julian.endlessroll.rendering;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Guards lists that the render thread reads while another thread changes them.
 */
public class Lock extends ReentrantLock {
}
