/*
 * Exercises plain file writes and reads in a JUnit temporary folder, with no Android runtime: text
 * with Chinese characters written through FileStorage comes back unchanged when read as UTF-8, and
 * a path whose folder does not exist gives a false write and a null read.
 */
package com.dalsalio.yygh.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileStorageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textWrittenIsReadBackAsUtf8() {
        // The write below succeeds although folder "a" did not exist before, while the second test
        // shows that a missing folder makes writes fail, so getDirPath is expected to create the
        // folder and end it with the separator.
        String dir = CachePaths.getDirPath(tmp.getRoot().getAbsolutePath() + File.separator + "a");
        assertTrue(dir.endsWith(File.separator));
        assertTrue(FileStorage.writeText(dir + "t.dat", "{\"name\":\"内科\"}"));
        assertEquals("{\"name\":\"内科\"}", FileUtil.readTxt(dir + "t.dat", "utf-8"));
    }

    @Test
    public void missingPathWritesNothingAndReadsNull() {
        String path = tmp.getRoot().getAbsolutePath() + File.separator + "none" + File.separator + "t.dat";
        assertFalse(FileStorage.writeText(path, "x"));
        assertNull(FileUtil.readTxt(path, "utf-8"));
    }
}
