package com.android.duia.courses.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course module's preference store: what is saved under a key is read back, unsaved keys read as empty. */
@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {

    @Test
    public void savedValuesAreReadBackAndUnsavedKeysReadEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(PrefUtils.readStringSet(context, "noticed"));
        assertFalse(PrefUtils.readBool(context, "shown"));
        assertEquals(0, PrefUtils.readInt(context, "count"));

        Set<String> noticed = new HashSet<>(Arrays.asList("class-1", "class-2"));
        PrefUtils.saveStringSet(context, "noticed", noticed);
        PrefUtils.saveBool(context, "shown", true);
        PrefUtils.saveInt(context, "count", 3);
        PrefUtils.saveString(context, "name", "sku");

        assertEquals(noticed, PrefUtils.readStringSet(context, "noticed"));
        assertTrue(PrefUtils.readBool(context, "shown"));
        assertEquals(3, PrefUtils.readInt(context, "count"));
        assertEquals("sku", PrefUtils.readString(context, "name"));
        // one private file: the course module's values are not in the app's default preferences
        assertFalse(context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .contains("count"));
    }
}
