package com.ralnetia.ipcheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): MainActivity under Robolectric presses "ipcheck" once against the lookup
 * server that ipcheck.url names, then prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("nowip: " + IpCheckTest.check(activity));
        for (String row : MainActivityTest.rows(activity)) {
            System.out.println("row: " + row);
        }
    }
}
