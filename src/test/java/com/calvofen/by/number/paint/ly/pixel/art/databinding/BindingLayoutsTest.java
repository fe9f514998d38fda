package com.calvofen.by.number.paint.ly.pixel.art.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.calvofen.by.number.paint.ly.pixel.art.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Every ViewBinding class in the build inflates its own layout: each bound id is there with its type. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        File dir = new File(ActivityCalendarBinding.class.getResource("ActivityCalendarBinding.class").toURI())
                .getParentFile();
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : dir.list()) {
            Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.replace(".class", ""));
            if (!ViewBinding.class.isAssignableFrom(type)) {
                continue;
            }
            count++;
            // bind() throws on a missing id, and a view (or root) of another type fails its cast.
            try {
                type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        assertTrue("bindings found: " + count, count >= 34);
        assertEquals(new ArrayList<String>(), failures);
    }
}
