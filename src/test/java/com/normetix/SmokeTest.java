package com.normetix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        assertEquals("Normetix", RuntimeEnvironment.getApplication().getString(com.normetix.business.R.string.app_name));
    }
}
