package com.elvovia.ad.internal;

/**
 * A controller that a view hands its taps to; callers cast it to the controller they expect.
 */
public interface ViewController {
}
