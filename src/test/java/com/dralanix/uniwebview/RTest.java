/*
 * Uses Robolectric to check that every constant in the generated R class names a resource of the
 * same type and name, and that the resource loads. One test walks each nested R class and builds
 * the expected "package:type/name" string from the nested class's simple name and the field name.
 * It then hands each id to a loader chosen by type. The other test checks that one past the
 * highest id of each type is not a resource.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdNamesAndLoadsItsResource() throws Exception {
        // Each nested class's simple name, such as "string" or "layout", is used as the resource
        // type.
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            String type = kind.getSimpleName();
            for (Field field : kind.getFields()) {
                int id = field.getInt(null);
                assertEquals("com.dralanix.uniwebview:" + type + "/" + field.getName(), resources.getResourceName(id));
                load(type, field.getName(), id);
            }
        }
    }

    @Test
    public void idPastTheLastOfEachKindIsRefused() throws Exception {
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            int last = 0;
            for (Field field : kind.getFields()) {
                last = Math.max(last, field.getInt(null));
            }
            // last stays 0 for a nested class with no fields, so that type is skipped.
            if (last != 0) {
                // For example, if the highest string id is 0x7f0f0005, then 0x7f0f0006 must throw
                // NotFoundException.
                int past = last + 1;
                assertThrows(kind.getSimpleName(), Resources.NotFoundException.class, () -> resources.getResourceName(past));
            }
        }
    }

    private void load(String type, String name, int id) throws Exception {
        switch (type) {
            case "string":
                assertFalse(name, context.getString(id).isEmpty());
                break;
            case "color":
                // There is no assertion here, so the check passes unless getColor throws.
                context.getColor(id);
                break;
            case "dimen":
                // The dimension must be strictly positive, so a zero-sized value fails.
                assertTrue(name, resources.getDimension(id) > 0);
                break;
            case "drawable":
                assertNotNull(name, context.getDrawable(id));
                break;
            case "layout":
                // A null parent inflates without attaching, and the root must be a FrameLayout.
                assertTrue(name, LayoutInflater.from(context).inflate(id, null) instanceof FrameLayout);
                break;
            case "anim":
                // Names starting lsq_accelerate_ or lsq_decelerate_ are loaded as interpolators,
                // and all other anims as animations.
                if (name.matches("lsq_(accelerate|decelerate)_.*")) {
                    assertNotNull(name, AnimationUtils.loadInterpolator(context, id));
                } else {
                    assertNotNull(name, AnimationUtils.loadAnimation(context, id));
                }
                break;
            case "raw":
                try (InputStream in = resources.openRawResource(id)) {
                    // read returns -1 on an empty stream, so this requires at least one byte.
                    assertTrue(name, in.read() >= 0);
                }
                break;
            case "style":
                context.getTheme().applyStyle(id, true);
                break;
            // Plain ids have nothing to load, so the name check above is the only check.
            case "id":
                break;
            default:
                // Any resource type without a case here fails the test until a case is added.
                fail("unexpected kind " + type);
        }
    }
}
