/*
 * Checks generated R ids against a real build: aapt packages the manifest and resources into an
 * apk, dumps its resource table, and each field of every nested R class except styleable must
 * appear there with its own id, type and name.
 */
package com.cyreno.moneycashies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Scanner;
import org.junit.Test;

public class RTest {
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Scanner output = new Scanner(process.getInputStream()).useDelimiter("\\A");
        String text = output.hasNext() ? output.next() : "";
        // The output is the assertion message, so a nonzero exit shows what the tool printed.
        assertEquals(text, 0, process.waitFor());
        return text;
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "target/app.apk");
        // Dots become underscores so dumped names match the Java field names and the package
        // prefix below.
        String table = run("aapt", "dump", "resources", "target/app.apk").replace('.', '_');
        for (Class<?> type : R.class.getClasses())
            if (type != R.styleable.class)
                for (Field field : type.getFields()) {
                    String entry = String.format("spec resource 0x%08x com_cyreno_moneycashies:%s/%s:",
                        field.getInt(null), type.getSimpleName(), field.getName());
                    assertTrue(entry, table.contains(entry));
                }
    }
}
