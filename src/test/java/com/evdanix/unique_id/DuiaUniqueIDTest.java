/*
 * Checks that the unique device id survives losing its internal file. Each simulated start makes a
 * fresh DuiaUniqueID through its non-public constructor and inits it; the test records the first
 * id, deletes the internal copy, and then needs a second start to return the same id and write the
 * file again.
 */
package com.evdanix.unique_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

/** The device id the Application's start makes is the one the next start reads, even when one copy was lost. */
@RunWith(RobolectricTestRunner.class)
public class DuiaUniqueIDTest {

    /** A start of the process: a new DuiaUniqueID, initialised as the Application does. */
    private static DuiaUniqueID start(Application app) throws Exception {
        // The constructor is not public, so reflection with setAccessible is what gives each
        // simulated start its own new instance.
        Constructor<DuiaUniqueID> constructor = DuiaUniqueID.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        DuiaUniqueID uniqueID = constructor.newInstance();
        uniqueID.init(app);
        return uniqueID;
    }

    @Test
    public void theIdSurvivesARestartFromItsBackupFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String first = start(app).getUniqueID();
        // The id is 32 characters long.
        assertEquals(32, first.length());
        // The internal copy sits in the app's files directory under FileUtils' FILE_NAME.
        File internal = new File(app.getFilesDir(), FileUtils.INSTANCE.getFILE_NAME());
        assertTrue(internal.delete());

        // With the internal file gone, the second start can only get the id from another copy, and
        // it must then restore the internal file from it.
        assertEquals(first, start(app).getUniqueID());
        assertTrue(internal.exists());
    }
}
