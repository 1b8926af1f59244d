package com.fenvifen.sanjaypatel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The code uses the hand-kept R.java; the resources are linked by aapt2 (its R goes to the .aapt
 * package). Every name aapt2 linked must carry the number R.java gives it.
 */
public class ResourceIdsTest {

    @Test
    public void linkedIdsMatchRJava() throws Exception {
        int compared = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Class<?> linked;
            try {
                linked = Class.forName(com.fenvifen.sanjaypatel.aapt.R.class.getName() + "$" + type.getSimpleName());
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                Field linkedField;
                try {
                    linkedField = linked.getField(field.getName());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), linkedField.getInt(null));
                compared++;
            }
        }
        assertTrue("no resource of R.java was linked", compared > 0);
    }
}
